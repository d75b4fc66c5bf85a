/*
 * Calls setIntercept(false) on the score fragment's container when run. The container's own code
 * decides what that changes for touch handling.
 */
package com.vivo.gametrain.ui;

/**
 * stop intercepting touches
 */
class ReenableInterceptRunnable implements Runnable {
    final VoiceScoreFragment fragment;

    ReenableInterceptRunnable(VoiceScoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.container.setIntercept(false);
    }
}
