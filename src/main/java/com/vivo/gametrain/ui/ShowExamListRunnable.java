/*
 * Applies a fetched exam list, doing nothing if the fragment has no context. It shows the pager
 * and clears initialized. A non-empty list replaces the stored list and rebuilds the adapter only
 * when the stored list is empty or its first item's exam version differs; audio for page 0 is
 * requested either way. A null or empty result shows the back button and a no-data toast instead.
 */
package com.vivo.gametrain.ui;

import android.view.View;

import com.vivo.gametrain.R;
import com.vivo.gametrain.TrainingApplication;
import com.vivo.gametrain.entity.ExamBean;
import com.vivo.gametrain.environment.VoiceLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示题库列表数据，版本变化时才刷新列表
 */
class ShowExamListRunnable implements Runnable {
    final VoiceExamFragment fragment;
    final List<ExamBean> examList;

    ShowExamListRunnable(VoiceExamFragment fragment, List<ExamBean> list) {
        this.fragment = fragment;
        this.examList = list;
    }

    @Override
    public void run() {
        if (fragment.getContext() == null) {
            return;
        }
        fragment.backButton.setVisibility(View.GONE);
        fragment.viewPager.setVisibility(View.VISIBLE);
        fragment.initialized = false;
        if (fragment.examList == null) {
            fragment.examList = new ArrayList<>();
        }
        if (examList != null && examList.size() > 0) {
            VoiceLog.debug("VoiceExamFragment", "showQuerySuccess: " + examList.toString());
            // Example: when the stored first item and the new first item have the same version,
            // the adapter and its pages are kept and only the first question's audio is requested.
            if (fragment.examList.size() == 0
                || !fragment.examList.get(0).getExamVer().equals(examList.get(0).getExamVer())) {
                fragment.examList.clear();
                fragment.examList.addAll(examList);
                fragment.setupAdapter();
            }
            fragment.downloadVoice(0);
        } else {
            VoiceLog.debug("VoiceExamFragment", "showQuerySuccess: data is null");
            fragment.backButton.setVisibility(View.VISIBLE);
            fragment.viewPager.setVisibility(View.GONE);
            fragment.showToast(TrainingApplication.getInstance()
                    .getResources()
                    .getString(R.string.play_no_data_tip));
        }
    }
}
