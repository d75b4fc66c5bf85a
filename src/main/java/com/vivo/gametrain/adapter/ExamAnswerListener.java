/*
 * Callbacks for the submit button's outcomes, fired from ExamViewHolder and from
 * VoiceExamAdapter's checkAnswer.
 */
package com.vivo.gametrain.adapter;

public interface ExamAnswerListener {

    void onNoAnswerSelected();

    void onCorrectAnswer();

    void onNextQuestion();

}
