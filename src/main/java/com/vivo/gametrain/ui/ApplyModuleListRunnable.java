package com.vivo.gametrain.ui;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * apply module list, then query modules
 */
class ApplyModuleListRunnable implements Runnable {
	final VoiceModuleFragment fragment;
	final List modules;

	ApplyModuleListRunnable(VoiceModuleFragment voiceModuleFragment, List list) {
		this.fragment = voiceModuleFragment;
		this.modules = list;
	}

	/**
	 * Applies the locally loaded modules, then always requests a network query (message 1), even
	 * when the local list was empty.
	 */
	@Override
    public void run() {
		if (this.fragment.getContext() == null) {
			return;
		}
		if (this.fragment.moduleList == null) {
			this.fragment.moduleList = new ArrayList();
		}
        if (this.modules == null || this.modules.size() <= 0) {
            this.fragment.contentContainer.setVisibility(View.INVISIBLE);
            this.fragment.recyclerView.setVisibility(View.INVISIBLE);
        } else {
        	// The first-in check (message 2) is queued before the query, so the handler runs it
        	// first.
        	this.fragment.moduleList.clear();
        	this.fragment.moduleList.addAll(this.modules);
        	if (this.fragment.workHandler != null) {
				this.fragment.workHandler.sendEmptyMessage(2);
        	}
        }
        if (this.fragment.workHandler != null) {
			this.fragment.workHandler.sendEmptyMessage(1);
		}
    }
}
