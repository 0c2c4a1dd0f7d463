/*
 * Steers one web page screen. init reads the URL, title and progress flag from the argument bundle
 * and loads the page; the web client's callbacks then arrive through the handle methods. handleUrl
 * takes links starting with nearmcht for the app. A scan host starts the scanner for a result and
 * remembers the page's callback name, which onActivityResult later calls with the scanned text;
 * any other such link opens through HybridUtil. Back steps through the web history or asks the
 * interaction to close the top web screen. setView and setInteraction must come before init and
 * handleUrl.
 */
package in.fenmevan.nearbymerchant.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;

import com.cyrabex.essential.mvp.presenter.BasePresenter;
import com.cyrabex.essential.widget.dialog.DoubleBtnConfirmDialog;

import in.fenmevan.nearbymerchant.R;
import in.fenmevan.nearbymerchant.ui.fragment.ScanFragment;
import in.fenmevan.nearbymerchant.utils.HybridUtil;
import in.fenmevan.nearbymerchant.view.WebInteraction;
import in.fenmevan.nearbymerchant.view.WebLogicView;

import javax.inject.Inject;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * A web page's logic: what it loads and shows, its links to the app (nearmcht://, scan requests), back.
 */
public class WebLogicPresenter extends BasePresenter {
    public static final String ARG_URL = "arg_url";
    public static final String ARG_TITLE = "arg_title";
    public static final String ARG_SHOW_PROGRESS_BAR = "arg_show_progress_bar";
    private static final String ARG_RIGHT_BTN_TXT = "arg_right_btn_txt";
    private static final String ARG_HAS_SHARE = "arg_has_share";
    private static final String ARG_HAS_RIGHT_BTN = "arg_has_right_btn";
    private static final String ARG_HAS_CLOSE = "arg_has_close";
    /**
     * Request code of the scanner; onActivityResult acts only on this code.
     */
    static final int REQUEST_SCAN = 1001;

    private WebLogicView view;
    private WebInteraction interaction;
    private String url;
    private String title;
    private boolean showProgressBar;
    private JSONObject jsonParam;
    /**
     * Name of the page's JavaScript function that receives the scan result. It is kept from
     * handleUrl until onActivityResult, and a later scan link replaces it.
     */
    private String scanCallback;

    @Inject
    public WebLogicPresenter() {
    }

    /**
     * Packs the page and title bar options into a bundle. init reads ARG_URL and ARG_TITLE from it
     * and, finding no ARG_SHOW_PROGRESS_BAR entry, leaves the progress bar on.
     */
    public static Bundle createArgs(String url, String title, String rightBtnTxt, boolean hasShare,
                                    boolean hasRightBtn, boolean hasClose) {
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_RIGHT_BTN_TXT, rightBtnTxt);
        args.putBoolean(ARG_HAS_SHARE, hasShare);
        args.putBoolean(ARG_HAS_RIGHT_BTN, hasRightBtn);
        args.putBoolean(ARG_HAS_CLOSE, hasClose);
        return args;
    }

    public void setView(WebLogicView view) {
        this.view = view;
    }

    public void setInteraction(WebInteraction interaction) {
        this.interaction = interaction;
    }

    public void init(Bundle args) {
        url = args.getString(ARG_URL);
        title = args.getString(ARG_TITLE);
        // The progress bar is on unless the bundle sets this key to false.
        showProgressBar = args.getBoolean(ARG_SHOW_PROGRESS_BAR, true);
        // A title given here sticks, because handleHtmlPageTitle applies the page's own title only
        // while this one is empty.
        if (!TextUtils.isEmpty(title)) {
            view.setWebTitle(title);
        }
        if (!TextUtils.isEmpty(url)) {
            view.loadUrl(url);
        }
    }

    public void setJsonParam(JSONObject jsonParam) {
        this.jsonParam = jsonParam;
    }

    /** Loads again the page the history stands on (the first one when there is none). */
    public void refresh(WebBackForwardList webBackForwardList) {
        // When the list or its current item is missing, the starting url is loaded instead.
        WebHistoryItem item = webBackForwardList == null ? null : webBackForwardList.getCurrentItem();
        view.loadUrl(item != null ? item.getUrl() : url);
    }

    /** @return true when the app takes the link instead of the page */
    public boolean handleUrl(String link) {
        // The prefix test has no "://", so any link beginning with nearmcht is taken by the app.
        // For example, a link with host scan and query callback=f stores f and starts the scanner.
        if (link == null || !link.startsWith("nearmcht")) {
            return false;
        }
        Uri uri = Uri.parse(link);
        if ("scan".equals(uri.getHost())) {
            scanCallback = uri.getQueryParameter("callback");
            interaction.gotoScanQrcodeActivityForResult(REQUEST_SCAN);
        } else {
            interaction.openUriActivity(HybridUtil.getIntent(view.getContext(), link, "", true));
        }
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SCAN && resultCode == Activity.RESULT_OK && data != null
                && !TextUtils.isEmpty(scanCallback)) {
            String result = data.getStringExtra(ScanFragment.ARG_SCAN_RESULT);
            // JSONObject.quote turns the result into an escaped string literal. For example,
            // result ab"c with callback f runs f("ab\"c").
            view.executeJavascript(scanCallback + "(" + JSONObject.quote(result) + ")");
        }
    }

    public void handlePageStart(String pageUrl) {
        Timber.d("page start %s", pageUrl);
    }

    public void handlePageFinished(String pageUrl) {
        Timber.d("page finished %s", pageUrl);
    }

    public void handlePageError(int errorCode, String description, String failingUrl) {
        Timber.w("page error %d %s %s", errorCode, description, failingUrl);
        // Confirm reloads the web view; cancel leaves the failed page as it is.
        view.showConfirmDialog(view.getContext().getString(R.string.web_load_error),
                new DoubleBtnConfirmDialog.DoubleBtnClickListener() {
                    @Override
                    public void onConfirm() {
                        view.reloadWebView();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    public void handleHtmlPageTitle(String pageTitle) {
        if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(pageTitle)) {
            view.setWebTitle(pageTitle);
        }
    }

    public void handleHtmlLoadProgress(int progress) {
        // Progress is forwarded only while showProgressBar is set.
        if (showProgressBar) {
            view.setLoadProgress(progress);
        }
    }

    /**
     * canGoBack comes from the caller's web view. When it is false, the whole web screen is closed
     * instead of stepping back.
     */
    public void handleBack(boolean canGoBack) {
        if (canGoBack) {
            view.goBack();
        } else {
            interaction.clearTopWebActivity();
        }
    }
}
