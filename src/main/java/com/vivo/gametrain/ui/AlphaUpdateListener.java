/*
 * Applies each animation frame's alpha to the fragment's tip view and action button together, so
 * the two fade in step.
 */
package com.vivo.gametrain.ui;

import android.animation.ValueAnimator;

class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final VoiceModuleFragment fragment;

    AlphaUpdateListener(VoiceModuleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The cast needs a float-valued animator; any other value type throws ClassCastException.
        float alphaValue = (Float)animator.getAnimatedValue();
        this.fragment.tipView.setAlpha(alphaValue);
        this.fragment.actionButton.setAlpha(alphaValue);
    }
}
