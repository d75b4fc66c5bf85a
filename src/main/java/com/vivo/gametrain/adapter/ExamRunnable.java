/*
 * Delayed task that clears the page container's intercept flag, which a submit click set 300 ms
 * earlier.
 */
package com.vivo.gametrain.adapter;

class ExamRunnable implements Runnable {

    final ExamViewHolder holder;

    ExamRunnable(ExamViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.container.setIntercept(false);
    }
}
