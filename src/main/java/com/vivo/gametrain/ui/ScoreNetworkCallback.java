/*
 * Reacts to each available network by dismissing the score fragment's exit dialog. If needQuery is
 * false, no result is stored and no request is running, it also sends message 1 so the handler
 * queries the exam ext. The fragment is held weakly, and a collected one is ignored.
 */
package com.vivo.gametrain.ui;

import android.net.ConnectivityManager;
import android.net.Network;

import com.vivo.gametrain.environment.VoiceLog;

import java.lang.ref.WeakReference;

/**
 * Queries the exam ext again once a network becomes available.
 */
class ScoreNetworkCallback extends ConnectivityManager.NetworkCallback {
    private WeakReference<VoiceScoreFragment> fragmentRef;

    ScoreNetworkCallback(VoiceScoreFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        VoiceScoreFragment fragment = this.fragmentRef.get();
        if (fragment == null) {
            return;
        }
        VoiceLog.debug("VoiceScoreFragment", "onAvailable: network is available.");
        fragment.dismissExitDialog();
        // All four conditions must hold; a null handler means no query even when the other three
        // allow one.
        if (!fragment.needQuery && fragment.examExt == null && !fragment.started && fragment.handler != null) {
            fragment.handler.sendEmptyMessage(1);
        }

    }
}
