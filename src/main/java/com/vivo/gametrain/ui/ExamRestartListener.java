/*
 * Forwards the back click from an exam option view to the fragment's onBack.
 */
package com.vivo.gametrain.ui;

import com.vivo.gametrain.adapter.ExamOptionListener;

class ExamRestartListener implements ExamOptionListener {
    final VoiceExamFragment fragment;

    ExamRestartListener(VoiceExamFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBackClick() {
        fragment.onBack();
    }
}
