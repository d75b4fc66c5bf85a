/*
 * Converts sizes using the display metrics of the given context's resources; the two int
 * conversions round to the nearest whole unit.
 */
package com.vivo.gametrain.environment;

import android.content.Context;

/**
 * Conversions between pixels and the density-independent units of the current display.
 */
public class DensityUtils {

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds non-negative values to nearest: 10 dp at density
        // 2.75 gives 27.5 + 0.5, which casts to 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int pxToDp(Context context, float px) {
        // The same rounding the other way: 28 px at density 2.75 gives 10.18 + 0.5, which casts to
        // 10 dp.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A pixel size in sp units, that is divided by the font-scaled density: applied as dip, the
     * text keeps its designed size whatever the user's font scale.
     */
    public static float getScaledDimension(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * A pixel size in dp units, kept as a float for text sizes.
     */
    public static float adaptSize(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }
}
