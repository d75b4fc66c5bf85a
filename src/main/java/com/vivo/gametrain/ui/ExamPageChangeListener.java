/*
 * On each page selection it resets the question state: remainingSeconds goes back to 15 and
 * currentPath is cleared, so the previous question's audio path is not reused. It then calls
 * downloadVoice for the new position and tells the adapter the current index. Scroll callbacks do
 * nothing.
 */
package com.vivo.gametrain.ui;

import android.support.v4.view.ViewPager;

import com.vivo.gametrain.environment.VoiceLog;

/**
 * ViewPager 页面切换监听器
 */
class ExamPageChangeListener implements ViewPager.OnPageChangeListener {
    final VoiceExamFragment fragment;

    ExamPageChangeListener(VoiceExamFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        fragment.remainingSeconds = 15;
        fragment.currentPath = "";
        VoiceLog.debug("VoiceExamFragment", "onPageSelected: " + position);
        fragment.downloadVoice(position);
        if (fragment.examAdapter != null) {
            fragment.examAdapter.setCurrentIndex(position);
        }
    }
}
