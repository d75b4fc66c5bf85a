/*
 * Plays the downloaded voice file on the given looper when message 257 arrives. RetryListener
 * posts that message two seconds after each playback finishes, which makes the voice repeat.
 */
package com.vivo.gametrain.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;

class PlaybackHandler extends Handler {
    final VoiceLearnFragment fragment;

    PlaybackHandler(VoiceLearnFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 257:
                // 播放已下载的语音文件
                if (!fragment.destroyed && fragment.playService != null
                        && fragment.voicePath != null && new File(fragment.voicePath).exists()) {
                    fragment.playService.play(fragment.voicePath);
                }
                break;

            default:
                break;
        }
    }
}
