/*
 * Stand-in for Qihoo360 RePlugin's RePluginEventCallbacks: only what this app calls.
 * Own code written from its callers.
 */
package com.qihoo360.replugin;

import android.content.Context;

/**
 * Plug-in event callbacks a plug-in host would call; subclasses override what they handle.
 */
public class RePluginEventCallbacks {
    private final Context mContext;

    public RePluginEventCallbacks(Context context) {
        mContext = context;
    }

    /**
     * Called when installing the plug-in at path failed; the default does nothing.
     */
    public void onInstallPluginFailed(String path, InstallResult code) {
    }

    /**
     * Why an install failed.
     */
    public enum InstallResult {
        /** This stand-in has no plug-in host to install into. */
        NO_PLUGIN_HOST
    }
}
