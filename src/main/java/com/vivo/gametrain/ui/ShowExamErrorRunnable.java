/*
 * Shows the common error toast on the exam fragment. It skips the toast when the fragment has no
 * context, for example when it was detached before this ran.
 */
package com.vivo.gametrain.ui;

import com.vivo.gametrain.R;
import com.vivo.gametrain.TrainingApplication;

class ShowExamErrorRunnable implements Runnable {
	final VoiceExamFragment fragment;

	ShowExamErrorRunnable(VoiceExamFragment voiceExamFragment) {
		this.fragment = voiceExamFragment;
	}

	@Override
	public void run() {
        if (this.fragment.getContext() == null) {
        	return;
        }
        this.fragment.showToast(TrainingApplication.getInstance().getResources().getString(R.string.common_error));
    }
}
