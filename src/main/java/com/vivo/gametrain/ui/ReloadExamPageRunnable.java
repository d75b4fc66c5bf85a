/*
 * Requests the audio for the pager's current page again through the fragment's downloadVoice;
 * NetworkRecoveryCallback posts it to the UI thread.
 */
package com.vivo.gametrain.ui;

/**
 * 重新加载当前题目的音频
 */
class ReloadExamPageRunnable implements Runnable {
    final NetworkRecoveryCallback owner;
    final VoiceExamFragment fragment;

    ReloadExamPageRunnable(NetworkRecoveryCallback owner, VoiceExamFragment fragment) {
        this.owner = owner;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.downloadVoice(fragment.viewPager.getCurrentItem());
    }
}
