package com.mimedex.bengbuoa.ztest.chat.util;

/**
 * The chat kit's name for the app's string helpers (isPassword, ...): one class,
 * com.mimedex.bengbuoa.util.StringUtil, reached under both names.
 */
public class StringUtil extends com.mimedex.bengbuoa.util.StringUtil {
}
