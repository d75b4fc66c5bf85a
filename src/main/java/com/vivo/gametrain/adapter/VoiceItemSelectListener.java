/*
 * Another view-and-position callback with the same signature as the click listener.
 */
package com.vivo.gametrain.adapter;

import android.view.View;

public interface VoiceItemSelectListener {
    void onItemClick(View view, int position);
}
