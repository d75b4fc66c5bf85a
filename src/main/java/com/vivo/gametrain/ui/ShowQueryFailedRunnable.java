/*
 * After a failed exam query, unless the fragment has no context, it clears initialized, shows the
 * back button in place of the pager and shows the request-failed toast. With initialized false,
 * NetworkRecoveryCallback may query again when the network returns.
 */
package com.vivo.gametrain.ui;

import android.view.View;

import com.vivo.gametrain.R;
import com.vivo.gametrain.TrainingApplication;

/**
 * 题库请求失败时展示 Toast 并显示返回按钮
 */
class ShowQueryFailedRunnable implements Runnable {
    final VoiceExamFragment fragment;

    ShowQueryFailedRunnable(VoiceExamFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getContext() == null) {
            return;
        }
        fragment.initialized = false;
        fragment.backButton.setVisibility(View.VISIBLE);
        fragment.viewPager.setVisibility(View.GONE);
        fragment.showToast(TrainingApplication.getInstance()
                .getResources()
                .getString(R.string.play_request_failed));
    }
}
