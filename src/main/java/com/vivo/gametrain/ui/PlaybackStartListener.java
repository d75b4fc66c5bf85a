/*
 * After playback finishes, it queues play message 257 on workHandler one second later, so the
 * question's audio repeats while VoiceMessageHandler still allows playing. It does nothing once
 * the weakly held fragment is gone.
 */
package com.vivo.gametrain.ui;

import com.vivo.gametrain.service.PlayCallback;

import java.lang.ref.WeakReference;

/**
 * 播放结束回调，1 秒后延迟播放
 */
class PlaybackStartListener implements PlayCallback {
    private WeakReference<VoiceExamFragment> fragmentRef;

    PlaybackStartListener(VoiceExamFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void onPlayFinished() {
        VoiceExamFragment fragment = fragmentRef.get();
        if (fragment == null) {
            return;
        }
        if (fragment.workHandler != null) {
            fragment.workHandler.sendEmptyMessageDelayed(257, 1000);
        }
    }
}
