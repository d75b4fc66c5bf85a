/*
 * Once a question's audio file is on disk, it records the path in currentPath, shows the pager and
 * starts two loops. The first countdown tick (258) goes on uiHandler one second later, and a play
 * message (257) goes on workHandler at once.
 */
package com.vivo.gametrain.ui;

import android.view.View;

/**
 * 展示音频文件（已下载到本地）
 */
class ShowExamVoiceRunnable implements Runnable {
    final VoiceExamFragment fragment;
    final String voicePath;

    ShowExamVoiceRunnable(VoiceExamFragment fragment, String voicePath) {
        this.fragment = fragment;
        this.voicePath = voicePath;
    }

    @Override
    public void run() {
        if (fragment.getContext() == null) {
            return;
        }
        fragment.currentPath = voicePath;
        fragment.backButton.setVisibility(View.GONE);
        fragment.viewPager.setVisibility(View.VISIBLE);
        if (fragment.uiHandler != null) {
            fragment.uiHandler.sendEmptyMessageDelayed(258, 1000);
        }
        if (fragment.workHandler != null) {
            fragment.workHandler.sendEmptyMessage(257);
        }
    }
}
