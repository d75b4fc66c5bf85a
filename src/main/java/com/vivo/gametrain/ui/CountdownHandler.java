/*
 * Runs the per-question countdown. Each message 258 takes one second off remainingSeconds and
 * writes the formatted time into the current page's timer view. Unless needsRefresh is set, it
 * then posts another 258 through uiHandler one second later. Once the count drops below zero the
 * countdown ends: queued 257 messages on workHandler and queued 258s here are removed, the counter
 * goes back to 15, playback stops, and the page swaps its question layout for the hint layout.
 */
package com.vivo.gametrain.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.vivo.gametrain.R;
import com.vivo.gametrain.environment.VoiceLog;

/**
 * 倒计时消息处理
 */
class CountdownHandler extends Handler {
    final VoiceExamFragment fragment;

    CountdownHandler(VoiceExamFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 258) {
            VoiceLog.debug("VoiceExamFragment", "receive MSG_COUNT_DOWN");
            fragment.remainingSeconds--;
            // Starting from 15, ticks show 14 down to 0; only the next tick, at -1, takes the
            // timeout branch.
            if (fragment.remainingSeconds >= 0) {
                String info = String.format(fragment.activity
                        .getApplicationContext()
                        .getResources()
                        .getString(R.string.exam_time_format), fragment.remainingSeconds);
                if (fragment.examAdapter != null) {
                    // The view is picked by the pager's current index, so only the visible
                    // question's timer changes.
                    View itemView = fragment.examAdapter.getViews()
                            .get(fragment.viewPager.getCurrentItem());
                    if (itemView != null) {
                        // Assumes every page view contains R.id.text_exam_timer.
                        TextView timer = itemView.findViewById(R.id.text_exam_timer);
                        timer.setText(info);
                    }
                }
                if (!fragment.needsRefresh) {
                    if (fragment.uiHandler != null) {
                        fragment.uiHandler
                                .sendEmptyMessageDelayed(258,
                                        1000);
                    }
                }
            } else {
                if (fragment.workHandler != null) {
                    fragment.workHandler.removeMessages(257);
                }
                // Clearing 258 here drops any tick already queued on this handler, so the timeout
                // branch runs once.
                removeMessages(258);
                fragment.remainingSeconds = 15;
                if (fragment.playService != null) {
                    fragment.playService.stop();
                }
                View itemView = fragment.examAdapter.getViews()
                        .get(fragment.viewPager.getCurrentItem());
                if (itemView != null) {
                    itemView.findViewById(R.id.exam_question_layout)
                            .setVisibility(View.GONE);
                    itemView.findViewById(R.id.layout_exam_hint)
                            .setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
