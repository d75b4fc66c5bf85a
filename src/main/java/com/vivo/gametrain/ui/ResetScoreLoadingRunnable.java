/*
 * Clears the score fragment's started flag, so ScoreNetworkCallback may query again, and then
 * shows the activity's exit dialog.
 */
package com.vivo.gametrain.ui;

class ResetScoreLoadingRunnable implements Runnable {
    final VoiceScoreFragment fragment;

    ResetScoreLoadingRunnable(VoiceScoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.started = false;
        this.fragment.activity.showExitDialog();
    }
}
