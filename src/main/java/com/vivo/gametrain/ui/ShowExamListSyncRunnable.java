/*
 * Shows exam data from a first load, then decides whether to query again. A non-empty list always
 * replaces the fragment's list and rebuilds the adapter; a null or empty one shows the back button
 * instead. With a network connection it queues message 1 on workHandler for a remote query.
 * Offline, it requests page 0's audio only when data was present.
 */
package com.vivo.gametrain.ui;

import android.view.View;

import com.vivo.gametrain.entity.ExamBean;
import com.vivo.gametrain.environment.NetworkMonitor;
import com.vivo.gametrain.environment.VoiceLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示题库列表数据，有网络时再请求题库，否则加载首题音频
 */
class ShowExamListSyncRunnable implements Runnable {
    final VoiceExamFragment fragment;
    final List<ExamBean> examList;

    ShowExamListSyncRunnable(VoiceExamFragment fragment, List<ExamBean> list) {
        this.fragment = fragment;
        this.examList = list;
    }

    @Override
    public void run() {
        // Returns early when the fragment has no context, since the view updates below need it
        // attached.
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
            fragment.examList.clear();
            fragment.examList.addAll(examList);
            fragment.setupAdapter();
        } else {
            VoiceLog.debug("VoiceExamFragment", "showQuerySuccess: data is null");
            fragment.backButton.setVisibility(View.VISIBLE);
            fragment.viewPager.setVisibility(View.GONE);
        }
        if (NetworkMonitor.getInstance().isNetworkConnected()) {
            fragment.workHandler.sendEmptyMessage(1);
        } else {
            if (examList != null && examList.size() > 0) {
                fragment.downloadVoice(0);
            }
        }
    }
}
