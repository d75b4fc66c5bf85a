/*
 * Forwards a click on its view to the exam fragment's onBack, so the view works as a back control.
 */
package com.vivo.gametrain.ui;

import android.view.View;

/**
 * click exam
 */
class ExamClickListener implements View.OnClickListener {
	final VoiceExamFragment fragment;

	ExamClickListener(VoiceExamFragment voiceExamFragment) {
		this.fragment = voiceExamFragment;
	}

	@Override
	public void onClick(View view) {
		this.fragment.onBack();
	}
}
