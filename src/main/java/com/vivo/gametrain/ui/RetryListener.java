/*
 * Schedules the next repeat of the voice: after each finished playback it posts message 257 to the
 * fragment's play handler with a two-second delay. Once the fragment has been collected, it does
 * nothing.
 */
package com.vivo.gametrain.ui;

import com.vivo.gametrain.service.PlayCallback;

import java.lang.ref.WeakReference;

class RetryListener implements PlayCallback {
    private WeakReference<VoiceLearnFragment> fragmentRef;

    RetryListener(VoiceLearnFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void onPlayFinished() {
        VoiceLearnFragment fragment = fragmentRef.get();
        if (fragment == null) return;
        if (fragment.playHandler != null) fragment.playHandler.sendEmptyMessageDelayed(257, 2000); //延时两秒
    }
}
