/*
 * Click listener that sends the learn fragment back through its onBack.
 */
package com.vivo.gametrain.ui;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final VoiceLearnFragment fragment;

    RetryClickListener(VoiceLearnFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onBack();
    }
}
