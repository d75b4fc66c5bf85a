/*
 * Runs the fragment's background work by message code: 1 asks the presenter for the remote exam
 * list, 2 for the local one, 3 downloads the VoiceBean in obj, and 257 plays the current
 * question's audio. For 1, 2 and 3, copies of the same message still queued are removed first, so
 * repeated requests sent close together run once.
 */
package com.vivo.gametrain.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.vivo.gametrain.R;
import com.vivo.gametrain.entity.VoiceBean;
import com.vivo.gametrain.environment.VoiceLog;

import java.io.File;

/**
 * 消息处理：题库查询、音频下载与播放
 */
class VoiceMessageHandler extends Handler {
    final VoiceExamFragment fragment;

    VoiceMessageHandler(VoiceExamFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                removeMessages(1);
                VoiceLog.debug("VoiceExamFragment", "receive MSG_QUERY_EXAM");
                fragment.presenter.queryVoiceExam(fragment.moduleId, fragment.activity.getGamePackage());
                break;
            case 2:
                removeMessages(2);
                VoiceLog.debug("VoiceExamFragment", "receive MSG_QUERY_EXAM_FROM_LOCAL");
                fragment.presenter.queryVoiceExamFromLocal(fragment.moduleId, fragment.activity.getGamePackage());
                break;
            case 3:
                removeMessages(3);
                VoiceLog.debug("VoiceExamFragment", "receive MSG_DOWNLOAD_VOICE");
                // A download needs a VoiceBean in obj; arg1 is the index of the page it is for.
                if (message.obj != null) {
                    fragment.presenter.downloadVoice((VoiceBean) message.obj, message.arg1);
                }
                break;
            case 257:
                VoiceLog.debug("VoiceExamFragment", "receive MSG_PLAY_AUDIO");
                // If the current page already shows its hint layout, the question has ended by
                // timeout or next, so no audio is played.
                View itemView = fragment.examAdapter.getViews().get(fragment.viewPager.getCurrentItem());
                if (itemView != null) {
                    View layout = itemView.findViewById(R.id.layout_exam_hint);
                    if (layout.getVisibility() == View.VISIBLE) {
                        break;
                    }
                }
                // Playback also needs needsRefresh false, a bound service, time not run out and
                // the file present on disk; if any of these fails, the message is dropped without
                // playing.
                if (!fragment.needsRefresh && fragment.playService != null) {
                    if (fragment.remainingSeconds >= 0) {
                        if (fragment.currentPath != null && (new File(fragment.currentPath).exists())) {
                            fragment.playService.play(fragment.currentPath);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
