/*
 * Gives static access to the app's default SharedPreferences, which are opened lazily from the
 * context passed to init. String writes and removals use commit, which saves synchronously. Int,
 * Long and Boolean writes use apply, which saves in the background. Reads served from memory see
 * applied values at once.
 */
package com.galvelix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class IMPrefUtility {


    public static Context mContext;
    private static SharedPreferences pref;

    /**
     * Clears the cached preferences so the next getPref reopens them from this context. It must
     * run before any read or write, since getPref needs a non-null context.
     */
    public static void init(Context context) {
        mContext = context;
        pref = null;
    }

    public static SharedPreferences getPref() {
        if (pref == null) {
            pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        }
        return pref;
    }

    /**
     * 存储
     */
    public static void put(String key, String value) {
        SharedPreferences.Editor editor = getPref().edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * 移除
     */
    public static void del(String key) {
        SharedPreferences.Editor editor = getPref().edit();
        editor.remove(key);
        editor.commit();
    }


    /**
     * 存储
     */
    public static void put(String key, int value) {
        SharedPreferences.Editor editor = getPref().edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * 存储
     */
    public static void put(String key, Long value) {
        // The Long is unboxed for putLong, so a null value throws NullPointerException. The same
        // holds for the Boolean put and for the default value in getLong.
        SharedPreferences.Editor editor = getPref().edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * 存储
     */
    public static void put(String key, Boolean value) {
        SharedPreferences.Editor editor = getPref().edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * 判断是否存在
     */
    public static boolean contains(String key) {
        return getPref().contains(key);
    }


    /**
     * 读取
     */
    public static int getInt(String key, int defaultValue) {
        return getPref().getInt(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean dft) {
        return getPref().getBoolean(key, dft);
    }

    public static Long getLong(String key, Long defaultValue) {
        return getPref().getLong(key, defaultValue);
    }

    /**
     * 读取
     */
    public static String get(String key, String defaultValue) {
        return getPref().getString(key, defaultValue);
    }

    /**
     * 读取
     */
    public static int get(String key, int defaultValue) {
        return getPref().getInt(key, defaultValue);
    }

}
