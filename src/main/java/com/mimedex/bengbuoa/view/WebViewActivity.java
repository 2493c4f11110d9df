/*
 * Shows a web page or an HTML string, with an optional titled top bar and an empty view that
 * covers the page while it loads or after it fails. The static starters put the title and either a
 * URL or HTML into the intent. initView reads them, configures the WebView and calls loadUrl,
 * which prefers the URL and falls back to the HTML. Page progress and title callbacks set
 * isShowLoad and isLoadError, which decide whether the empty view shows loading, failure or the
 * page. Pages can call pageReturn on the mimedex object to go back natively.
 */
package com.mimedex.bengbuoa.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.util.CommonUtil;
import com.mimedex.bengbuoa.util.HtmlFormat;
import com.mimedex.bengbuoa.widget.RYEmptyView;
import com.mimedex.bengbuoa.widget.ReWebChromeClient;
import com.mimedex.bengbuoa.widget.TopBar;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

//网页
public class WebViewActivity extends BaseActivity {
    RYEmptyView emptyView;
    TopBar topbar;
    WebView webView;
    /**
     * These intent extra keys are shared by start, startHtml and initView.
     */
    public static final String WEB_VIEW_TITLE = "web_view_title";
    public static final String WEB_VIEW_URL = "web_view_url";
    public static final String WEB_VIEW_HTML_STR = "web_view_html_str";
    private String webViewUrl;
    private String webViewHtmlStr;
    /**
     * While this is true, the progress callback drives the empty view. It turns false once
     * progress reaches 100, so later in-page navigation doesn't bring the loading view back until
     * the reload button sets it again.
     */
    boolean isShowLoad = true;//是否显示载入布局
    /**
     * Set from the page title in onReceivedTitle and read only when progress reaches 100.
     */
    boolean isLoadError = false;

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(WEB_VIEW_TITLE, title);
        intent.putExtra(WEB_VIEW_URL, url);
        context.startActivity(intent);
    }

    public static void startHtml(Context context, String title, String html) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(WEB_VIEW_TITLE, title);
        intent.putExtra(WEB_VIEW_HTML_STR, html);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the emptyView.bind(webView) call made in initView.
        emptyView.unbind();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        initView();
    }

    private void initView() {
        topbar = findViewById(R.id.topbar);
        webView = findViewById(R.id.webview);
        emptyView = findViewById(R.id.emptyview);
        webViewUrl = getIntent().getStringExtra(WEB_VIEW_URL);
        webViewHtmlStr = getIntent().getStringExtra(WEB_VIEW_HTML_STR);
        String title = getIntent().getStringExtra(WEB_VIEW_TITLE);
        // The top bar is made visible only when a title is passed; otherwise it keeps whatever
        // visibility the layout gives it.
        if (CommonUtil.isNotEmpty(title)) {
            topbar.setTitleText(title).setTopBarClickListener(this);
            topbar.setVisibility(View.VISIBLE);
        }
        setWebView();
        emptyView.bind(webView);
        emptyView.setOnReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags are reset so the next progress run shows loading again and an earlier
                // error title can't mark the reload as failed.
                isShowLoad = true;
                isLoadError = false;
                loadUrl(false);
            }
        });
        loadUrl(true);
    }


    private void setWebView() {
        if (Build.VERSION.SDK_INT >= 19) {
            // Snippet of code enabling hardware acceleration
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            // Snippet of code enabling software rendering
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webView.getSettings().setJavaScriptEnabled(true);//支持js
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        webView.getSettings().setLoadWithOverviewMode(true);//缩放至屏幕大小
        webView.getSettings().setDomStorageEnabled(true);
        // 文字缩放比例固定为100%
        webView.getSettings().setTextZoom(100);
        // JS调用原生方法
        webView.addJavascriptInterface(new JsMethodListener(mContext), "mimedex");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                //处理超链接
                if (!s.startsWith("http:") && !s.startsWith("https:")) {
                    //跳转第三方应用
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
                        WebViewActivity.this.startActivity(intent);
                    } catch (Exception ex) {
                        return true;
                    }
                } else {
                    // Links ending in .apk also go to another app. All other http(s) links load in
                    // this WebView, so they enter its history for onKeyDown.
                    if (s.endsWith(".apk")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
                        WebViewActivity.this.startActivity(intent);
                    } else {
                        webView.loadUrl(s);
                    }
                }
                // Returning true means the WebView never loads a link on its own; each branch
                // above has already handled it.
                return true;
            }
        });
        webView.setWebChromeClient(new ReWebChromeClient(null) {
            //判断页面加载进度
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // For example, progress 40 shows loading. Progress 100 then shows the failure view
                // if the title matched an error, or the page otherwise, and stops further updates.
                if (isShowLoad) {
                    if (newProgress >= 100) {
                        if (isLoadError) {
                            emptyView.showLoadFail();
                        } else {
                            emptyView.loadSuccess();
                        }
                        isShowLoad = false;
                    } else {
                        emptyView.showLoading();
                    }
                }
            }
            //判断是否返回加载失败
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A title counts as an error when it equals one of the two fixed not-found titles
                // or contains "error" in any case; an empty title clears the flag.
                isLoadError = CommonUtil.isNotEmpty(title) && ("找不到网页".equals(title) || "HTTP Status 404 – Not Found".equals(title) || title.toLowerCase().contains("error"));
            }
        });
    }

    protected void loadUrl(Boolean def) {
        // The URL wins when both a URL and HTML are given. With neither, nothing loads and the
        // empty view keeps its current state.
        if (CommonUtil.isNotEmpty(webViewUrl)) {
            if (CommonUtil.isNetworkAvailable()) {
                // def is true for the first load, which loads the URL fresh, and false from the
                // reload button, which reloads the current page.
                if (def) {
                    //访问网络
                    webView.loadUrl(webViewUrl);
                } else {
                    webView.reload();//重新加载
                }
            } else {
                // Only URL loads check the network; the HTML branch loads offline and ignores def.
                emptyView.showLoadFail("检查网络连接");
            }
        } else {
            if (CommonUtil.isNotEmpty(webViewHtmlStr)) {
                webView.loadDataWithBaseURL(null, HtmlFormat.getHtmlContent(webViewHtmlStr), "text/html", "utf-8", null);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's history; only when there is no history left does
        // the default key handling run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();// 返回前一个页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //原生方法
    class JsMethodListener {
        public JsMethodListener(Context context) {

        }

        @JavascriptInterface
        public void pageReturn() {
            // runOnUiThread makes sure onBackPressed runs on the UI thread, whichever thread the
            // JavaScript call arrives on.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onBackPressed();
                }
            });
        }
    }
}
