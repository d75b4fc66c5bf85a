/*
 * Once the user allows network access, asks the activity to request its PERMISSIONS set, passing
 * the activity itself as the second argument.
 */
package com.vivo.gametrain.ui;

import com.vivo.gametrain.dialog.NetAccessCallback;

class NetworkAccessCallback implements NetAccessCallback {
    final VoiceTrainingActivity activity;

    NetworkAccessCallback(VoiceTrainingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnNetAccessAllow() {
        this.activity.requestPermissions(VoiceTrainingActivity.PERMISSIONS, this.activity);
    }
}
