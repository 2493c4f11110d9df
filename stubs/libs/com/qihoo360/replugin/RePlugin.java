/*
 * Stand-in for Qihoo360 RePlugin's host API (com.qihoo360.replugin.RePlugin): only what this app
 * calls. Own code written from its callers. There is no plug-in host here, so no plug-in can be
 * installed, loaded or started: install and preload refuse, and startActivity only starts an
 * activity that the device itself can resolve.
 */
package com.qihoo360.replugin;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.qihoo360.replugin.model.PluginInfo;

public final class RePlugin {

    private RePlugin() {
    }

    /**
     * Always null (install failed): without a plug-in host an APK cannot be installed as a
     * plug-in.
     */
    public static PluginInfo install(String path) {
        return null;
    }

    /**
     * Always false: without a plug-in host nothing can be loaded.
     */
    public static boolean preload(PluginInfo pluginInfo) {
        return false;
    }

    /**
     * Starts intent when it names an activity that exists outside any plug-in; false otherwise.
     */
    public static boolean startActivity(Context context, Intent intent) {
        if (context == null || intent == null
                || intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        try {
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }
}
