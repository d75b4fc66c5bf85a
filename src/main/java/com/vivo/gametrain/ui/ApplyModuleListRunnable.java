/*
 * Copies a module list into the module fragment and then schedules follow-up work through its
 * handler. It asks for a first-launch check only when the list has entries, and for a module query
 * whenever the fragment still has a context.
 */
package com.vivo.gametrain.ui;

import android.view.View;

import com.vivo.gametrain.entity.ModuleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * apply module list, then query modules
 */
class ApplyModuleListRunnable implements Runnable {
	final VoiceModuleFragment fragment;
	final List<ModuleBean> modules;

	ApplyModuleListRunnable(VoiceModuleFragment voiceModuleFragment, List<ModuleBean> list) {
		this.fragment = voiceModuleFragment;
		this.modules = list;
	}

	@Override
    public void run() {
		if (this.fragment.getContext() == null) {
			return;
		}
		// The shared list is created on first use, so the clear and addAll below never meet null.
		if (this.fragment.modules == null) {
			this.fragment.modules = new ArrayList<>();
		}
        // Null or empty input hides the list and the bottom bar but keeps the fragment's previous
        // modules.
        if (this.modules == null || this.modules.size() <= 0) {
            this.fragment.bottomLayout.setVisibility(View.INVISIBLE);
            this.fragment.recyclerView.setVisibility(View.INVISIBLE);
        } else {
        	this.fragment.modules.clear();
        	this.fragment.modules.addAll(this.modules);
        	if (this.fragment.moduleHandler != null) {
				// ModuleMessageHandler handles message 2 as MSG_CHECK_IS_FIRST_IN.
				this.fragment.moduleHandler.sendEmptyMessage(2);
        	}
        }
        // Message 1 (MSG_QUERY_MODULE) is sent after an empty result as well, so a query follows
        // either way.
        if (this.fragment.moduleHandler != null) {
			this.fragment.moduleHandler.sendEmptyMessage(1);
		}
    }
}
