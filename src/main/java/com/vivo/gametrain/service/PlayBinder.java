/*
 * Local binder that onBind returns, letting bound clients call PlayService directly.
 */
package com.vivo.gametrain.service;

import android.os.Binder;

public class PlayBinder extends Binder {

    final PlayService service;

    public PlayBinder(PlayService service) {
        this.service = service;
    }

    public PlayService getService() {
        return service;
    }
}
