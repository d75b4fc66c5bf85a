/*
 * When the adapter reports the answer revealed, it replays the current page's audio. If
 * currentPath names an existing file, showDownloadSuccess reuses it; otherwise downloadVoice
 * fetches it again.
 */
package com.vivo.gametrain.ui;

import com.vivo.gametrain.adapter.ExamFinishListener;

import java.io.File;

/**
 * 音频播放请求监听器，有本地音频文件则直接使用，否则重新加载
 */
class VoicePlayListener implements ExamFinishListener {
    final VoiceExamFragment fragment;

    VoicePlayListener(VoiceExamFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnswerRevealed() {
        if (fragment.currentPath == null || !new File(fragment.currentPath).exists()) {
            fragment.downloadVoice(fragment.viewPager.getCurrentItem());
        } else {
            fragment.showDownloadSuccess(fragment.currentPath, fragment.viewPager.getCurrentItem());
        }
    }
}
