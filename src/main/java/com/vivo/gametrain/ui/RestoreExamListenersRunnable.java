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
        this.fragment.fragment.moduleAdapter.setSelectListener(this.fragment.fragment.selectListener);
        this.fragment.fragment.moduleAdapter.setLongClickListener(this.fragment.fragment.longClickListener);
        this.fragment.fragment.moduleAdapter.setClickListener(this.fragment.fragment.clickListener);
    }
}
