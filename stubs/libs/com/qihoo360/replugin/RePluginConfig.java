/*
 * Stand-in for Qihoo360 RePlugin's RePluginConfig: only what this app calls.
 * Own code written from its callers.
 */
package com.qihoo360.replugin;

/**
 * What an application hands the plug-in host at start (RePlugin.App.attachBaseContext): its
 * callbacks and its event callbacks.
 */
public class RePluginConfig {
    RePluginCallbacks callbacks;
    RePluginEventCallbacks eventCallbacks;

    public RePluginConfig setCallbacks(RePluginCallbacks callbacks) {
        this.callbacks = callbacks;
        return this;
    }

    public RePluginConfig setEventCallbacks(RePluginEventCallbacks eventCallbacks) {
        this.eventCallbacks = eventCallbacks;
        return this;
    }
}
