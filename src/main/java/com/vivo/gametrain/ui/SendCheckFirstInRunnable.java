package com.vivo.gametrain.ui;

/**
 * send check first in
 */
class SendCheckFirstInRunnable implements Runnable {
	final UpdateModuleListRunnable fragment;

	SendCheckFirstInRunnable(UpdateModuleListRunnable voiceModuleFragment) {
		this.fragment = voiceModuleFragment;
	}

	/**
	 * Message 2 makes ModuleMessageHandler call checkFirstIn.
	 */
	@Override
    public void run() {
    	if (this.fragment.fragment.moduleHandler != null) {
			this.fragment.fragment.moduleHandler.sendEmptyMessage(2);
    	}
    
    }
}
