package com.mimedex.bengbuoa.widget;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 金额输入过滤: 只允许数字和一个小数点, 小数点后最多两位, 整数部分最多 7 位且不以多余的 0 开头
 * <p>
 * The text the edit would produce is checked as a whole; an edit that would make it invalid is
 * refused (the typed characters are dropped). Deleting is always allowed, so a field can always be
 * emptied. A leading "." becomes "0.". Used on the price field of AddFoodActivity.
 */
public class EditInputFilter implements InputFilter {

    /**
     * 小数点后的位数
     */
    private static final int POINTER_LENGTH = 2;
    /**
     * 整数部分的位数
     */
    private static final int MAX_INTEGER_LENGTH = 7;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (end <= start) {
            // 删除
            return null;
        }
        String inserted = source.subSequence(start, end).toString();
        String result = dest.subSequence(0, dstart) + inserted + dest.subSequence(dend, dest.length());
        if (isValid(result)) {
            return null;
        }
        // "." typed into an empty integer part: "0."
        if (dstart == 0 && inserted.startsWith(".") && isValid("0" + result)) {
            return "0" + inserted;
        }
        return "";
    }

    private static boolean isValid(String text) {
        if (text.isEmpty()) {
            return true;
        }
        int point = text.indexOf('.');
        String integer = point < 0 ? text : text.substring(0, point);
        String decimal = point < 0 ? "" : text.substring(point + 1);
        if (integer.isEmpty() || integer.length() > MAX_INTEGER_LENGTH || !isDigits(integer)) {
            return false;
        }
        // "0" is fine, "01" is not
        if (integer.length() > 1 && integer.charAt(0) == '0') {
            return false;
        }
        return decimal.length() <= POINTER_LENGTH && isDigits(decimal);
    }

    private static boolean isDigits(String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }
}
