/*
 * Logs MediaPlayer errors with their what and extra codes and takes no other action.
 */
package com.vivo.gametrain.service;

import android.media.MediaPlayer;

import com.vivo.gametrain.environment.VoiceLog;

// 播放出错
class ErrorListener implements MediaPlayer.OnErrorListener {

    final PlayService service;

    ErrorListener(PlayService service) {
        this.service = service;
    }

    // 播放的过程中出现异常进入到这个方法里面
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        VoiceLog.debug("PlayService", "onError->what: " + what + ", extra: " + extra);
        // Returning false leaves the error unhandled, so MediaPlayer then calls the completion
        // listener, which reaches the callback.
        return false;
    }
}
