/*
 * Stand-in for Tencent X5's com.tencent.smtt.sdk.WebChromeClient: only what this app calls
 * (through widget.ReWebChromeClient). Own code written from its callers; WebView hands the
 * platform chrome client's callbacks on to it.
 */
package com.tencent.smtt.sdk;

/**
 * Page progress and title callbacks for a com.tencent.smtt.sdk.WebView; both do nothing unless
 * overridden.
 */
public class WebChromeClient {

    /** Loading progress, 0 to 100. */
    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}
