/*
 * String helpers: a device brand and model label, a password strength check, and reformatting of
 * "yyyy-MM-dd HH:mm:ss" time strings.
 */
package com.mimedex.bengbuoa.util;

import android.os.Build;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class StringUtil {

    public static String getDeviceBrandModel() {
        return Build.BRAND + " " + Build.MODEL;
    }

    /**
     * 密码: 至少8位, 大写字母、小写字母、数字、特殊字符至少包含3种
     */
    public static boolean isPassword(String password) {
        if (password == null || password.length() < 8) {
            return false;
        }
        // Each of the four character classes counts once. "abcdefg1" has only lowercase and
        // digits, 2 kinds, so it fails, while "abcdefg1!" has 3 and passes.
        int kinds = 0;
        if (password.matches(".*[A-Z].*")) kinds++;
        if (password.matches(".*[a-z].*")) kinds++;
        if (password.matches(".*[0-9].*")) kinds++;
        if (password.matches(".*[^A-Za-z0-9].*")) kinds++;
        return kinds >= 3;
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 时间转为 format 格式; 无法解析时原样返回
     */
    public static String getTimeStrFromFormatStr(String format, String time) {
        if (time == null) {
            return "";
        }
        try {
            SimpleDateFormat source = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            return new SimpleDateFormat(format, Locale.CHINA).format(source.parse(time));
        } catch (ParseException e) {
            // Text that does not match the source pattern comes back unchanged, while null gives
            // an empty string.
            return time;
        }
    }
}
