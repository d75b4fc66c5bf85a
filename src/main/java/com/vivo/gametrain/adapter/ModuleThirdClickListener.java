/*
 * Handles a click on a card's right layout by passing the clicked view and the holder's adapter
 * position, read at click time, to the third listener if one is set.
 */
package com.vivo.gametrain.adapter;

import android.view.View;

class ModuleThirdClickListener implements View.OnClickListener {

    final VoiceModuleAdapter adapter;
    final VoiceModuleViewHolder holder;

    ModuleThirdClickListener(VoiceModuleAdapter adapter, VoiceModuleViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.thirdClickListener != null)
            adapter.thirdClickListener.onItemClick(v, holder.getAdapterPosition());
    }
}
