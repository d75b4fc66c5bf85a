package com.vivo.gametrain.adapter;

/**
 * Fired by a click on an exam page's back icon, whatever its name suggests.
 */
public interface ExamOptionListener {

    void onOptionClick();

}
