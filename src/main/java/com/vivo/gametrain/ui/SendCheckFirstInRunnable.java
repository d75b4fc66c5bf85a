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
    	if (this.fragment.fragment.workHandler != null) {
			this.fragment.fragment.workHandler.sendEmptyMessage(2);
    	}
    
    }
}
