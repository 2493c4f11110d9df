/*
 * Stand-in for Tencent X5's com.tencent.smtt.sdk.WebSettings: only what this app calls.
 * Own code written from its callers; each setter hands on to android.webkit.WebSettings.
 */
package com.tencent.smtt.sdk;

/**
 * The settings of a com.tencent.smtt.sdk.WebView.
 */
public class WebSettings {
    private final android.webkit.WebSettings mSettings;

    WebSettings(android.webkit.WebSettings settings) {
        mSettings = settings;
    }

    @android.annotation.SuppressLint("SetJavaScriptEnabled")
    public void setJavaScriptEnabled(boolean flag) {
        mSettings.setJavaScriptEnabled(flag);
    }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) {
        mSettings.setJavaScriptCanOpenWindowsAutomatically(flag);
    }

    public void setLoadWithOverviewMode(boolean overview) {
        mSettings.setLoadWithOverviewMode(overview);
    }

    public void setDomStorageEnabled(boolean flag) {
        mSettings.setDomStorageEnabled(flag);
    }

    /** Text zoom in percent (100 = normal size). */
    public void setTextZoom(int textZoom) {
        mSettings.setTextZoom(textZoom);
    }
}
