package com.vivo.gametrain.adapter;

/**
 * Fired by a click on an exam page's back icon.
 */
public interface ExamOptionListener {

    void onBackClick();

}
