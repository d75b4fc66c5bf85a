/*
 * Keeps a reference to the fragment and calls its hideModuleEmpty once the animation it listens to
 * ends.
 */
package com.vivo.gametrain.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the action button's fade ends, the intro makes way for the module list.
 */
class ButtonAnimationEndListener extends AnimatorListenerAdapter {
    final VoiceModuleFragment fragment;

    ButtonAnimationEndListener(VoiceModuleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.hideModuleEmpty();
    }
}
