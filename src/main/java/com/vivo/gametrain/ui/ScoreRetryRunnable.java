/*
 * Dismisses the activity's exit dialog when run, reaching the activity through the score fragment.
 */
package com.vivo.gametrain.ui;

class ScoreRetryRunnable implements Runnable {
    final VoiceScoreFragment fragment;

    ScoreRetryRunnable(VoiceScoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.activity.dismissExitDialog();
    }
}
