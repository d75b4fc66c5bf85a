/*
 * Fills the learn screen from loaded data. The cover image, prompt and description come from the
 * LearnExtBean, and a non-empty list replaces learnList and rebuilds the adapter. With a network
 * connection it queues message 1 on learnHandler. Offline it sets loadSuccess and, if pendingVoice
 * is set, shows the voice at voicePath.
 */
package com.vivo.gametrain.ui;

import android.view.View;

import com.bumptech.glide.Glide;
import com.vivo.gametrain.R;
import com.vivo.gametrain.entity.LearnBean;
import com.vivo.gametrain.entity.LearnExtBean;
import com.vivo.gametrain.environment.NetworkMonitor;
import com.vivo.gametrain.environment.VoiceLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示学习内容与列表，有网络时继续请求数据
 */
class ShowLearnDataRunnable implements Runnable {
    final VoiceLearnFragment fragment;
    final LearnExtBean learnBean;
    final List<LearnBean> learnList;

    ShowLearnDataRunnable(VoiceLearnFragment fragment, LearnExtBean bean, List<LearnBean> list) {
        this.fragment = fragment;
        this.learnBean = bean;
        this.learnList = list;
    }

    @Override
    public void run() {
        if (fragment.getContext() == null) {
            return;
        }
        fragment.started = false;
        fragment.coverView.setVisibility(View.VISIBLE);
        fragment.titleView.setText(learnBean.getPrompt());
        fragment.hintView.setText(learnBean.getDescr());
        // The version stored as the tag is what ShowLearnInfoRunnable compares against; a later
        // bean with the same version leaves the cover and texts as they are.
        fragment.hintView.setTag(learnBean.getVer());
        Glide.with(fragment.activity.getApplicationContext()).load(learnBean.getImgUrl())
                .placeholder(R.drawable.learn_banner)
                .into(fragment.coverView);
        if (fragment.learnList == null) {
            fragment.learnList = new ArrayList<>();
        }
        if (learnList != null && learnList.size() > 0) {
            VoiceLog.debug("VoiceLearnFragment", "showQuerySuccess: " + learnList.toString());
            fragment.learnList.clear();
            fragment.learnList.addAll(learnList);
            fragment.setupAdapter();
        }
        if (NetworkMonitor.getInstance().isNetworkConnected()) {
            fragment.learnHandler.sendEmptyMessage(1);
        } else {
            fragment.loadSuccess = true;
            if (fragment.pendingVoice) {
                fragment.showDownloadSuccess(fragment.voicePath);
            }
        }
    }
}
