/*
 * Pager adapter that builds one exam page per ExamBean and holds the grading logic its
 * ExamViewHolders call back into. instantiateItem inflates a page, records it in the views list at
 * its position, binds it with bindExam and adds it to the pager; destroyItem removes it and nulls
 * that slot. resetHolder and checkAnswer change a page's options in answer to holder clicks.
 * checkAnswer grades against the bean at currentIndex, which the owner keeps in step through
 * setCurrentIndex. The context and the four listeners are package-visible so holders can read them
 * at click time.
 */
package com.vivo.gametrain.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.vivo.gametrain.R;
import com.vivo.gametrain.entity.ExamBean;
import com.vivo.gametrain.environment.DeviceInfoUtil;

import java.util.ArrayList;
import java.util.List;

public class VoiceExamAdapter extends PagerAdapter {

    /**
     * Package-visible because the holders load strings, colors and dimensions through it.
     */
    Context context;
    /**
     * This is the index into exams that checkAnswer grades against; it stays 0 until
     * setCurrentIndex is called.
     */
    private int currentIndex = 0;
    private List<ExamBean> exams;
    /**
     * Indexed by page position; slots for pages not yet created or already destroyed hold null.
     */
    private List<View> views;
    ExamNextListener nextListener;
    ExamOptionListener backListener;
    ExamAnswerListener answerListener;
    ExamFinishListener finishListener;

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity check is
        // enough.
        return view == object;
    }

    public VoiceExamAdapter(Context context, List<ExamBean> exams) {
        this.context = context;
        this.exams = exams;
        views = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return exams.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {


        // Inflating with a null parent skips the layout XML's root layout params; the view is
        // attached by addView below.
        View view = LayoutInflater.from(context).inflate(R.layout.item_voice_exam, null);
        // Each inflated page is kept at its position, which getViews and destroyItem index by.
        while (views.size() <= position) {
            // Pads the list with nulls up to the position. For example, instantiating position 3
            // on an empty list adds four nulls (indices 0 to 3), and set then replaces index 3.
            views.add(null);
        }
        views.set(position, view);
        // A fresh holder is made on each instantiation and not stored; it lives on as the click
        // listener of its views.
        ExamViewHolder holder = new ExamViewHolder(this,view);
        ExamBean exam = exams.get(position);
        bindExam(exam, holder);

        // The page is added only after it is fully bound.
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the view stored for this position, which is the same view the pager holds as the
        // object.
        container.removeView(views.get(position));
        // Nulling the slot lets getViews callers see that the page is gone.
        views.set(position, null);
    }

    private void bindExam(ExamBean bean, ExamViewHolder holder) {
        // A newly bound page always starts with the question shown, the hint hidden and the timer
        // at 15.
        holder.questionLayout.setVisibility(View.VISIBLE);
        holder.hintLayout.setVisibility(View.GONE);
        holder.questionText.setText(bean.getQuestion());
        String countDown = String.format(context.getResources().getString(R.string.voice_exam_timer), 15);
        holder.timerText.setText(countDown);

        // The back icon is turned 180 degrees in RTL layouts and reset to 0 otherwise.
        if (DeviceInfoUtil.isRtlLayout()) {
            holder.backIcon.setRotation(180);
        } else {
            holder.backIcon.setRotation(0);
        }
        // Glide shows image_default until the thumbnail has loaded.
        Glide.with(context)
                .load(bean.getThumbnailUrl())
                .placeholder(R.drawable.image_default)
                .into(holder.thumbImage);

        // Each option is made visible, reset to END ellipsis and unselected, and prefixed with its
        // letter; a null option text shows only the prefix, such as "A. ".
        holder.optionALayout.setVisibility(View.VISIBLE);
        holder.optionAText.setEllipsize(TextUtils.TruncateAt.END);
        holder.optionAText.setSelected(false);
        if (bean.getOptionA() != null) {
            holder.optionAText.setText("A. " + bean.getOptionA());
        } else {
            holder.optionAText.setText("A. ");
        }

        holder.optionBLayout.setVisibility(View.VISIBLE);
        holder.optionBText.setEllipsize(TextUtils.TruncateAt.END);
        holder.optionBText.setSelected(false);
        if (bean.getOptionB() != null) {
            holder.optionBText.setText("B. " + bean.getOptionB());
        } else {
            holder.optionBText.setText("B. ");
        }

        holder.optionCLayout.setVisibility(View.VISIBLE);
        holder.optionCText.setEllipsize(TextUtils.TruncateAt.END);
        holder.optionCText.setSelected(false);
        if (bean.getOptionC() != null) {
            holder.optionCText.setText("C. " + bean.getOptionC());
        } else {
            holder.optionCText.setText("C. ");
        }

        holder.optionDLayout.setVisibility(View.VISIBLE);
        holder.optionDText.setEllipsize(TextUtils.TruncateAt.END);
        holder.optionDText.setSelected(false);
        if (bean.getOptionD() != null) {
            holder.optionDText.setText("D. " + bean.getOptionD());
        } else {
            holder.optionDText.setText("D. ");
        }
    }

    /**
     * Returns a page to its unanswered state: it clears selectedAnswer, restores the submit label,
     * unlocks all four options, and gives each normal ellipsis, background, color and a hidden
     * icon. ExamViewHolder calls it before every option selection and on reveal, so exactly one
     * option is highlighted after a click.
     */
    void resetHolder(ExamViewHolder holder) {
        holder.selectedAnswer = "";
        // Undoes the next label set by checkAnswer's wrong-answer branch.
        holder.submitButton.setText(context.getResources().getString(R.string.voice_exam_button));
        // Unlocks the options that submit locked before grading.
        holder.optionALayout.setClickable(true);
        holder.optionBLayout.setClickable(true);
        holder.optionCLayout.setClickable(true);
        holder.optionDLayout.setClickable(true);
        holder.optionAText.setEllipsize(TextUtils.TruncateAt.END);
        holder.optionAText.setSelected(false);
        holder.optionAText.setBackgroundResource(R.drawable.exam_option_normal_background);
        holder.optionAText.setTextColor(context.getResources().getColor(R.color.exam_option_normal));
        holder.optionAIcon.setVisibility(View.GONE);
        holder.optionBText.setEllipsize(TextUtils.TruncateAt.END);
        holder.optionBText.setSelected(false);
        holder.optionBText.setBackgroundResource(R.drawable.exam_option_normal_background);
        holder.optionBText.setTextColor(context.getResources().getColor(R.color.exam_option_normal));
        holder.optionBIcon.setVisibility(View.GONE);
        holder.optionCText.setEllipsize(TextUtils.TruncateAt.END);
        holder.optionCText.setSelected(false);
        holder.optionCText.setBackgroundResource(R.drawable.exam_option_normal_background);
        holder.optionCText.setTextColor(context.getResources().getColor(R.color.exam_option_normal));
        holder.optionCIcon.setVisibility(View.GONE);
        holder.optionDText.setEllipsize(TextUtils.TruncateAt.END);
        holder.optionDText.setSelected(false);
        holder.optionDText.setBackgroundResource(R.drawable.exam_option_normal_background);
        holder.optionDText.setTextColor(context.getResources().getColor(R.color.exam_option_normal));
        holder.optionDIcon.setVisibility(View.GONE);
    }

    /**
     * Compares the holder's selectedAnswer with the answer of exams.get(currentIndex). A correct
     * answer only fires onCorrectAnswer and leaves the options locked and unmarked. A wrong answer
     * relabels submit, shows the reveal button (so the next submit fires onNextQuestion), and
     * marks the correct option and then the chosen one.
     */
    final void checkAnswer(ExamViewHolder holder) {
        ExamBean currentBean = exams.get(currentIndex);
        // equals is called on this value, so a bean whose answer is null throws
        // NullPointerException here.
        String correctAnswer = currentBean.getAnswer();

        if (correctAnswer.equals(holder.selectedAnswer)) {
            if (answerListener != null)
                answerListener.onCorrectAnswer();
        } else {
            // The label change goes with the reveal button becoming visible, and ExamViewHolder's
            // submit branch checks for that visibility.
            holder.submitButton.setText(context.getResources().getString(R.string.exam_next));
            holder.revealButton.setVisibility(View.VISIBLE);
            // All icons are hidden before marking, so only the two marked options show one.
            resetOptionIcons(holder);
            // An answer other than "A" to "D" marks no option as correct, although the chosen
            // option is still marked wrong below.
            if (correctAnswer.equals("A")) {
                holder.optionAText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                holder.optionAText.setBackgroundResource(R.drawable.exam_correct_option_background);
                holder.optionAText.setSelected(true);
                holder.optionAIcon.setVisibility(View.VISIBLE);
                holder.optionAIcon.setImageResource(R.drawable.option_correct_icon);
            } else if (correctAnswer.equals("B")) {
                holder.optionBText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                holder.optionBText.setBackgroundResource(R.drawable.exam_correct_option_background);
                holder.optionBText.setSelected(true);
                holder.optionBIcon.setVisibility(View.VISIBLE);
                holder.optionBIcon.setImageResource(R.drawable.option_correct_icon);
            } else if (correctAnswer.equals("C")) {
                holder.optionCText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                holder.optionCText.setBackgroundResource(R.drawable.exam_correct_option_background);
                holder.optionCText.setSelected(true);
                holder.optionCIcon.setVisibility(View.VISIBLE);
                holder.optionCIcon.setImageResource(R.drawable.option_correct_icon);
            } else if (correctAnswer.equals("D")) {
                holder.optionDText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                holder.optionDText.setBackgroundResource(R.drawable.exam_correct_option_background);
                holder.optionDText.setSelected(true);
                holder.optionDIcon.setVisibility(View.VISIBLE);
                holder.optionDIcon.setImageResource(R.drawable.option_correct_icon);
            }

            // This runs after the correct-option marks, and since the two letters differ here, the
            // two chains never touch the same option. For example, answer "C" with choice "A"
            // gives C the correct background, marquee and icon, and A the wrong background and
            // icon.
            if (holder.selectedAnswer.equals("A")) {
                holder.optionAText.setBackgroundResource(R.drawable.exam_wrong_option_background);
                holder.optionAIcon.setVisibility(View.VISIBLE);
                holder.optionAIcon.setImageResource(R.drawable.option_wrong_icon);
            } else if (holder.selectedAnswer.equals("B")) {
                holder.optionBText.setBackgroundResource(R.drawable.exam_wrong_option_background);
                holder.optionBIcon.setVisibility(View.VISIBLE);
                holder.optionBIcon.setImageResource(R.drawable.option_wrong_icon);
            } else if (holder.selectedAnswer.equals("C")) {

                holder.optionCText.setBackgroundResource(R.drawable.exam_wrong_option_background);
                holder.optionCIcon.setVisibility(View.VISIBLE);
                holder.optionCIcon.setImageResource(R.drawable.option_wrong_icon);
            } else if (holder.selectedAnswer.equals("D")) {
                holder.optionDText.setBackgroundResource(R.drawable.exam_wrong_option_background);
                holder.optionDIcon.setVisibility(View.VISIBLE);
                holder.optionDIcon.setImageResource(R.drawable.option_wrong_icon);
            }
        }
    }

    /**
     * Used only by the wrong-answer path of checkAnswer; resetHolder hides the icons itself.
     */
    private void resetOptionIcons(ExamViewHolder holder) {
        holder.optionAIcon.setVisibility(View.GONE);
        holder.optionBIcon.setVisibility(View.GONE);
        holder.optionCIcon.setVisibility(View.GONE);
        holder.optionDIcon.setVisibility(View.GONE);
    }

    /**
     * Returns the live list, not a copy; it contains null for pages that are not currently
     * instantiated.
     */
    public List<View> getViews() {
        return views;
    }

    /**
     * This must follow the pager's current page for checkAnswer to grade the right question; it is
     * not bounds-checked, so an index outside exams throws on the next grading.
     */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    /**
     * Listeners can be set or replaced at any time, because holders read them on each click.
     */
    public void setNextListener(ExamNextListener nextListener) {
        this.nextListener = nextListener;
    }

    public void setBackListener(ExamOptionListener backListener) {
        this.backListener = backListener;
    }

    public void setAnswerListener(ExamAnswerListener answerListener) {
        this.answerListener = answerListener;
    }

    public void setFinishListener(ExamFinishListener finishListener) {
        this.finishListener = finishListener;
    }
}
