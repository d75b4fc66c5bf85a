/*
 * Turns message codes into presenter calls for the module fragment, on the looper it was built
 * with, so callers can post a code instead of calling the presenter directly. Codes 1 to 5 map to
 * the module query, the first-launch check, the learn click, the exam click and the local module
 * query. Each call passes the activity's game package, and the two click codes also pass arg1 as
 * the module id and arg2 as the position. Any other code is ignored.
 */
package com.vivo.gametrain.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vivo.gametrain.environment.VoiceLog;

/**
 * Runs module requests on the given looper.
 */
class ModuleMessageHandler extends Handler {
	final VoiceModuleFragment fragment;

	ModuleMessageHandler(VoiceModuleFragment voiceModuleFragment, Looper looper) {
		super(looper);
		this.fragment = voiceModuleFragment;
    }

	@Override
	public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
            	// Removing queued copies of the same code collapses bursts: three queued 1
            	// messages lead to one query, because the first one removes the other two.
            	removeMessages(1);
            	VoiceLog.debug("VoiceModuleFragment", "receive MSG_QUERY_MODULE");
            	this.fragment.presenter.queryModules(this.fragment.activity.getGamePackage());
            	break;
            case 2:
            	removeMessages(2);
            	VoiceLog.debug("VoiceModuleFragment", "receive MSG_CHECK_IS_FIRST_IN");
            	this.fragment.presenter.checkFirstLaunch(this.fragment.activity.getGamePackage(), this.fragment.activity);
            	break;
            case 3:
            	// removeMessages ignores arg values, so queued clicks for other positions are
            	// dropped too; only the first queued click is processed.
            	removeMessages(3);
            	VoiceLog.debug("VoiceModuleFragment", "receive MSG_CLICK_LEARN");
            	this.fragment.presenter.clickLearnButton(this.fragment.activity.getGamePackage(), message.arg1, message.arg2);
            	break;
            case 4:
            	removeMessages(4);
            	VoiceLog.debug("VoiceModuleFragment", "receive MSG_CLICK_EXAM");
            	this.fragment.presenter.clickExamButton(this.fragment.activity.getGamePackage(), message.arg1, message.arg2);
            	break;
            case 5:
            	removeMessages(5);
            	VoiceLog.debug("VoiceModuleFragment", "receive MSG_QUERY_FROM_LOCAL_MODULE");
            	this.fragment.presenter.queryModulesFromLocal(this.fragment.activity.getGamePackage());
            	break;
        }
    }
}
