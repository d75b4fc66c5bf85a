/*
 * Callback the completion listener invokes once a clip finishes playing.
 */
package com.vivo.gametrain.service;

public interface PlayCallback {

    // 播放结束
    void onPlayFinished();
}
