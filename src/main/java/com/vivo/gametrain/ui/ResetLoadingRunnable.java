/*
 * Marks the module fragment's request as finished, which lets ModuleNetworkCallback query again,
 * and then shows the activity's exit dialog.
 */
package com.vivo.gametrain.ui;

class ResetLoadingRunnable implements Runnable {
    final VoiceModuleFragment fragment;

    ResetLoadingRunnable(VoiceModuleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.started = false;
        this.fragment.activity.showExitDialog();
    }

}
