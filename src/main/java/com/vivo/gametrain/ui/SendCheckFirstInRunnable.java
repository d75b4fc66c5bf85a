/*
 * Sends message 2, which ModuleMessageHandler treats as the first-launch check, if the fragment
 * reached through the posting runnable still has a handler.
 */
package com.vivo.gametrain.ui;

/**
 * send check first in
 */
class SendCheckFirstInRunnable implements Runnable {
	final UpdateModuleListRunnable runnable;

	SendCheckFirstInRunnable(UpdateModuleListRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
    public void run() {
    	if (this.runnable.fragment.moduleHandler != null) {
			this.runnable.fragment.moduleHandler.sendEmptyMessage(2);
    	}
    
    }
}
