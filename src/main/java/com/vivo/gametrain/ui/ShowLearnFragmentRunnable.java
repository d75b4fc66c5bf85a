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
    	// Acts only while exactly one fragment is added, so a second post while a page is open is
    	// ignored.
    	if (this.fragment.activity.getSupportFragmentManager().getFragments().size() == 1) {
    		Fragment localFragment = this.fragment.activity.getSupportFragmentManager().findFragmentByTag("voice_module");
    		if (localFragment != null) {
    			FragmentManager localFragmentManager = this.fragment.activity.getSupportFragmentManager();
    			FragmentTransaction localFragmentTransaction = localFragmentManager.beginTransaction();
    			localFragmentTransaction.setCustomAnimations(R.anim.slide_in_exam, R.anim.slide_out_exam, R.anim.slide_right_in_exam, R.anim.slide_right_out_exam);
    			// Back removes the learn page and shows the hidden module fragment again, because
    			// the transaction goes on the back stack.
    			VoiceLearnFragment localVoiceLearnFragment = VoiceLearnFragment.newInstance(this.fragment.modules.get(this.position).getModuleId());
				//BackStack
    			localFragmentTransaction.addToBackStack(null).add(R.id.voice_module_container, localVoiceLearnFragment, "voice_learn").hide(localFragment).commit();
            }
        }
    }
}
