// Stand-in for gzsll's WVJBWebViewClient (com.gzsll:jsbridge, not served) under its shrunken name
// com.gzsll.jsbridge.c_2: puts the page side of the bridge into every loaded page.
package com.gzsll.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class c_2 extends WebViewClient {
    protected final WVJBWebView webView;

    public c_2(WVJBWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.injectBridge();
    }
}
