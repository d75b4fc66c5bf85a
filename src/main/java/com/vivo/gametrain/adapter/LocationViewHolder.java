/*
 * Holds the container and location views found in one learn row; LearnAdapter.getView creates it
 * and keeps it in the row's tag for reuse.
 */
package com.vivo.gametrain.adapter;

import android.view.View;
import android.widget.FrameLayout;

import com.vivo.gametrain.R;
import com.vivo.gametrain.widget.ScrollTextView;

class LocationViewHolder {

    FrameLayout container;
    ScrollTextView locationText;

    final LearnAdapter adapter;

    LocationViewHolder(LearnAdapter adapter,View view) {

        this.adapter = adapter;

        container = view.findViewById(R.id.container);
        locationText = view.findViewById(R.id.text_location);
    }

}
