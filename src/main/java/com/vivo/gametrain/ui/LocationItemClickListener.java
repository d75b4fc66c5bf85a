/*
 * Handles taps on the location grid of VoiceLearnFragment by reading and writing the fragment's
 * package-private fields directly. A tap that changes the selection stops playback, starts or
 * defers the voice download, and records the new position in both the adapter and the fragment.
 */
package com.vivo.gametrain.ui;

import android.view.View;
import android.widget.AdapterView;

import com.vivo.gametrain.environment.VoiceLog;

class LocationItemClickListener implements AdapterView.OnItemClickListener {
    final VoiceLearnFragment fragment;

    LocationItemClickListener(VoiceLearnFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        VoiceLog.debug("VoiceLearnFragment", "onItemSelected: " + position);
        // A repeat tap on the already selected item is ignored unless voicePath is empty, so an
        // item whose voice never loaded can be tapped again to retry.
        if (fragment.selectedPosition != position || fragment.voicePath.equals("")) {
            if (fragment.playService != null) {
                fragment.playService.stop();
            }
            VoiceLog.debug("VoiceLearnFragment", "downloadVoice->mLocationGridView onClick");
            // Before the list arrives, the download is deferred; ShowLearnListTask then downloads
            // selectedPosition.
            if (fragment.loadSuccess) {
                fragment.downloadVoice(position);
            } else {
                fragment.pendingVoice = true;
            }

            fragment.learnAdapter.setSelectedPosition(position);
            fragment.selectedPosition = position;
        }
    }
}
