/*
 * Static holder that exposes a shared UIKitOptions instance, a context and an account through
 * getters.
 */
package com.mimedex.bengbuoa.ztest;

import android.content.Context;

public final class NimUIKitImpl {

    // cache
    private static Context context;

    private static String account;

    private static UIKitOptions options = new UIKitOptions();


    public static UIKitOptions getOptions() {
        return options;
    }

    public static Context getContext() {
        return context;
    }


    public static String getAccount() {
        return account;
    }

}
