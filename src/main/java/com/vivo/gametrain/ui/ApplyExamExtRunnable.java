/*
 * Delivers a loaded exam ext result to the score fragment: it stores the result, ends the loading
 * state, fills the message, title and subtitle texts, and shows a no-data toast when the result is
 * null. It sets view text, so it has to run on the UI thread.
 */
package com.vivo.gametrain.ui;

import com.vivo.gametrain.R;
import com.vivo.gametrain.TrainingApplication;
import com.vivo.gametrain.entity.ExamExtBean;

/**
 * ExamExt and game info
 */
class ApplyExamExtRunnable implements Runnable {
    final VoiceScoreFragment fragment;
    final ExamExtBean examExt;

    ApplyExamExtRunnable(VoiceScoreFragment fragment, ExamExtBean examExt) {
        this.fragment = fragment;
        this.examExt = examExt;
    }

    @Override
    public void run() {
        // A detached fragment has no context, so nothing is touched and started stays set.
        if (this.fragment.getContext() == null) {
            return;
        }
        // Clearing started ends the request, which lets ScoreNetworkCallback send a new query
        // while examExt is still null.
        this.fragment.started = false;
        // A null result is stored too, which keeps the fragment eligible for that retry.
        this.fragment.examExt = this.examExt;
        this.fragment.messageText.setText(this.fragment.activity.getResources().getString(R.string.score_message));
        if (this.examExt != null) {
            this.fragment.titleText.setText(this.examExt.getTitle());
            this.fragment.subtitleText.setText(this.examExt.getDescr());
        } else {
            this.fragment.showToast(TrainingApplication.getInstance().getResources().getString(R.string.load_nodata));
        }

    }
}
