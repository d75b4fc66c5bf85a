/*
 * Switches the module fragment to its bottom content view: the list is hidden, the bar and action
 * button are shown, and the tip text is built from the first module's description.
 */
package com.vivo.gametrain.ui;

import android.view.View;

/**
 * show module content
 */
class ShowModuleContentRunnable implements Runnable {
	final VoiceModuleFragment fragment;

	ShowModuleContentRunnable(VoiceModuleFragment voiceModuleFragment) {
		this.fragment = voiceModuleFragment;
	}

	@Override
    public void run() {
		this.fragment.bottomLayout.setVisibility(View.VISIBLE);
		this.fragment.recyclerView.setVisibility(View.INVISIBLE);
		this.fragment.actionButton.setVisibility(View.VISIBLE);
		if (this.fragment.modules != null && this.fragment.modules.size() > 0) {
			String description = this.fragment.modules.get(0).getDescription();
			// The description is used as a format pattern with the game name as its argument. A
			// pattern without specifiers shows unchanged, while one needing more arguments throws.
			this.fragment.tipView.setText(String.format(description, this.fragment.activity.getGameName()));
        }
    }
}
