/*
 * After a failed module load, hides the list and the bottom bar and shows a load-fail toast. A
 * fragment without a context is left untouched.
 */
package com.vivo.gametrain.ui;

import android.view.View;

import com.vivo.gametrain.R;
import com.vivo.gametrain.TrainingApplication;

class ShowLoadErrorRunnable implements Runnable {
	final VoiceModuleFragment fragment;

	ShowLoadErrorRunnable(VoiceModuleFragment voiceModuleFragment) {
		this.fragment = voiceModuleFragment;
	}

	@Override
    public void run() {
		if (this.fragment.getContext() == null) {
			return;
		}
        // Clearing started lets ModuleNetworkCallback query again once a network becomes
        // available.
        this.fragment.started = false;
        // Both views become INVISIBLE rather than GONE, so the layout keeps their space.
        this.fragment.bottomLayout.setVisibility(View.INVISIBLE);
        this.fragment.recyclerView.setVisibility(View.INVISIBLE);
        this.fragment.showToast(TrainingApplication.getInstance().getResources().getString(R.string.load_fail));
    }
}
