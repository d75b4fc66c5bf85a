/*
 * Dismisses the activity's exit dialog when run. It reaches that activity through the module
 * fragment and holds no other state.
 */
package com.vivo.gametrain.ui;

class ModuleActivityRunnable implements Runnable {
    final VoiceModuleFragment fragment;

    ModuleActivityRunnable(VoiceModuleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.activity.dismissExitDialog();
	}
}
