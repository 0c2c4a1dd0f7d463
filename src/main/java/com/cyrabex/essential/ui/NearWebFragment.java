/*
 * Builds the page from fragment_near_web, enables JavaScript and DOM storage, and installs the two
 * clients the subclass creates. Subclasses and their clients drive the page through loadUrl,
 * goBack, executeJavascript, setWebTitle and setLoadProgress. The WebView is resumed, paused and
 * destroyed along with the fragment.
 */
package com.cyrabex.essential.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.cyrabex.essential.hybrid.QFHybridWebViewClient;
import com.cyrabex.essential.mvp.presenter.BasePresenter;
import com.cyrabex.essential.widget.AppBar;

import in.fenmevan.nearbymerchant.R;

/**
 * A fragment showing a web page: the WebView with the clients the subclass makes, a load progress bar and the
 * page title in the host's app bar.
 */
public abstract class NearWebFragment<T extends BasePresenter> extends BaseFragment<T> {
    protected WebView webView;
    protected QFHybridWebViewClient webViewClient;
    private ProgressBar progressBar;
    private AppBar appBar;

    public abstract QFHybridWebViewClient onCreateWebViewClient();

    public abstract WebChromeClient onCreateChromeClient();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_near_web, container, false);
        webView = view.findViewById(R.id.web_view);
        progressBar = view.findViewById(R.id.web_progress);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // webView is already assigned here, so onCreateWebViewClient may pass it to the client it
        // builds.
        webViewClient = onCreateWebViewClient();
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(onCreateChromeClient());
        return view;
    }

    @Override
    public void onInitAppBar(AppBar appBar) {
        super.onInitAppBar(appBar);
        // Kept for setWebTitle; it stays null when the host is not a ComponentBaseActivity, and
        // titles are then dropped.
        this.appBar = appBar;
    }

    public void loadUrl(String url) {
        // Needs the view: webView is set in onCreateView, and after onDestroyView the WebView is
        // destroyed.
        webView.loadUrl(url);
    }

    public void goBack() {
        webView.goBack();
    }

    public void setWebTitle(String title) {
        if (appBar != null) {
            appBar.setTitle(title);
        }
    }

    public void setLoadProgress(int progress) {
        progressBar.setProgress(progress);
        // The bar shows while loading and hides at 100: 99 keeps it visible, 100 hides it.
        progressBar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
    }

    public void executeJavascript(String js) {
        webViewClient.executeJavascript(js);
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onPause() {
        // Pauses the WebView before the fragment's own pause steps, mirroring onResume, which
        // resumes it after them.
        webView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Destroys the WebView before the fragment tears down its view; webView must not be used
        // after this.
        webView.destroy();
        super.onDestroyView();
    }
}
