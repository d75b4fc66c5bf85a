/*
 * Opens a learn fragment for the chosen module over the module list with slide animations and
 * hides the list. It records a back stack entry so that a back press reverses both steps.
 */
package com.vivo.gametrain.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.vivo.gametrain.R;

/**
 * show learn
 */
class ShowLearnFragmentRunnable implements Runnable {
	final VoiceModuleFragment fragment;
    final int position;

    ShowLearnFragmentRunnable(VoiceModuleFragment voiceModuleFragment, int position) {
    	this.fragment = voiceModuleFragment;
        this.position = position;
    }

    /**
     * Opens the learn page for the module at position. Position must be a valid index into
     * modules or get throws.
     */
    @Override
    public void run() {
    	// A fragment count other than 1 means another page is already open next to the list, for
    	// example an exam, so nothing is added.
    	if (this.fragment.activity.getSupportFragmentManager().getFragments().size() == 1) {
    		Fragment moduleFragment = this.fragment.activity.getSupportFragmentManager().findFragmentByTag("voice_module");
    		// Without the "voice_module" fragment there is nothing to hide, and the learn page is
    		// not shown.
    		if (moduleFragment != null) {
    			FragmentManager fragmentManager = this.fragment.activity.getSupportFragmentManager();
    			FragmentTransaction transaction = fragmentManager.beginTransaction();
    			transaction.setCustomAnimations(R.anim.slide_in_exam, R.anim.slide_out_exam, R.anim.slide_right_in_exam, R.anim.slide_right_out_exam);
    			// The module id is read when this runs, so the modules list must still hold the
    			// position given at construction.
    			VoiceLearnFragment learnFragment = VoiceLearnFragment.newInstance(this.fragment.modules.get(this.position).getModuleId());
				//BackStack
    			transaction.addToBackStack(null).add(R.id.voice_module_container, learnFragment, "voice_learn").hide(moduleFragment).commit();
            }
        }
    }
}
