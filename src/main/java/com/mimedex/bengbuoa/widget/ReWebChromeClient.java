package com.mimedex.bengbuoa.widget;

import com.tencent.smtt.sdk.WebChromeClient;

/**
 * WebView 的 WebChromeClient, 构造时可传入选择文件的回调
 * <p>
 * Pages are tracked through onProgressChanged / onReceivedTitle, which callers override. The X5
 * stand-in routes only those two callbacks, so no file chooser request reaches this class and the
 * callback is only kept.
 */
public class ReWebChromeClient extends WebChromeClient {

    private final OpenFileChooserCallBack mOpenFileChooserCallBack;

    public ReWebChromeClient(OpenFileChooserCallBack openFileChooserCallBack) {
        mOpenFileChooserCallBack = openFileChooserCallBack;
    }

    /**
     * 网页请求选择文件时的回调
     */
    public interface OpenFileChooserCallBack {
        void openFileChooserCallBack(android.webkit.ValueCallback<android.net.Uri> uploadMsg, String acceptType);
    }
}
