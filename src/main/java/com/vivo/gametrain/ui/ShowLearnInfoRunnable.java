/*
 * Applies learn info fetched later and clears started. A bean with a non-blank image URL redraws
 * the cover, prompt and description only when the hint view's version tag differs from the bean's
 * version, then queues message 2 on learnHandler. A null bean or blank URL shows the no-data toast
 * instead.
 */
package com.vivo.gametrain.ui;

import android.view.View;

import com.bumptech.glide.Glide;
import com.vivo.gametrain.R;
import com.vivo.gametrain.TrainingApplication;
import com.vivo.gametrain.entity.LearnExtBean;

/**
 * 版本变化时更新已展示的学习内容
 */
class ShowLearnInfoRunnable implements Runnable {
    final VoiceLearnFragment fragment;
    final LearnExtBean learnBean;

    ShowLearnInfoRunnable(VoiceLearnFragment fragment, LearnExtBean bean) {
        this.fragment = fragment;
        this.learnBean = bean;
    }

    @Override
    public void run() {
        if (fragment.getContext() == null) {
            return;
        }
        fragment.started = false;
        if (learnBean != null && learnBean.getImgUrl() != null && !learnBean.getImgUrl()
                .trim()
                .equals("")) {
            // A null tag skips the redraw, and so does a tag equal to getVer(); message 2 is still
            // sent in both cases.
            if (fragment.hintView.getTag() != null && !fragment.hintView.getTag()
                    .toString()
                    .equals(learnBean.getVer())) {
                fragment.coverView.setVisibility(View.VISIBLE);
                fragment.titleView.setText(learnBean.getPrompt());
                fragment.hintView.setText(learnBean.getDescr());
                Glide.with(fragment.activity.getApplicationContext()).load(learnBean.getImgUrl())
                        .placeholder(R.drawable.learn_banner)
                        .into(fragment.coverView);
            }
            if (fragment.learnHandler != null) {
                fragment.learnHandler.sendEmptyMessage(2);
            }
        } else {
            fragment.showToast(TrainingApplication.getInstance()
                    .getResources()
                    .getString(R.string.play_no_data_tip));
        }
    }
}
