package in.fenmevan.nearbymerchant.widget;

import android.webkit.WebView;

import com.cyrabex.essential.hybrid.QFHybridWebViewClient;

import in.fenmevan.nearbymerchant.presenter.WebLogicPresenter;

/**
 * Hands the links the app handles itself (nearmcht://) to the presenter instead of loading them.
 */
public class NearMerchantWebViewClient extends QFHybridWebViewClient {
    private final WebLogicPresenter presenter;

    public NearMerchantWebViewClient(WebView webView, WebLogicPresenter presenter) {
        super(webView);
        this.presenter = presenter;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return presenter.handleUrl(url) || super.shouldOverrideUrlLoading(view, url);
    }
}
