/*
 * Starts playback from position zero once the asynchronous prepare begun in PlayService.play
 * completes.
 */
package com.vivo.gametrain.service;

import android.media.MediaPlayer;

import com.vivo.gametrain.environment.VoiceLog;

// 播放资源准备完成
class PreparedListener implements MediaPlayer.OnPreparedListener {

    final PlayService service;

    PreparedListener(PlayService service) {
        this.service = service;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

        // Uses the service's field rather than mp; if stop() has nulled it in the meantime,
        // nothing starts.
        try {
            // 自动开始播放
            if (service.player != null) {
                service.player.seekTo(0);
                service.player.start();
            }
        } catch (Exception e) {
            VoiceLog.error("PlayService", "onPrepared exception", e);
        }
    }
}
