package com.vivo.gametrain.ui;

class ModuleActivityRunnable implements Runnable {
    final VoiceModuleFragment fragment;

    ModuleActivityRunnable(VoiceModuleFragment usemodulefragment) {
        this.fragment = usemodulefragment;
    }

    /**
     * Closes the activity's exit dialog, the counterpart of ResetLoadingRunnable.
     */
    @Override
    public void run() {
        this.fragment.activity.dismissExitDialog();
	}
}
