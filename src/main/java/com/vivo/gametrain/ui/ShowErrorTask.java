/*
 * Shows the generic error toast for the voice learn fragment, skipped when the fragment has no
 * context. Unlike the query tasks, it leaves started unchanged.
 */
package com.vivo.gametrain.ui;

import com.vivo.gametrain.R;
import com.vivo.gametrain.TrainingApplication;

class ShowErrorTask implements Runnable {
    final VoiceLearnFragment fragment;

    ShowErrorTask(VoiceLearnFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getContext() == null) return;
        fragment.showToast(TrainingApplication.getInstance().getResources().getString(R.string.common_error));
    }
}
