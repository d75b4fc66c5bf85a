/*
 * Handles a click on a card's left layout by passing the clicked view and the holder's adapter
 * position, read at click time, to the second listener if one is set.
 */
package com.vivo.gametrain.adapter;

import android.view.View;

class ModuleSecondClickListener implements View.OnClickListener {

    final VoiceModuleAdapter adapter;
    final VoiceModuleViewHolder holder;

    ModuleSecondClickListener(VoiceModuleAdapter adapter, VoiceModuleViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.secondClickListener != null)
            adapter.secondClickListener.onItemClick(v, holder.getAdapterPosition());
    }
}
