/*
 * Asks the learn fragment's activity to dismiss its exit dialog when run.
 */
package com.vivo.gametrain.ui;

/**
 * 通知 Activity 关闭退出弹窗
 */
class ShowLearnErrorRunnable implements Runnable {
    final VoiceLearnFragment fragment;

    ShowLearnErrorRunnable(VoiceLearnFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.activity.dismissExitDialog();
    }
}
