/*
 * Decides from raw screen coordinates whether a touch should count as a click on the content
 * layout. A touch inside the tested box fires that click when nothing is selected or when it
 * misses the selected row's ivLogo icon. The method returns true only when it fired the click,
 * which consumes the event. A missing layout manager, row or icon lets the event pass.
 */
package com.vivo.gametrain.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.vivo.gametrain.R;
import com.vivo.gametrain.environment.DeviceInfoUtil;

/**
 * Touches inside the root layout but outside the selected item's icon trigger a click on the root layout.
 */
class VoiceModuleTouchListener implements View.OnTouchListener {
    final VoiceModuleFragment fragment;

    VoiceModuleTouchListener(VoiceModuleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int[] rootLocation = new int[2];
        this.fragment.contentLayout.getLocationOnScreen(rootLocation);
        // Outside RTL the box is shifted left by its width and up by its height. For a layout at
        // (500, 300) sized 200x100, the box is x 300..500 and y 200..300; in RTL it is x 500..700
        // and y 300..400.
        if (!DeviceInfoUtil.isRtlLayout()) {
            rootLocation[0] -= this.fragment.contentLayout.getWidth();
            rootLocation[1] -= this.fragment.contentLayout.getHeight();
        }

        // The bounds are strict, so a touch exactly on an edge counts as outside. The event action
        // is not checked, so down, move and up events can each fire the click.
        if (event.getRawX() > rootLocation[0] && event.getRawX() < rootLocation[0] + this.fragment.contentLayout.getWidth() && event.getRawY() > rootLocation[1] && event.getRawY() < rootLocation[1] + this.fragment.contentLayout.getHeight()) {
            // A selectedPosition of -1 means nothing is selected, so any touch inside the box
            // fires the click.
            if (this.fragment.selectedPosition == -1) {
                this.fragment.contentLayout.callOnClick();
                return true;
            }

            if (this.fragment.recyclerView.getLayoutManager() == null) {
                return false;
            }

            // The selected row may be scrolled off screen and not laid out, in which case this
            // returns null.
            View itemView = this.fragment.recyclerView.getLayoutManager().findViewByPosition(this.fragment.selectedPosition);
            if (itemView == null) {
                return false;
            }

            ImageView iconView = itemView.findViewById(R.id.ivLogo);
            if (iconView == null) {
                return false;
            }

            int[] iconLocation = new int[2];
            iconView.getLocationOnScreen(iconLocation);
            // A touch exactly on the icon's edge counts as outside the icon and fires the click.
            if (event.getRawX() <= iconLocation[0] || event.getRawX() >= iconLocation[0] + iconView.getWidth() || event.getRawY() <= iconLocation[1] || event.getRawY() >= iconLocation[1] + iconView.getHeight()) {
                this.fragment.contentLayout.callOnClick();
                return true;
            }
        }

        return false;
    }
}
