/*
 * Adds a new exam fragment for the chosen module on top of the module list, with slide animations
 * and a back stack entry, and hides the module fragment. A back press therefore returns to the
 * list.
 */
package com.vivo.gametrain.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.vivo.gametrain.R;

/**
 * show exam
 */
class ShowExamFragmentRunnable implements Runnable {
    final VoiceModuleFragment fragment;
    final int position;

    ShowExamFragmentRunnable(VoiceModuleFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    /**
     * Opens the exam for the module at position on top of the module list. Position must be a
     * valid index into modules or get throws.
     */
    @Override
    public void run() {
        // This only proceeds when the manager holds exactly one fragment. With the list and an
        // open exam or learn page the count is 2, so no second page is stacked.
        if (this.fragment.activity.getSupportFragmentManager().getFragments().size() == 1) {
            Fragment moduleFragment = this.fragment.activity.getSupportFragmentManager().findFragmentByTag("voice_module");
            // The module list must be found under its "voice_module" tag so that it can be hidden.
            if (moduleFragment != null) {
                FragmentManager fragmentManager = this.fragment.activity.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.setCustomAnimations(R.anim.slide_in_exam, R.anim.slide_out_exam, R.anim.slide_right_in_exam, R.anim.slide_right_out_exam);
                // The exam is added under the "voice_exam" tag in voice_module_container.
                // addToBackStack(null) makes a back press reverse both the add and the hide.
                transaction.addToBackStack(null).add(R.id.voice_module_container, VoiceExamFragment.newInstance(this.fragment.modules.get(this.position).getModuleId()), "voice_exam").hide(moduleFragment).commit();
            }
        }

    }
}
