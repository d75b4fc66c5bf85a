/*
 * Reacts to answer outcomes from the exam adapter by moving the fragment's ViewPager forward one
 * page or, on the last page, showing the score screen. Each advance first resets remainingSeconds
 * to 15 so the next question starts a full countdown, and a correct answer also increments
 * correctCount. Choosing nothing only shows a toast.
 */
package com.vivo.gametrain.ui;

import com.vivo.gametrain.R;
import com.vivo.gametrain.TrainingApplication;
import com.vivo.gametrain.adapter.ExamAnswerListener;
import com.vivo.gametrain.environment.VoiceLog;

/**
 * 作答结果监听器，正确则翻页并累计分数，错误则自动翻页，完成后展示成绩
 */
class AnswerResultListener implements ExamAnswerListener {
    final VoiceExamFragment fragment;

    AnswerResultListener(VoiceExamFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCorrectAnswer() {
        fragment.remainingSeconds = 15;
        VoiceLog.debug("VoiceExamFragment",
                "onCorrectAnswer->current: " + fragment.viewPager.getCurrentItem() + ", list size: "
                        + fragment.examList.size());
        fragment.correctCount++;
        // With 5 questions, an answer on page 4 gives 4 + 1 == 5, so the score screen is shown
        // instead of paging past the end; correctCount was raised first, so this last answer is
        // counted.
        if (fragment.viewPager.getCurrentItem() + 1 == fragment.examList.size()) {
            fragment.showScoreFragment();
        } else {
            fragment.viewPager.setCurrentItem(fragment.viewPager.getCurrentItem() + 1);
        }
    }

    @Override
    public void onNextQuestion() {
        fragment.remainingSeconds = 15;
        VoiceLog.debug("VoiceExamFragment",
                "onNextQuestion->current: " + fragment.viewPager.getCurrentItem() + ", list size: "
                        + fragment.examList.size());
        if (fragment.viewPager.getCurrentItem() + 1 == fragment.examList.size()) {
            fragment.showScoreFragment();
        } else {
            fragment.viewPager.setCurrentItem(fragment.viewPager.getCurrentItem() + 1);
        }
    }

    @Override
    public void onNoAnswerSelected() {
        VoiceLog.debug("VoiceExamFragment", "onNoAnswerSelected");
        fragment.showToast(TrainingApplication.getInstance().getResources().getString(R.string.choose_no_answer));
    }
}
