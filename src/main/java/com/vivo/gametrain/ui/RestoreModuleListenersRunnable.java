package com.vivo.gametrain.ui;

/**
 * Puts back the listeners held in the fragment's fields once the 300 ms pause started by
 * ModuleItemClickListener ends.
 */
class RestoreModuleListenersRunnable implements Runnable {
    final ModuleItemClickListener fragment;

    RestoreModuleListenersRunnable(ModuleItemClickListener listener) {
        this.fragment = listener;
    }

    @Override
    public void run() {
        this.fragment.fragment.moduleAdapter.setItemClickListener(this.fragment.fragment.selectListener);
        this.fragment.fragment.moduleAdapter.setSecondClickListener(this.fragment.fragment.longClickListener);
        this.fragment.fragment.moduleAdapter.setThirdClickListener(this.fragment.fragment.clickListener);
    }
}
