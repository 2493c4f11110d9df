/*
 * Stores the chosen colour theme as a string code in preferences through PrefUtility and maps that
 * code to one of three style resources. Callers store a code with setThemeType and read the
 * matching style with getCurrentTheme. The two static helpers separately resolve a theme attribute
 * of a Context into the resource id it points to.
 */
package com.mimedex.bengbuoa.util;

import android.content.Context;
import android.util.TypedValue;

import com.mimedex.bengbuoa.R;

public class ThemeUtil {
    private static ThemeUtil instance;

    /**
     * Lazily creates the single instance; the inner null check stops two threads that both passed
     * the outer check from each creating one.
     */
    public static ThemeUtil getInstance() {
        if (instance == null) {
            synchronized (ThemeUtil.class) {
                if (instance == null) {
                    instance = new ThemeUtil();
                }
            }
        }
        return instance;
    }


    public static final String THEME_TYPE = "theme_type";
    /**
     * 1 : 蓝色
     * 2 : 黑色
     * 3 : 红色
     */
    public static final String THEME_TYPE_BLUE = "1";
    public static final String THEME_TYPE_BLACK = "2";
    public static final String THEME_TYPE_RED = "3";

    public void setThemeType(String type) {
        PrefUtility.put(THEME_TYPE, type);
    }

    public String getThemeType() {
        // Blue is the default when no code has been stored yet.
        return PrefUtility.get(THEME_TYPE, THEME_TYPE_BLUE);
    }

    public int getCurrentTheme() {
        String type = getThemeType();
        // Starting from the blue style means a code the switch does not list, such as "4", also
        // yields the blue theme.
        int resId = R.style.AppBlueTheme;
        switch (type) {
            case THEME_TYPE_BLUE:
                resId = R.style.AppBlueTheme;
                break;
            case THEME_TYPE_BLACK:
                resId = R.style.AppBlackTheme;
                break;
            case THEME_TYPE_RED:
                resId = R.style.AppRedTheme;
                break;
        }
        return resId;
    }

    public static int getColorPrimary(Context context) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        // resourceId holds the referenced resource, or 0 when the attribute resolves to a literal
        // value rather than a reference.
        return typedValue.resourceId;
    }

    public static int getAttrResourceId(Context context, int attrId) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attrId, typedValue, true);
        return typedValue.resourceId;
    }
}
