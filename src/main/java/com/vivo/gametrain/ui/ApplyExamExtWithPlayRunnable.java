/*
 * Applies an exam ext result to the score fragment the same way as the plain apply step. Instead
 * of a toast on null, it asks the handler for a network query whenever a network is connected,
 * whether or not a result was found. Because it updates views, it has to run on the UI thread.
 */
package com.vivo.gametrain.ui;

import com.vivo.gametrain.R;
import com.vivo.gametrain.entity.ExamExtBean;
import com.vivo.gametrain.environment.NetworkMonitor;

/**
 * ExamExt and game info, then query the exam ext again when the network is connected
 */
class ApplyExamExtWithPlayRunnable implements Runnable {
    final VoiceScoreFragment fragment;
    final ExamExtBean examExt;

    ApplyExamExtWithPlayRunnable(VoiceScoreFragment fragment, ExamExtBean examExt) {
        this.fragment = fragment;
        this.examExt = examExt;
    }

    @Override
    public void run() {
        if (this.fragment.getContext() == null) {
            return;
        }
        this.fragment.started = false;
        this.fragment.examExt = this.examExt;
        this.fragment.messageText.setText(this.fragment.activity.getResources().getString(R.string.score_message));
        // A null result leaves the previous title and subtitle text in place.
        if (this.examExt != null) {
            this.fragment.titleText.setText(this.examExt.getTitle());
            this.fragment.subtitleText.setText(this.examExt.getDescr());
        }

        // The handler can be null. ScoreMessageHandler maps message 1 to queryExamExt for the
        // fragment's moduleId.
        if (this.fragment.handler != null && NetworkMonitor.getInstance().isNetworkConnected()) {
            this.fragment.handler.sendEmptyMessage(1);
        }

    }
}
