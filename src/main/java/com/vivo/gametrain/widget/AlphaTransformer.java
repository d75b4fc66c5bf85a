/*
 * Fades ViewPager pages by their distance from the centre: a page at position 0 is opaque, one at
 * ±0.5 is half transparent, and pages beyond ±1 are reset to opaque.
 */
package com.vivo.gametrain.widget;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 一句话描述:ViewPager滑动透明化
 */

public class AlphaTransformer implements ViewPager.PageTransformer {

    public AlphaTransformer() {
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(1);
        } else { // [-1,1]

            float factor = 1 - Math.abs(position);
            page.setAlpha(factor);
        }
    }
}
