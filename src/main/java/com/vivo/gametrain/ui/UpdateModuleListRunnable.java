/*
 * Applies a refreshed module list to the module fragment. It replaces the held list only when that
 * list is empty or its versions differ, and in that case asks for the first-launch check 300 ms
 * later.
 */
package com.vivo.gametrain.ui;

import android.view.View;

import com.vivo.gametrain.R;
import com.vivo.gametrain.TrainingApplication;
import com.vivo.gametrain.entity.ModuleBean;
import com.vivo.gametrain.environment.DeviceInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * refresh module data
 */
class UpdateModuleListRunnable implements Runnable {
	final List<ModuleBean> modules;
	final VoiceModuleFragment fragment;

	UpdateModuleListRunnable(VoiceModuleFragment voiceModuleFragment, List<ModuleBean> list) {
		this.fragment = voiceModuleFragment;
		this.modules = list;
	}

	@Override
    public void run() {
		if (this.fragment.getContext() == null) {
			return;
		}
        // started is cleared before the checks, so every result, an empty one included, ends the
        // request.
        this.fragment.started = false;
        if (this.fragment.modules == null) {
			this.fragment.modules = new ArrayList<>();
		}
        // When no data arrives, the old list is kept, the views are hidden and a no-data toast is
        // shown.
        if (this.modules == null || this.modules.size() <= 0) {
            this.fragment.bottomLayout.setVisibility(View.INVISIBLE);
            this.fragment.recyclerView.setVisibility(View.INVISIBLE);
            this.fragment.showToast(TrainingApplication.getInstance().getResources().getString(R.string.load_nodata));
        } else if (this.fragment.modules.size() == 0 || !DeviceInfoUtil.isSameModuleVersions(this.fragment.modules, this.modules)) {
            this.fragment.modules.clear();
            this.fragment.modules.addAll(this.modules);
            // The check is posted on the RecyclerView with a 300 ms delay, so it runs on the UI
            // thread even though it only sends a handler message.
            this.fragment.recyclerView.postDelayed(new SendCheckFirstInRunnable(this), 300);
        }
    }
}
