/*
 * Resumes the exam when connectivity returns. The fragment is held weakly so the registered
 * callback does not keep it alive, and every call first dismisses the exit dialog. With
 * needsRefresh and initialized both false, a null exam list triggers a fresh query (message 1).
 * Otherwise, if the current page still shows its question with time left but its audio file is
 * absent, the audio is reloaded on the UI thread.
 */
package com.vivo.gametrain.ui;

import android.net.ConnectivityManager;
import android.net.Network;
import android.view.View;

import com.vivo.gametrain.R;
import com.vivo.gametrain.environment.VoiceLog;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 网络恢复回调，重连后自动恢复题库请求和播放操作
 */
class NetworkRecoveryCallback extends ConnectivityManager.NetworkCallback {
    private WeakReference<VoiceExamFragment> fragmentRef;

    NetworkRecoveryCallback(VoiceExamFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        VoiceExamFragment fragment = fragmentRef.get();
        if (fragment == null) {
            return;
        }
        VoiceLog.debug("VoiceExamFragment", "onAvailable: network is available.");
        fragment.dismissExitDialog();
        if (!fragment.needsRefresh && !fragment.initialized) {
            if (fragment.examList == null) {
                VoiceLog.debug("VoiceExamFragment", "NetworkCallback request exam");
                if (fragment.workHandler != null) {
                    fragment.workHandler.sendEmptyMessage(1);
                }
            } else {
                // The size check guards the get below: with 3 page views and current item 2 it
                // passes (3 >= 3), while a pager index beyond the view list skips the reload.
                if (fragment.examAdapter.getViews() != null && fragment.examAdapter.getViews()
                        .size() >= fragment.viewPager.getCurrentItem() + 1) {
                    View itemView = fragment.examAdapter.getViews()
                            .get(fragment.viewPager.getCurrentItem());
                    if (itemView != null && itemView.findViewById(R.id.exam_question_layout)
                            .getVisibility() == View.VISIBLE) {
                        if (fragment.remainingSeconds > 0
                                && (fragment.currentPath == null || !new File(fragment.currentPath)
                                        .exists())) {
                            // Network callbacks are not delivered on the main thread, so the
                            // reload is posted to the UI thread.
                            fragment.activity.runOnUiThread(new ReloadExamPageRunnable(this, fragment));
                        }
                    }
                }
            }
        }
    }
}
