/*
 * Callback fired when a page's next button is clicked in ExamViewHolder.
 */
package com.vivo.gametrain.adapter;

public interface ExamNextListener {

    void onNext();

}
