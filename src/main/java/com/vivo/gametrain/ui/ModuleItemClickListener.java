/*
 * Handles selection of a module item. It pauses the adapter's three listeners for 300 ms, with
 * RestoreModuleListenersRunnable putting them back, and shows the row's time image when the row is
 * laid out. It then hands the tapped view and position to the fragment's updateSelection and
 * reports a statistics event for positions 0 and 1.
 */
package com.vivo.gametrain.ui;

import android.view.View;

import com.vivo.gametrain.R;
import com.vivo.gametrain.TrainingApplication;
import com.vivo.gametrain.adapter.VoiceItemSelectListener;
import com.vivo.gametrain.environment.StatisticsReporter;

import java.util.HashMap;

/**
 * click module
 */
class ModuleItemClickListener implements VoiceItemSelectListener {
    final VoiceModuleFragment fragment;

    ModuleItemClickListener(VoiceModuleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        this.fragment.moduleAdapter.setItemClickListener(null);
        this.fragment.moduleAdapter.setSecondClickListener(null);
        this.fragment.moduleAdapter.setThirdClickListener(null);
        this.fragment.recyclerView.postDelayed(new RestoreModuleListenersRunnable(this), 300L);

        // The layout manager, the row view and the image can each be null, for example when the
        // row is scrolled off screen. The image step is then skipped, but the selection still
        // updates.
        if (this.fragment.recyclerView.getLayoutManager() != null) {
            View itemView = this.fragment.recyclerView.getLayoutManager().findViewByPosition(position);
            if (itemView != null) {
                View timeImage = itemView.findViewById(R.id.time_image);
                if (timeImage != null) {
                    timeImage.setVisibility(View.VISIBLE);
                }
            }
        }

        // This runs after the time image is made visible, so updateSelection sees the row with its
        // image showing.
        this.fragment.updateSelection(view, position);
        HashMap<String, String> params;
        // Position 0 and position 1 each report their own event id and key. Any other position
        // reports nothing.
        if (position == 0) {
            params = new HashMap<>();
            params.put("tjb_click", "1");
            StatisticsReporter.getInstance(TrainingApplication.getInstance()).report("1091", "1091109", params);
        } else if (position == 1) {
            params = new HashMap<>();
            params.put("tqs_click", "1");
            StatisticsReporter.getInstance(TrainingApplication.getInstance()).report("1091", "1091110", params);
        }

    }
}
