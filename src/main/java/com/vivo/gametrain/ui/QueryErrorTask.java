/*
 * Runs after a failed list query, only while the fragment still has a context. It clears started
 * so that a later query can go out, then shows the load-failure toast.
 */
package com.vivo.gametrain.ui;

import com.vivo.gametrain.R;
import com.vivo.gametrain.TrainingApplication;

class QueryErrorTask implements Runnable {
    final VoiceLearnFragment fragment;

    QueryErrorTask(VoiceLearnFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getContext() == null) return;
        fragment.started = false;
        fragment.showToast(TrainingApplication.getInstance().getResources().getString(R.string.load_fail));
    }
}
