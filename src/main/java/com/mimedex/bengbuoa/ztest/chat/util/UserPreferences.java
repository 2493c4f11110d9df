package com.mimedex.bengbuoa.ztest.chat.util;

import com.galvelix.util.IMPrefUtility;

/**
 * Chat settings of this device, kept in the IM SDK's preferences.
 */
public class UserPreferences {

    private static final String KEY_EAR_PHONE_MODE = "ear_phone_mode";

    /**
     * Whether voice messages play through the earpiece instead of the speaker; off by default.
     */
    public static boolean isEarPhoneModeEnable() {
        return IMPrefUtility.getBoolean(KEY_EAR_PHONE_MODE, false);
    }

    public static void setEarPhoneModeEnable(boolean on) {
        IMPrefUtility.put(KEY_EAR_PHONE_MODE, on);
    }
}
