package com.vivo.gametrain.ui;

/**
 * Puts back the listeners held in the fragment's fields once the 300 ms pause started by
 * LearnItemClickListener ends.
 */
class RestoreLearnListenersRunnable implements Runnable {
    final LearnItemClickListener fragment;

    RestoreLearnListenersRunnable(LearnItemClickListener listener) {
        this.fragment = listener;
    }

    @Override
    public void run() {
        this.fragment.fragment.moduleAdapter.setSelectListener(this.fragment.fragment.selectListener);
        this.fragment.fragment.moduleAdapter.setLongClickListener(this.fragment.fragment.longClickListener);
        this.fragment.fragment.moduleAdapter.setClickListener(this.fragment.fragment.clickListener);
    }
}
