package com.mimedex.bengbuoa.util;

import com.galvelix.util.IMPrefUtility;

/**
 * The app's preferences: the IM SDK's IMPrefUtility on the same default SharedPreferences, plus a
 * long read.
 */
public class PrefUtility extends IMPrefUtility {

    public static long get(String key, long defaultValue) {
        return getPref().getLong(key, defaultValue);
    }
}
