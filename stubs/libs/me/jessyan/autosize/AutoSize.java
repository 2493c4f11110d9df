/*
 * Stand-in for jessyan AndroidAutoSize's AutoSize: only what this app calls.
 * Own code written from its callers, on android.util.DisplayMetrics.
 */
package me.jessyan.autosize;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Scales the density so that the screen is sizeInDp dp wide (or high): density =
 * widthPixels / sizeInDp. The font scale the user chose is kept. The last size given is
 * remembered, and AutoSizeCompat re-applies it to any Resources.
 */
public final class AutoSize {
    private static volatile float sSizeInDp;
    private static volatile boolean sBaseOnWidth = true;

    private AutoSize() {
    }

    /**
     * Applies the density to the activity's and the application's resources.
     *
     * @param sizeInDp      the design size in dp; 0 or less changes nothing
     * @param isBaseOnWidth true to fit the screen width, false the height
     */
    public static void autoConvertDensity(Activity activity, float sizeInDp, boolean isBaseOnWidth) {
        if (activity == null || !(sizeInDp > 0)) {
            return;
        }
        sSizeInDp = sizeInDp;
        sBaseOnWidth = isBaseOnWidth;
        apply(activity.getResources(), sizeInDp, isBaseOnWidth);
        if (activity.getApplication() != null) {
            apply(activity.getApplication().getResources(), sizeInDp, isBaseOnWidth);
        }
    }

    /** Re-applies the last size given to autoConvertDensity; nothing before the first call. */
    static void applyLast(Resources resources) {
        float size = sSizeInDp;
        if (size > 0 && resources != null) {
            apply(resources, size, sBaseOnWidth);
        }
    }

    static void apply(Resources resources, float sizeInDp, boolean isBaseOnWidth) {
        DisplayMetrics dm = resources.getDisplayMetrics();
        int pixels = isBaseOnWidth ? dm.widthPixels : dm.heightPixels;
        if (pixels <= 0) {
            return;
        }
        float density = pixels / sizeInDp;
        if (density == dm.density) {
            return;
        }
        float fontScale = dm.density > 0 ? dm.scaledDensity / dm.density : 1f;
        dm.density = density;
        dm.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        dm.scaledDensity = density * fontScale;
    }
}
