/*
 * Listens for network availability and reacts to each available network. It always dismisses the
 * fragment's exit dialog, and it asks for a module query only if the fragment is visible, has no
 * modules and has no request in flight. The fragment is held weakly, so this callback does not
 * keep it alive.
 */
package com.vivo.gametrain.ui;

import android.net.ConnectivityManager;
import android.net.Network;

import com.vivo.gametrain.environment.VoiceLog;

import java.lang.ref.WeakReference;

/**
 * Queries the modules again once a network becomes available.
 */
class ModuleNetworkCallback extends ConnectivityManager.NetworkCallback {
    private WeakReference<VoiceModuleFragment> fragmentRef;

    ModuleNetworkCallback(VoiceModuleFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        VoiceModuleFragment fragment = this.fragmentRef.get();
        // If the fragment has been collected, the callback does nothing.
        if (fragment == null) {
            return;
        }

        // The exit dialog is dismissed on every available network, even when no query follows.
        fragment.dismissExitDialog();
        VoiceLog.debug("VoiceModuleFragment", "onAvailable->isPause: " + fragment.hidden);
        VoiceLog.debug("VoiceModuleFragment", "onAvailable->fragment.list == null: " + (fragment.modules == null));
        VoiceLog.debug("VoiceModuleFragment", "onAvailable->isFirstRequest: " + fragment.started);
        // Example: hidden false, modules empty and started false send message 1
        // (MSG_QUERY_MODULE). Any loaded module, a hidden fragment or a running request sends
        // nothing.
        if (!fragment.hidden && (fragment.modules == null || fragment.modules.size() == 0) && !fragment.started) {
            // A null handler skips the query even when every other condition allows it.
            if (fragment.moduleHandler != null) {
                //query module
                fragment.moduleHandler.sendEmptyMessage(1);
            }

        }
    }
}
