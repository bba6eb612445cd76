/*
 * Converts dp to pixels and reads the screen width, from any context's resources.
 */
package com.belmenex.writepunjabitextonphoto.utils;

import android.content.Context;

public class DisplayHelper {

    public static int dpToPx(Context context, int dp) {
        // For example, 56 dp at density 1.5 is 84 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * In pixels. Any context works, unlike MainActivity.getDisplayWidth.
     */
    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
