/*
 * Stand-in for jessyan AndroidAutoSize's AutoSizeCompat: only what this app calls.
 * Own code written from its callers.
 */
package me.jessyan.autosize;

import android.content.res.Resources;

/**
 * Keeps a Resources object on the density AutoSize last set (cheap when it already is), for
 * callers whose DisplayMetrics the system may have reset. Before AutoSize.autoConvertDensity has
 * run, it changes nothing.
 */
public final class AutoSizeCompat {

    private AutoSizeCompat() {
    }

    public static void autoConvertDensityOfGlobal(Resources resources) {
        AutoSize.applyLast(resources);
    }
}
