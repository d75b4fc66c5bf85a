/*
 * Receives a broadcast, logs it and asks the AppManager to reload its domains; the intent's action
 * and extras are never read.
 */
package com.vivo.gametrain.environment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DomainChangeReceiver extends BroadcastReceiver
{
    final AppManager domainManager;

    DomainChangeReceiver(AppManager domainManager)
    {
        this.domainManager = domainManager;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        VoiceLog.debug(AppManager.TAG, "receive domain change broadcast");

        domainManager.refreshDomains();
    }
}
