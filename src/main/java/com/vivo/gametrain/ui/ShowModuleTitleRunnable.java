/*
 * Switches the module fragment to list mode. It hides the bottom bar, shows the list and sets the
 * title to the game name, and only then sets up the adapter, after the views are in place.
 */
package com.vivo.gametrain.ui;

import android.view.View;

/**
 * show module title and list
 */
class ShowModuleTitleRunnable implements Runnable {
	final VoiceModuleFragment fragment;

	ShowModuleTitleRunnable(VoiceModuleFragment voiceModuleFragment) {
		this.fragment = voiceModuleFragment;
	}

	@Override
    public void run() {
        this.fragment.bottomLayout.setVisibility(View.INVISIBLE);
        this.fragment.recyclerView.setVisibility(View.VISIBLE);
        this.fragment.titleView.setText(this.fragment.activity.getGameName());
        this.fragment.setupAdapter();
    }
}
