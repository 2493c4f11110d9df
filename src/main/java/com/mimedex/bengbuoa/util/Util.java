/*
 * Produces a device identifier. It uses the IMEI where the platform allows it, otherwise
 * ANDROID_ID, otherwise a random id kept in preferences.
 */
package com.mimedex.bengbuoa.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.mimedex.bengbuoa.App;

import java.util.UUID;

public class Util {
    private static final String PREF_DEVICE_TOKEN = "device_token";

    /**
     * 设备唯一标识: IMEI; 取不到时(Android 10起不再开放)用ANDROID_ID, 再不行用本机保存的随机标识
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI() {
        Context context = App.getInstance();
        String id = null;
        // The IMEI is read only below API 29 and only with phone-state permission granted.
        // Otherwise id stays null and the next source is tried.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            id = tm == null ? null : tm.getDeviceId();
        }
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (TextUtils.isEmpty(id)) {
            // The random id is created once and saved under "device_token", so later calls return
            // the same value while the preference is kept.
            id = PrefUtility.get(PREF_DEVICE_TOKEN, "");
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
                PrefUtility.put(PREF_DEVICE_TOKEN, id);
            }
        }
        return id;
    }
}
