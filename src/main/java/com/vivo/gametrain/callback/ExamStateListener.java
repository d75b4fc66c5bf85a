package com.vivo.gametrain.callback;

/**
 * Both callbacks carry the page index and the chosen answer text.
 */
public interface ExamStateListener {

    void onOptionSelected(int currentIndex, String answer);

    void onOptionChanged(int currentIndex, String answer);

}
