package com.vivo.gametrain.ui;

/**
 * Puts back the listeners held in the fragment's fields once the 300 ms pause started by
 * ExamItemClickListener ends.
 */
class RestoreExamListenersRunnable implements Runnable {
    final ExamItemClickListener fragment;

    RestoreExamListenersRunnable(ExamItemClickListener listener) {
        this.fragment = listener;
    }

    @Override
    public void run() {
        this.fragment.fragment.moduleAdapter.setItemClickListener(this.fragment.fragment.selectListener);
        this.fragment.fragment.moduleAdapter.setSecondClickListener(this.fragment.fragment.longClickListener);
        this.fragment.fragment.moduleAdapter.setThirdClickListener(this.fragment.fragment.clickListener);
    }
}
