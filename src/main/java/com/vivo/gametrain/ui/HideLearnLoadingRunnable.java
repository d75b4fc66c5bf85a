/*
 * Clears the learn fragment's started flag and has the activity show its exit dialog.
 */
package com.vivo.gametrain.ui;

/**
 * 隐藏加载状态
 */
class HideLearnLoadingRunnable implements Runnable {
    final VoiceLearnFragment fragment;

    HideLearnLoadingRunnable(VoiceLearnFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.started = false;
        fragment.activity.showExitDialog();
    }
}
