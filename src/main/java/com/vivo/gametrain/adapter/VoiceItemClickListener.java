/*
 * Receives a clicked item's view and its position in the list.
 */
package com.vivo.gametrain.adapter;

import android.view.View;

public interface VoiceItemClickListener {
    void onItemClick(View view, int position);
}
