/*
 * Recovers whatever the voice learn screen still lacks once the network comes back. When the list
 * is empty it is requeried through the fragment's handler; otherwise a voice file that is missing
 * is downloaded again. The fragment is held through a WeakReference, so this callback does not
 * keep a discarded fragment reachable.
 */
package com.vivo.gametrain.ui;

import android.net.ConnectivityManager;
import android.net.Network;

import com.vivo.gametrain.environment.VoiceLog;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 网络可用监听
 */
class NetworkAvailableCallback extends ConnectivityManager.NetworkCallback {
    private WeakReference<VoiceLearnFragment> fragmentRef;

    NetworkAvailableCallback(VoiceLearnFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        VoiceLog.debug("VoiceLearnFragment", "onAvailable: network is available.");
        VoiceLearnFragment fragment = fragmentRef.get();
        if (fragment == null) return;
        // Runs before the destroyed and loading checks, so the exit dialog is dismissed on every
        // callback.
        fragment.dismissExitDialog();
        // Nothing is requested while a query is already in flight (started is set) or after the
        // fragment has been destroyed.
        if (fragment.destroyed || fragment.started) return;
        // 列表为空时重新查询
        if (fragment.learnList == null || fragment.learnList.size() == 0) {
            if (fragment.learnHandler != null)
                fragment.learnHandler.sendEmptyMessage(1);
            return;
        }

        // 没有语音路径，或语音文件不存在时重新下载
        if (fragment.voicePath == null || (!fragment.voicePath.equals("") && !new File(fragment.voicePath).exists())) {
            VoiceLog.debug("VoiceLearnFragment", "downloadVoice->onAvailable");
            fragment.downloadVoice(fragment.selectedPosition);
        }
    }
}
