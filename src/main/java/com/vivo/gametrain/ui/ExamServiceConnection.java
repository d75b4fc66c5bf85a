/*
 * When the playback service binds, it takes the service from the PlayBinder and stores it on the
 * fragment. It also registers a PlaybackStartListener, so finished playback schedules the next
 * play message. On disconnect the reference is cleared, and the handlers here check playService
 * for null before use.
 */
package com.vivo.gametrain.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.vivo.gametrain.environment.VoiceLog;
import com.vivo.gametrain.service.PlayBinder;

/**
 * 播放服务连接回调，服务绑定后注册播放监听
 */
class ExamServiceConnection implements ServiceConnection {
    final VoiceExamFragment fragment;

    ExamServiceConnection(VoiceExamFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        VoiceLog.debug("VoiceExamFragment", "onServiceConnected");
        PlayBinder playBinder = (PlayBinder) service;
        fragment.playService = playBinder.getService();
        fragment.playService.setCallback(new PlaybackStartListener(fragment));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        fragment.playService = null;
    }
}
