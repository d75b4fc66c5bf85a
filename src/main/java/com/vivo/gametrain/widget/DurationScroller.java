/*
 * Scroller whose scrolls all last the same configured time, which is 1500 ms unless setDuration
 * changes it.
 */
package com.vivo.gametrain.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 使用固定时长滚动的Scroller
 */
public class DurationScroller extends Scroller {
    private int duration = 1500;
    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The caller's duration is ignored and the field decides, so both overloads run for the
        // same time.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    /**
     * Applies only to scrolls started after this call.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }
}
