/*
 * Stand-in for Tencent X5's com.tencent.smtt.sdk.WebViewClient: only what this app calls.
 * Own code written from its callers; WebView hands the platform client's callbacks on to it.
 */
package com.tencent.smtt.sdk;

/**
 * Link handling for a com.tencent.smtt.sdk.WebView.
 */
public class WebViewClient {

    /**
     * Return true when the app has handled url itself; false (the default) lets the WebView load
     * it.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
