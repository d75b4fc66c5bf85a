/*
 * Asks the exam fragment's activity to dismiss its exit dialog when run.
 */
package com.vivo.gametrain.ui;

/**
 * 通知 Activity 关闭退出弹窗
 */
class ShowExamFallbackRunnable implements Runnable {
    final VoiceExamFragment fragment;

    ShowExamFallbackRunnable(VoiceExamFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.activity.dismissExitDialog();
    }
}
