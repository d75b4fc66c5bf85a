/*
 * Forwards the end of playback from the MediaPlayer to the service's current callback, logging it
 * first.
 */
package com.vivo.gametrain.service;

import android.media.MediaPlayer;

import com.vivo.gametrain.environment.VoiceLog;

// 播放完成
class CompletionListener implements MediaPlayer.OnCompletionListener {

    final PlayService service;

    CompletionListener(PlayService service) {
        this.service = service;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

        // The callback is read when the clip ends, so clearing it silences any clip still playing.
        if (service.callback != null) {
            VoiceLog.debug("PlayService", "play finish");
            service.callback.onPlayFinished();
        }
    }
}
