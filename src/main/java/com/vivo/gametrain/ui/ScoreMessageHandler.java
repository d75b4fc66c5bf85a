/*
 * Maps message codes to exam ext queries for the score fragment, running them on the looper given
 * at construction. Code 2 runs the local query and code 1 runs the network query, both for the
 * fragment's moduleId and the activity's game package. Any other code is ignored.
 */
package com.vivo.gametrain.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vivo.gametrain.environment.VoiceLog;

/**
 * Runs exam ext requests on the given looper.
 */
class ScoreMessageHandler extends Handler {
    final VoiceScoreFragment fragment;

    ScoreMessageHandler(VoiceScoreFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
            case 2:
                VoiceLog.debug("VoiceScoreFragment", "receive MSG_QUERY_EXAM_EXT_FROM_LOCAL");
                // Removing queued copies of the same code means a burst of sends leads to a single
                // query.
                this.removeMessages(2);
                this.fragment.presenter.queryExamExtFromLocal(this.fragment.moduleId, this.fragment.activity.getGamePackage());
                break;
            case 1:
                VoiceLog.debug("VoiceScoreFragment", "receive MSG_QUERY_EXAM_EXT");
                this.removeMessages(1);
                this.fragment.presenter.queryExamExt(this.fragment.moduleId, this.fragment.activity.getGamePackage());
        }

    }
}
