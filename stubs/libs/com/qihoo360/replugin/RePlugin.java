/*
 * Stand-in for Qihoo360 RePlugin's host API (com.qihoo360.replugin.RePlugin): only what this app
 * calls. Own code written from its callers. There is no plug-in host here, so no plug-in can be
 * installed, loaded or started: install and preload refuse, and startActivity only starts an
 * activity that the device itself can resolve. It keeps the config the application gives it and
 * hands on what a host would: a failed install to the event callbacks, an activity of a plug-in
 * that isn't installed to the callbacks.
 */
package com.qihoo360.replugin;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.qihoo360.replugin.model.PluginInfo;

public final class RePlugin {

    private static RePluginConfig config = new RePluginConfig();

    private RePlugin() {
    }

    /**
     * The application's hooks into the host.
     */
    public static final class App {

        private App() {
        }

        /**
         * Takes the application's config (its callbacks); called from its attachBaseContext.
         */
        public static void attachBaseContext(Application application, RePluginConfig config) {
            RePlugin.config = config;
        }
    }

    /**
     * Always null (install failed), told to the event callbacks: without a plug-in host an APK
     * cannot be installed as a plug-in.
     */
    public static PluginInfo install(String path) {
        if (config.eventCallbacks != null) {
            config.eventCallbacks.onInstallPluginFailed(path, RePluginEventCallbacks.InstallResult.NO_PLUGIN_HOST);
        }
        return null;
    }

    /**
     * Always false: without a plug-in host nothing can be loaded.
     */
    public static boolean preload(PluginInfo pluginInfo) {
        return false;
    }

    /**
     * Starts intent when it names an activity that exists outside any plug-in. An activity of a
     * plug-in (the intent's component names the plug-in in place of a package) is never installed
     * here: that goes to the callbacks' onPluginNotExistsForActivity, whose answer is returned.
     */
    public static boolean startActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            ComponentName component = intent.getComponent();
            // This host runs everything in one process, so the process asked for is always 0.
            return component != null && config.callbacks != null
                    && !component.getPackageName().equals(context.getPackageName())
                    && config.callbacks.onPluginNotExistsForActivity(context, component.getPackageName(), intent, 0);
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
