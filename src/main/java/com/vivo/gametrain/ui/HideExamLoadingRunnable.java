/*
 * Clears the fragment's initialized flag, which NetworkRecoveryCallback checks before querying
 * again, and has the activity show its exit dialog.
 */
package com.vivo.gametrain.ui;

/**
 * 重置请求状态并通知 Activity
 */
class HideExamLoadingRunnable implements Runnable {
    final VoiceExamFragment fragment;

    HideExamLoadingRunnable(VoiceExamFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.initialized = false;
        fragment.activity.showExitDialog();
    }
}
