/*
 * Stores the bound playback service on the learn fragment and registers a RetryListener as its
 * playback callback. When the service disconnects the field goes back to null, so callers must
 * expect playService to be missing.
 */
package com.vivo.gametrain.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.vivo.gametrain.service.PlayBinder;

/**
 * play服务连接回调
 */
class LearnServiceConnection implements ServiceConnection {
    final VoiceLearnFragment fragment;

    LearnServiceConnection(VoiceLearnFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        PlayBinder playBinder = (PlayBinder) service;
        fragment.playService = playBinder.getService();
        fragment.playService.setCallback(new RetryListener(fragment));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        fragment.playService = null;
    }
}
