/*
 * Restores the adapter's three click listeners after ModuleItemClickListener removed them. The
 * fragment's current moduleClickListener, learnClickListener and examClickListener are read when
 * the runnable executes.
 */
package com.vivo.gametrain.ui;

class RestoreModuleListenersRunnable implements Runnable {
    final ModuleItemClickListener listener;

    RestoreModuleListenersRunnable(ModuleItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.fragment.moduleAdapter.setItemClickListener(this.listener.fragment.moduleClickListener);
        this.listener.fragment.moduleAdapter.setSecondClickListener(this.listener.fragment.learnClickListener);
        this.listener.fragment.moduleAdapter.setThirdClickListener(this.listener.fragment.examClickListener);
    }
}
