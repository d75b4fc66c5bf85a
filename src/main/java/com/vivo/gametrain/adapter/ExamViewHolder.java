/*
 * Binds one exam page's views and turns each click on them into adapter state changes or listener
 * callbacks. The constructor looks up the views, sizes the buttons and the timer by locale, and
 * routes all eight clickable views to onClick. An option click calls the adapter's resetHolder
 * first, then highlights one option and stores its letter in selectedAnswer. A submit click reads
 * that letter and the reveal button's visibility to pick one of three outcomes. The adapter's
 * listeners are read at click time, so they can be set after pages exist, and null listeners are
 * skipped.
 */
package com.vivo.gametrain.adapter;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.gametrain.R;
import com.vivo.gametrain.environment.DensityUtils;
import com.vivo.gametrain.environment.DeviceInfoUtil;
import com.vivo.gametrain.widget.MyRelativeLayout;
import com.vivo.gametrain.widget.ScrollTextView;

class ExamViewHolder implements View.OnClickListener {
    /**
     * Gets setIntercept(true) on submit and setIntercept(false) 300 ms later through ExamRunnable.
     */
    MyRelativeLayout container;
    ImageView backIcon;
    ImageView thumbImage;
    RelativeLayout questionLayout;
    ScrollTextView questionText;
    TextView timerText;
    Button nextButton;
    LinearLayout hintLayout;
    RelativeLayout optionALayout;
    TextView optionAText;
    ImageView optionAIcon;
    RelativeLayout optionBLayout;
    TextView optionBText;
    ImageView optionBIcon;
    RelativeLayout optionCLayout;
    TextView optionCText;
    ImageView optionCIcon;
    RelativeLayout optionDLayout;
    TextView optionDText;
    ImageView optionDIcon;
    Button revealButton;
    Button submitButton;

    /**
     * Holds "A" to "D" after an option click, or the empty string when nothing is chosen;
     * resetHolder empties it, and submit treats empty as no answer.
     */
    String selectedAnswer;

    /**
     * Owning adapter; it supplies the context, the four listeners, resetHolder and checkAnswer.
     */
    final VoiceExamAdapter adapter;

    ExamViewHolder(VoiceExamAdapter adapter,View view) {

        this.adapter = adapter;

        // Starting empty means a submit before any option click takes the no-answer branch, unless
        // the reveal button is already visible.
        selectedAnswer = "";

        container = view.findViewById(R.id.container);
        backIcon = view.findViewById(R.id.icon_back);
        thumbImage = view.findViewById(R.id.thumb_image);

        questionLayout = view.findViewById(R.id.exam_question_layout);
        questionText = view.findViewById(R.id.text_exam_question);
        questionText.enableMarquee();
        timerText = view.findViewById(R.id.text_exam_timer);

        nextButton = view.findViewById(R.id.btn_next);

        hintLayout = view.findViewById(R.id.layout_exam_hint);

        optionALayout = view.findViewById(R.id.layout_exam_optionA);
        optionAText = view.findViewById(R.id.text_exam_option_a);
        optionAIcon = view.findViewById(R.id.exam_option_a_icon);
        optionBLayout = view.findViewById(R.id.layout_exam_optionB);
        optionBText = view.findViewById(R.id.text_exam_option_b);
        optionBIcon = view.findViewById(R.id.exam_option_b_icon);
        optionCLayout = view.findViewById(R.id.layout_exam_optionC);
        optionCText = view.findViewById(R.id.text_exam_option_c);
        optionCIcon = view.findViewById(R.id.exam_option_c_icon);
        optionDLayout = view.findViewById(R.id.layout_exam_optionD);
        optionDText = view.findViewById(R.id.text_exam_option_d);
        optionDIcon = view.findViewById(R.id.exam_option_d_icon);

        revealButton = view.findViewById(R.id.btn_exam_reveal);
        submitButton = view.findViewById(R.id.btn_exam_submit);

        // This is the same default label that resetHolder restores after checkAnswer has switched
        // it to the next string.
        submitButton.setText(adapter.context.getResources().getString(R.string.voice_exam_button));

        // The zh-CN locale gets smaller sizes (sp18 buttons, sp14 timer) and a narrower timer
        // (dp48 wide, dp8 and dp4 margins); every other locale gets sp19, sp15, dp52, dp9 and dp3.
        if (DeviceInfoUtil.getLocale().equals("zh-CN")) {
            // The scaled value is passed in DIP units, so whatever DensityUtils returns is treated
            // as dp when applied.
            float textSize = DensityUtils.getScaledDimension(adapter.context, adapter.context.getResources().getDimension(R.dimen.sp18));
            nextButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            revealButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            submitButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);

            float timerTextSize = DensityUtils.getScaledDimension(adapter.context, adapter.context.getResources().getDimension(R.dimen.sp14));
            timerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, timerTextSize);
            // The cast needs the timer's parent to be a RelativeLayout, or it throws
            // ClassCastException; the params are changed in place.
            RelativeLayout.LayoutParams timerParams = (RelativeLayout.LayoutParams) timerText.getLayoutParams();
            timerParams.width = (int) adapter.context.getResources().getDimension(R.dimen.dp48);
            timerParams.setMarginStart((int) adapter.context.getResources().getDimension(R.dimen.dp8));
            timerParams.setMarginEnd((int) adapter.context.getResources().getDimension(R.dimen.dp4));
            // Setting the params back makes the view request a new layout with the changed width
            // and margins.
            timerText.setLayoutParams(timerParams);
        } else {
            float textSize = DensityUtils.getScaledDimension(adapter.context, adapter.context.getResources().getDimension(R.dimen.sp19));
            nextButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            revealButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            submitButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);

            float timerTextSize = DensityUtils.getScaledDimension(adapter.context, adapter.context.getResources().getDimension(R.dimen.sp15));
            timerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, timerTextSize);
            RelativeLayout.LayoutParams timerParams = (RelativeLayout.LayoutParams) timerText.getLayoutParams();
            timerParams.width = (int) adapter.context.getResources().getDimension(R.dimen.dp52);
            timerParams.setMarginStart((int) adapter.context.getResources().getDimension(R.dimen.dp9));
            timerParams.setMarginEnd((int) adapter.context.getResources().getDimension(R.dimen.dp3));
            timerText.setLayoutParams(timerParams);
        }


        // All eight views share this holder as their listener, and onClick tells them apart by
        // view id.
        backIcon.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        optionALayout.setOnClickListener(this);
        optionBLayout.setOnClickListener(this);
        optionCLayout.setOnClickListener(this);
        optionDLayout.setOnClickListener(this);
        revealButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed below fall through and do nothing.
        switch (v.getId()) {
            // Back and next only forward to the adapter's listeners; they change no page state.
            case R.id.icon_back:
                if (adapter.backListener!= null) {
                    adapter.backListener.onBackClick();
                }
                break;
            case R.id.btn_next:
                if (adapter.nextListener!= null) {
                    adapter.nextListener.onNext();
                }
                break;
            // resetHolder runs first and clears every option's highlight, icon and lock. For
            // example, clicking B after A leaves selectedAnswer as "B" with only B highlighted.
            case R.id.layout_exam_optionA:
                adapter.resetHolder(this);
                selectedAnswer = "A";
                optionAText.setBackgroundResource(R.drawable.exam_option_click_background);
                optionAText.setTextColor(adapter.context.getResources().getColor(R.color.exam_option_option_select));
                // Marquee together with setSelected(true) lets the chosen option scroll its full
                // text; resetHolder restores END ellipsis and the unselected state.
                optionAText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                optionAText.setSelected(true);
                break;
            case R.id.layout_exam_optionB:
                adapter.resetHolder(this);
                selectedAnswer = "B";
                optionBText.setBackgroundResource(R.drawable.exam_option_click_background);
                optionBText.setTextColor(adapter.context.getResources().getColor(R.color.exam_option_option_select));
                optionBText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                optionBText.setSelected(true);
                break;
            case R.id.layout_exam_optionC:
                adapter.resetHolder(this);
                selectedAnswer = "C";
                optionCText.setBackgroundResource(R.drawable.exam_option_click_background);
                optionCText.setTextColor(adapter.context.getResources().getColor(R.color.exam_option_option_select));
                optionCText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                optionCText.setSelected(true);
                break;
            case R.id.layout_exam_optionD:
                adapter.resetHolder(this);
                selectedAnswer = "D";
                optionDText.setBackgroundResource(R.drawable.exam_option_click_background);
                optionDText.setTextColor(adapter.context.getResources().getColor(R.color.exam_option_option_select));
                optionDText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                optionDText.setSelected(true);
                break;
            // Reveal returns the page to its unanswered state and shows the question again before
            // finishListener is told.
            case R.id.btn_exam_reveal:
                // Once this is hidden, the next submit no longer takes the next-question branch.
                revealButton.setVisibility(View.INVISIBLE);
                adapter.resetHolder(this);
                questionLayout.setVisibility(View.VISIBLE);
                // This is the same count of 15 that bindExam writes when the page is first bound.
                String countDown = String.format(adapter.context.getResources().getString(R.string.voice_exam_timer), 15);
                timerText.setText(countDown);
                hintLayout.setVisibility(View.GONE);
                // Skipped when no finish listener has been set.
                if (adapter.finishListener != null)
                    adapter.finishListener.onAnswerRevealed();
                break;
            case R.id.btn_exam_submit:
                // Sets the container's intercept flag. The postDelayed task clears it after 300 ms
                // on the view's thread, whichever branch runs below.
                container.setIntercept(true);
                container.postDelayed(new ExamRunnable(this), 300);
                // The reveal button only becomes visible in checkAnswer's wrong-answer branch,
                // which also relabels submit; in that state submit just fires onNextQuestion.
                if (revealButton.getVisibility() == View.VISIBLE) {
                    if (adapter.answerListener != null)
                        adapter.answerListener.onNextQuestion();
                } else if (selectedAnswer.equals("")) {
                    if (adapter.answerListener != null)
                        adapter.answerListener.onNoAnswerSelected();
                } else {
                    // The options are locked before grading so the marked result cannot be changed
                    // by another click; only reveal's resetHolder unlocks them again.
                    optionALayout.setClickable(false);
                    optionBLayout.setClickable(false);
                    optionCLayout.setClickable(false);
                    optionDLayout.setClickable(false);
                    // checkAnswer grades against the adapter's currentIndex, which is set through
                    // setCurrentIndex, not against this holder's own page position.
                    adapter.checkAnswer(this);
                }
                break;
        }
    }
}
