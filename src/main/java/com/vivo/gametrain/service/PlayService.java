/*
 * Bound service that plays one audio file at a time through a MediaPlayer field shared with the
 * three listener classes. play() reuses or recreates the player, resets it, loads the path and
 * prepares it asynchronously. PreparedListener then seeks to the start and starts it, and
 * CompletionListener reports the end to whatever callback setCallback stored. pause() silences the
 * clip and detaches the completion listener, so a paused clip reports no finish. stop() releases
 * the player, and onDestroy calls it. play, pause and stop each catch and log exceptions instead
 * of throwing.
 */
package com.vivo.gametrain.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.vivo.gametrain.environment.VoiceLog;

/**
 * 音频播放服务
 */
public class PlayService extends Service {
    private PlayBinder binder = new PlayBinder(this);
    /**
     * Package-private so the listener classes can read it; every method here null-checks it before
     * use.
     */
    MediaPlayer player;
    PlayCallback callback;

    // 播放资源准备完成
    private MediaPlayer.OnPreparedListener preparedListener = new PreparedListener(this);

    // 播放完成
    private MediaPlayer.OnCompletionListener completionListener = new CompletionListener(this);

    // 播放出错
    private MediaPlayer.OnErrorListener errorListener = new ErrorListener(this);

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // One player at a time. stop() releases it and sets the field to null, and play() creates
        // the next one.
        player = new MediaPlayer();
    }

    public void play(String path) {
        VoiceLog.debug("PlayService", "play: " + path);

        try {
            // stop() releases the player, so the next clip gets a new one.
            if (player == null) {
                player = new MediaPlayer();
            }
            // reset() returns a reused player to the idle state so setDataSource is legal again.
            // An exception anywhere in this block is only logged, and nothing plays.
            player.reset();
            player.setDataSource(path);
            player.setOnCompletionListener(completionListener);
            player.setOnErrorListener(errorListener);
            player.setOnPreparedListener(preparedListener);
            player.prepareAsync();
        } catch (Exception e) {
            VoiceLog.error("PlayService", "play exception", e);
        }
    }

    public void pause() {
        try {
            VoiceLog.debug("PlayService", "pause");

            if(player != null) {

                if(player.isPlaying()) {
                    player.pause();
                }

                player.setOnCompletionListener(null);
            }

        } catch (Exception e) {
            VoiceLog.error("PlayService", "pause exception", e);
        }
    }

    public void stop() {
        VoiceLog.debug("PlayService", "stop");

        try {
            if(player != null) {
                // 停止音频
                player.stop();

                // 释放资源
                player.release();

                player = null;
            }
        } catch (Exception e) {
            VoiceLog.error("PlayService", "stop exception", e);
        }
    }

    @Override
    public void onDestroy() {

        stop();
        super.onDestroy();
    }

    public void setCallback(PlayCallback callback) {
        this.callback = callback;
    }
}
