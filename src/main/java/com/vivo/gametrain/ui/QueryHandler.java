/*
 * Runs the presenter's voice learn queries and the voice download on the looper it is given, so
 * this work stays off the thread that sends the messages. Message 1 asks for the extended learn
 * data, 2 for the learn list, 3 for the locally stored list, and 4 downloads the VoiceBean carried
 * in msg.obj. In every case moduleId and the game package are read from the fragment when the
 * message is handled, not when it is sent.
 */
package com.vivo.gametrain.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vivo.gametrain.entity.VoiceBean;
import com.vivo.gametrain.environment.VoiceLog;

class QueryHandler extends Handler {
    final VoiceLearnFragment fragment;

    QueryHandler(VoiceLearnFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Dropping any further queued copies of the same message collapses a burst of
                // identical requests into one query.
                removeMessages(1);
                VoiceLog.debug("VoiceLearnFragment", "receive MSG_QUERY_LEARN_EXT");
                fragment.presenter.queryVoiceLearnExt(fragment.moduleId, fragment.activity.getGamePackage());
                break;

            case 2:
                removeMessages(2);
                VoiceLog.debug("VoiceLearnFragment", "receive MSG_QUERY_LEARN");
                fragment.presenter.queryVoiceLearn(fragment.moduleId, fragment.activity.getGamePackage());
                break;

            case 3:
                removeMessages(3);
                VoiceLog.debug("VoiceLearnFragment", "receive MSG_QUERY_LEARN_FROM_LOCAL");
                fragment.presenter.queryVoiceLearnFromLocal(fragment.moduleId, fragment.activity.getGamePackage());
                break;

            case 4:
                removeMessages(4);
                VoiceLog.debug("VoiceLearnFragment", "receive MSG_DOWNLOAD_VOICE");
                // A message 4 sent without an object in obj does nothing.
                if (msg.obj != null) {
                    fragment.presenter.downloadVoice((VoiceBean) msg.obj);
                }
                break;

            default:
                break;
        }
    }
}
