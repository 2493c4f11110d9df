/*
 * Caches the screen's pixel size and density factors in static fields. The fields are filled by
 * init(Context) or, failing that, lazily from the system metrics the first time a getter finds
 * them unset.
 */
package com.mimedex.bengbuoa.ztest.chat.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen size and unit conversion. init(Context) is run once by NimUIKit.init; before that the
 * system display metrics are used.
 */
public class ScreenUtil {

    public static int screenWidth;

    public static int screenHeight;

    private static float density;

    private static float scaleDensity;

    public static void init(Context context) {
        set(context.getResources().getDisplayMetrics());
    }

    private static void set(DisplayMetrics dm) {
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        density = dm.density;
        scaleDensity = dm.scaledDensity;
    }

    private static void ensureInit() {
        // Zero is the field's default value, so it marks the cache as never filled.
        if (density == 0) {
            set(Resources.getSystem().getDisplayMetrics());
        }
    }

    public static int getDisplayWidth() {
        ensureInit();
        return screenWidth;
    }

    public static int getDisplayHeight() {
        ensureInit();
        return screenHeight;
    }

    public static int sp2px(float spValue) {
        ensureInit();
        // Adding 0.5 before the cast rounds to the nearest pixel: 15sp at a scaled density of 1.5
        // is 22.5, plus 0.5 is 23.0, cast to 23.
        return (int) (spValue * scaleDensity + 0.5f);
    }
}
