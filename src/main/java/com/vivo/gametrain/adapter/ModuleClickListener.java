/*
 * Handles a click on a card's cover image by passing the cover and the holder's adapter position,
 * read at click time, to the adapter's item listener if one is set.
 */
package com.vivo.gametrain.adapter;

import android.view.View;

class ModuleClickListener implements View.OnClickListener {

    final VoiceModuleAdapter adapter;
    final VoiceModuleViewHolder holder;

    ModuleClickListener(VoiceModuleAdapter adapter, VoiceModuleViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null)
            adapter.itemClickListener.onItemClick(holder.coverImage, holder.getAdapterPosition());
    }
}
