/*
 * Handles a tap on an item's learn action in the module list. It unhooks the adapter's three
 * listeners and posts RestoreLearnListenersRunnable to reattach them after 300 ms, so extra taps
 * in that window are ignored. It then sends the module id and position to the fragment's handler
 * and reports a statistics event when the position is 0 or 1.
 */
package com.vivo.gametrain.ui;

import android.os.Message;
import android.view.View;

import com.vivo.gametrain.TrainingApplication;
import com.vivo.gametrain.adapter.VoiceItemLongClickListener;
import com.vivo.gametrain.environment.StatisticsReporter;
import com.vivo.gametrain.environment.VoiceLog;

import java.util.HashMap;

/**
 * click learn
 */
class LearnItemClickListener implements VoiceItemLongClickListener {
    final VoiceModuleFragment fragment;

    LearnItemClickListener(VoiceModuleFragment voiceModuleFragment) {
        this.fragment = voiceModuleFragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        VoiceLog.debug("VoiceModuleFragment", "click learn");
        // Clearing every listener, not only this one, also blocks module and exam taps until the
        // restore runs.
        this.fragment.moduleAdapter.setItemClickListener(null);
        this.fragment.moduleAdapter.setSecondClickListener(null);
        this.fragment.moduleAdapter.setThirdClickListener(null);
        this.fragment.recyclerView.postDelayed(new RestoreLearnListenersRunnable(this), 300L);
        // module id
        if (this.fragment.modules != null && this.fragment.modules.size() > 0) {
            Message message = Message.obtain();
            // Message 3 is handled as MSG_CLICK_LEARN, which calls clickLearnButton with arg1 as
            // the module id and arg2 as the position.
            message.what = 3;
            message.arg1 = this.fragment.modules.get(position).getModuleId();
            message.arg2 = position;
            if (this.fragment.moduleHandler != null) {
                this.fragment.moduleHandler.sendMessage(message);
            }
        }

        // Positions 0 and 1 get different page_in values but the same fun_click and event ids.
        // Every other position reports nothing.
        if (position == 0 || position == 1) {
            HashMap<String, String> params = new HashMap<>();
            if (position == 0) {
                params.put("page_in", "tjb");
            } else {
                params.put("page_in", "tqs");
            }

            params.put("fun_click", "bssy");
            StatisticsReporter.getInstance(TrainingApplication.getInstance()).report("1091", "1091111", params);
        }

    }
}
