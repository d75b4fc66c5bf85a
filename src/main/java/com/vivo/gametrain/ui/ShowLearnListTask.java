/*
 * Applies the result of a learn-list query to the fragment. It ends the in-flight state, and
 * replaces the fragment's list and rebuilds the adapter only when the data is new. It then marks
 * loading as done and runs any download that a tap had deferred.
 */
package com.vivo.gametrain.ui;

import com.vivo.gametrain.R;
import com.vivo.gametrain.TrainingApplication;
import com.vivo.gametrain.environment.VoiceLog;
import com.vivo.gametrain.entity.LearnBean;

import java.util.ArrayList;
import java.util.List;

class ShowLearnListTask implements Runnable {
    final VoiceLearnFragment fragment;
    final List<LearnBean> learnList;

    ShowLearnListTask(VoiceLearnFragment fragment, List<LearnBean> learnList) {
        this.fragment = fragment;
        this.learnList = learnList;
    }

    @Override
    public void run() {
        if (fragment.getContext() == null) return;
        fragment.started = false;
        if (fragment.learnList == null) fragment.learnList = new ArrayList<>();
        if (learnList != null && learnList.size() > 0) {
            // 列表为空或版本不同时才刷新
            if (fragment.learnList.size() == 0 || !learnList.get(0).getVer().
                    equals(fragment.learnList.get(0).getVer())) {
                VoiceLog.debug("VoiceLearnFragment", "showQuerySuccess: " + learnList.toString());
                fragment.learnList.clear();
                fragment.learnList.addAll(learnList);
                fragment.setupAdapter();
            }
        } else {
            VoiceLog.debug("VoiceLearnFragment", "showQuerySuccess: data is null");
            // 无数据，提示
            fragment.showToast(TrainingApplication.getInstance().getResources().getString(R.string.load_nodata));
        }
        // Set even when the result was empty, so later grid taps download at once instead of being
        // deferred again.
        fragment.loadSuccess = true;
        if (fragment.pendingVoice) {
            fragment.downloadVoice(fragment.selectedPosition);
        }
    }
}
