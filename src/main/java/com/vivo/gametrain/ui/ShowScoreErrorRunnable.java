/*
 * After a failed exam ext load, clears started so ScoreNetworkCallback may query again, and shows
 * a load-fail toast. A fragment that has lost its context is left unchanged.
 */
package com.vivo.gametrain.ui;

import com.vivo.gametrain.R;
import com.vivo.gametrain.TrainingApplication;

/**
 * Show Score Error
 */
class ShowScoreErrorRunnable implements Runnable {
    final VoiceScoreFragment fragment;

    ShowScoreErrorRunnable(VoiceScoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (this.fragment.getContext() == null) {
            return;
        }
        this.fragment.started = false;
        this.fragment.showToast(TrainingApplication.getInstance().getResources().getString(R.string.load_fail));
    }
}
