/*
 * Handles a click on a card's name text; it passes the cover image rather than the clicked view to
 * the item listener, so it behaves exactly like a cover click.
 */
package com.vivo.gametrain.adapter;

import android.view.View;

class ModuleTitleClickListener implements View.OnClickListener {

    final VoiceModuleAdapter adapter;
    final VoiceModuleViewHolder holder;

    ModuleTitleClickListener(VoiceModuleAdapter adapter, VoiceModuleViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null)
            adapter.itemClickListener.onItemClick(holder.coverImage, holder.getAdapterPosition());
    }
}
