/*
 * Stand-in for Qihoo360 RePlugin's RePluginCallbacks: only what this app calls.
 * Own code written from its callers.
 */
package com.qihoo360.replugin;

import android.content.Context;
import android.content.Intent;

/**
 * Host callbacks a plug-in host would call; subclasses override what they handle.
 */
public class RePluginCallbacks {
    private final Context mContext;

    public RePluginCallbacks(Context context) {
        mContext = context;
    }

    /**
     * Called when an activity of a plug-in that is not installed is started; return true when
     * handled. The default does nothing and returns false.
     */
    public boolean onPluginNotExistsForActivity(Context context, String plugin, Intent intent, int process) {
        return false;
    }
}
