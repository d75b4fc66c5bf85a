/*
 * Holds the child views of one module row so an adapter can bind data without repeating view
 * lookups. The constructor resolves each child once through findViewById and keeps a reference to
 * the owning adapter alongside them.
 */
package com.vivo.gametrain.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vivo.gametrain.R;
import com.vivo.gametrain.widget.MyRelativeLayout;
import com.vivo.gametrain.widget.RoundRectImageView;
import com.vivo.gametrain.widget.ScrollTextView;

class VoiceModuleViewHolder extends RecyclerView.ViewHolder {
    final VoiceModuleAdapter adapter;
    MyRelativeLayout itemLayout;
    LinearLayout contentLayout;
    RelativeLayout leftLayout;
    ScrollTextView titleText;
    RelativeLayout rightLayout;
    ScrollTextView subtitleText;
    RoundRectImageView coverImage;
    ImageView iconImage;
    ImageView arrowImage;
    ScrollTextView nameText;

    /**
     * Each lookup is by resource id within the inflated row view. An id that is absent from that
     * layout leaves its field null, so binding code must match the layout the adapter inflates.
     */
    VoiceModuleViewHolder(VoiceModuleAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        itemLayout = view.findViewById(R.id.voice_module_item_content_bg);
        contentLayout = view.findViewById(R.id.llMaterialLayout);
        leftLayout = view.findViewById(R.id.llTextLayout);
        titleText = view.findViewById(R.id.voice_module_title);
        rightLayout = view.findViewById(R.id.rlColorLayout);
        subtitleText = view.findViewById(R.id.voice_module_subtitle);
        coverImage = view.findViewById(R.id.voice_module_item_logo);
        iconImage = view.findViewById(R.id.ivLogo);
        arrowImage = view.findViewById(R.id.arrow);
        nameText = view.findViewById(R.id.voice_module_item_name);
    }
}
