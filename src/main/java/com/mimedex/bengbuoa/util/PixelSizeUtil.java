/*
 * Reads the screen width in dp or px, and the status bar height, from the given context's
 * resources.
 */
package com.mimedex.bengbuoa.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class PixelSizeUtil {

    /**
     * 屏幕宽度(dp)
     */
    public static float getAndroidScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Pixels divided by density give dp: 1080 px at density 3.0 is 360 dp.
        return metrics.widthPixels / metrics.density;
    }

    /**
     * 屏幕宽度(px)
     */
    public static float getAndroidScreenWidthPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // If the system dimen is not found, 0 is returned instead of an exception.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
