/*
 * Handles the adapter's next request by ending the current question. The page's question layout is
 * hidden and its hint layout shown, and the countdown (258) and queued play (257) messages are
 * removed. The timer then goes back to 15 and playback stops, which is the same end state
 * CountdownHandler reaches on timeout.
 */
package com.vivo.gametrain.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vivo.gametrain.R;
import com.vivo.gametrain.adapter.ExamNextListener;
import com.vivo.gametrain.environment.NetworkMonitor;

import java.io.File;

/**
 * 切换到提示页面，并停止倒计时与媒体播放
 */
class ExamTimeoutListener implements ExamNextListener {
    final VoiceExamFragment fragment;

    ExamTimeoutListener(VoiceExamFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext() {
        // If the current audio file is not on disk and there is no network, the exit dialog is
        // shown and the page is left as it is, because the audio could not be fetched again.
        if (fragment.currentPath != null && !new File(fragment.currentPath).exists()) {
            if (!NetworkMonitor.getInstance().isNetworkConnected()) {
                fragment.activity.showExitDialog();
                return;
            }
        }
        View itemView = fragment.examAdapter.getViews()
                .get(fragment.viewPager.getCurrentItem());
        if (itemView != null) {
            RelativeLayout questionLayout = itemView.findViewById(R.id.exam_question_layout);
            LinearLayout hintLayout = itemView.findViewById(R.id.layout_exam_hint);
            if (questionLayout != null && hintLayout != null) {
                questionLayout.setVisibility(View.GONE);
                hintLayout.setVisibility(View.VISIBLE);
            }
        }
        if (fragment.uiHandler != null) {
            fragment.uiHandler.removeMessages(258);
        }
        if (fragment.workHandler != null) {
            fragment.workHandler.removeMessages(257);
        }
        fragment.remainingSeconds = 15;
        if (fragment.playService != null) {
            fragment.playService.stop();
        }
    }
}
