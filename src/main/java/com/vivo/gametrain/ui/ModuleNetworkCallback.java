package com.vivo.gametrain.ui;

import android.net.ConnectivityManager;
import android.net.Network;

import com.vivo.gametrain.environment.VoiceLog;

import java.lang.ref.WeakReference;

/**
 * Queries the modules again once a network becomes available.
 */
class ModuleNetworkCallback extends ConnectivityManager.NetworkCallback {
    /**
     * Held weakly, so the registered callback does not keep a destroyed fragment alive.
     */
    private WeakReference fragmentRef;

    ModuleNetworkCallback(VoiceModuleFragment fragment) {
        this.fragmentRef = new WeakReference(fragment);
    }

    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        VoiceModuleFragment fragment = (VoiceModuleFragment)this.fragmentRef.get();
        if (fragment == null) {
            return;
        }

        // The loading state is shown on every available network, even when no query follows.
        fragment.showLoading();
        VoiceLog.debug("VoiceModuleFragment", "onAvailable->isPause: " + fragment.paused);
        VoiceLog.debug("VoiceModuleFragment", "onAvailable->fragment.list == null: " + (fragment.moduleList == null));
        VoiceLog.debug("VoiceModuleFragment", "onAvailable->isFirstRequest: " + fragment.firstRequest);
        // Queries only when the fragment is not paused, no list is loaded yet and no first request
        // is pending.
        if (!fragment.paused && fragment.moduleList == null && !fragment.firstRequest) {
            if (fragment.workHandler != null) {
                //query module
                fragment.workHandler.sendEmptyMessage(1);
            }

        }
    }
}
