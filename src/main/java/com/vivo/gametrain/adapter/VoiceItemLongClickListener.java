/*
 * Same callback shape as the click listener: a view plus an item position.
 */
package com.vivo.gametrain.adapter;

import android.view.View;

public interface VoiceItemLongClickListener {
    void onItemClick(View view, int position);
}
