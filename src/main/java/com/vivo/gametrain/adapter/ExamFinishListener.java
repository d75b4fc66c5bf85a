/*
 * Callback fired after the reveal button resets a page and shows its question again.
 */
package com.vivo.gametrain.adapter;

public interface ExamFinishListener {

    void onAnswerRevealed();

}
