package com.cyrabex.essential.hybrid;

import android.os.Build;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The WebViewClient of the hybrid pages: it can run script in the page it serves.
 */
public class QFHybridWebViewClient extends WebViewClient {
    protected final WebView webView;

    public QFHybridWebViewClient(WebView webView) {
        this.webView = webView;
    }

    public void executeJavascript(String script) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(script, null);
        } else {
            webView.loadUrl("javascript:" + script);
        }
    }
}
