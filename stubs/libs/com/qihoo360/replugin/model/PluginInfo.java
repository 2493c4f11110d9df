/*
 * Stand-in for Qihoo360 RePlugin's model.PluginInfo: only what this app calls (the type only;
 * the app reads no member). Own code written from its callers.
 */
package com.qihoo360.replugin.model;

/**
 * An installed plug-in. None can exist without a plug-in host, so nothing creates one.
 */
public class PluginInfo {

    PluginInfo() {
    }
}
