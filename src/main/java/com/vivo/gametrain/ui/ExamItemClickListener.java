/*
 * Handles a tap on an item's exam action in the module list. It first unhooks all three adapter
 * listeners and posts RestoreExamListenersRunnable to put them back after 300 ms, so repeated taps
 * in that window are dropped. It then sends the chosen module to the fragment's handler and
 * reports a statistics event for the first two positions.
 */
package com.vivo.gametrain.ui;

import android.os.Message;
import android.view.View;

import com.vivo.gametrain.TrainingApplication;
import com.vivo.gametrain.adapter.VoiceItemClickListener;
import com.vivo.gametrain.environment.StatisticsReporter;
import com.vivo.gametrain.environment.VoiceLog;

import java.util.HashMap;

/**
 * click exam
 */
class ExamItemClickListener implements VoiceItemClickListener {
    final VoiceModuleFragment fragment;

    ExamItemClickListener(VoiceModuleFragment voiceModuleFragment) {
        this.fragment = voiceModuleFragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        VoiceLog.debug("VoiceModuleFragment", "click exam");
        // All three listeners are cleared, not just this one, so module, learn and exam taps are
        // all blocked until the restore runs.
        this.fragment.moduleAdapter.setItemClickListener(null);
        this.fragment.moduleAdapter.setSecondClickListener(null);
        this.fragment.moduleAdapter.setThirdClickListener(null);
        this.fragment.recyclerView.postDelayed(new RestoreExamListenersRunnable(this), 300L);
        // With no modules loaded, no message is sent. With a non-empty list, position must be a
        // valid index or get throws.
        if (this.fragment.modules != null && this.fragment.modules.size() > 0) {
            // module id
            Message message = Message.obtain();
            // Message 4 is handled as MSG_CLICK_EXAM, which passes arg1 (the module id) and arg2
            // (the position) to clickExamButton.
            message.what = 4;
            message.arg1 = this.fragment.modules.get(position).getModuleId();
            message.arg2 = position;
            if (this.fragment.moduleHandler != null) {
                this.fragment.moduleHandler.sendMessage(message);
            }
        }

        // Only positions 0 and 1 are reported, each with its own page_in value; fun_click and the
        // event ids are the same for both.
        if (position == 0 || position == 1) {
            HashMap<String, String> params = new HashMap<>();
            if (position == 0) {
                params.put("page_in", "tjb");
            } else {
                params.put("page_in", "tqs");
            }

            params.put("fun_click", "sjlx");
            StatisticsReporter.getInstance(TrainingApplication.getInstance()).report("1091", "1091111", params);
        }

    }
}
