/*
 * Hosts a web page in a fragment whose behaviour is driven by a WebLogicPresenter. The static
 * factories pack the URL, title and button flags into arguments, and onActivityCreated later hands
 * them to presenter.init. On attach the fragment injects its dependencies, registers itself as the
 * presenter's view and requires the host activity to implement WebInteraction. The WebView client
 * and chrome client forward page start, finish, error, title and progress events to the presenter.
 * For a few page URLs the WebView is hidden, restyled with injected JavaScript and shown again
 * after a delay.
 */
package in.fenmevan.nearbymerchant.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cyrabex.essential.hybrid.QFHybridWebViewClient;
import com.cyrabex.essential.ui.NearWebFragment;
import com.cyrabex.essential.widget.AppBar;
import com.cyrabex.essential.widget.dialog.DoubleBtnConfirmDialog;

import in.fenmevan.nearbymerchant.R;
import in.fenmevan.nearbymerchant.di.components.ManageComponent;
import in.fenmevan.nearbymerchant.hybrid.NearMerchantWebChromeClient;
import in.fenmevan.nearbymerchant.presenter.WebLogicPresenter;
import in.fenmevan.nearbymerchant.ui.custom.diaog.DialogFactory;
import in.fenmevan.nearbymerchant.view.WebInteraction;
import in.fenmevan.nearbymerchant.view.WebLogicView;
import in.fenmevan.nearbymerchant.widget.NearMerchantWebViewClient;

import org.json.JSONObject;

import timber.log.Timber;

public class WebLogicFragment extends NearWebFragment<WebLogicPresenter> implements WebLogicView {

    View guideView;
    /**
     * Assigned only in onCreateChromeClient, so it stays null until the base class asks for a
     * chrome client; onStop and clearJsResult check for that.
     */
    private NearMerchantWebChromeClient chromeClient;


    /**
     * Passes empty right-button text and turns sharing on, leaving only the right button and close
     * button to the caller.
     */
    public static WebLogicFragment createFragment(String url, String title, boolean hasRightBtn, boolean hasClose) {
        return createFragment(url, title, "", true, hasRightBtn, hasClose);
    }

    public static WebLogicFragment createFragment(String url, String title, String rightBtnTxt, boolean hasShare) {
        return createFragment(url, title, rightBtnTxt, hasShare, true, false);
    }

    /**
     * Goes through the three-argument overload, so it ends with sharing and the right button on
     * and close off.
     */
    public static WebLogicFragment createFragment(String url, String title) {
        return createFragment(url,title,"");
    }

    public static WebLogicFragment createFragment(String url, String title, String rightBtnTxt) {
        return createFragment(url,title,rightBtnTxt,true,true,false);
    }

    /**
     * A null rightBtnTxt is turned into "" here, so the arguments never carry null for it.
     */
    public static WebLogicFragment createFragment(String url, String title, String rightBtnTxt,
                                                  boolean hasShare, boolean hasRightBtn, boolean hasClose) {
        Timber.d("createFragment");
        final WebLogicFragment webLogicFragment = new WebLogicFragment();
        final Bundle args = WebLogicPresenter.createArgs(url, title, rightBtnTxt == null ? "" : rightBtnTxt, hasShare, hasRightBtn, hasClose);
        webLogicFragment.setArguments(args);
        return webLogicFragment;
    }

    /**
     * Hands the presenter a snapshot of the WebView history, so it can decide how to refresh from
     * the current entry.
     */
    public void reloadCurWebView() {
        WebBackForwardList webBackForwardList = webView.copyBackForwardList();
        presenter.refresh(webBackForwardList);
    }

    @Override
    public void onInitAppBar(AppBar appBar) {
        super.onInitAppBar(appBar);
    }

    /**
     * Always returns true, so the activity never runs its own back handling. When the base class
     * does not use the press, the presenter decides what to do.
     */
    @Override
    protected boolean onFragmentBackPressed() {
        if (!super.onFragmentBackPressed()) {
            navigateBack();
        }
        return true;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (getActivity() != null) {
            getComponent(ManageComponent.class).inject(this);

            presenter.setView(this);

            // A host that lacks WebInteraction is finished rather than left running with no
            // interaction set.
            if (getActivity() instanceof WebInteraction) {
                presenter.setInteraction((WebInteraction) getActivity());
            } else {
                getActivity().finish();
                showToast(getString(R.string.activity_imp_interaction));
            }


        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Timber.d("onActivityCreated");
        // The guide overlay is inflated without a parent and added on top of the fragment's root
        // only when that root is a ViewGroup. A tap on it hides it again.
        guideView = LayoutInflater.from(getActivity().getApplicationContext())
                .inflate(R.layout.include_ppay_guide, null);
        guideView.setOnClickListener(v -> guideView.setVisibility(View.GONE));
        if (getView() != null && getView() instanceof ViewGroup) {
            ((ViewGroup) getView()).addView(guideView);
        }
        // init runs after guideView exists, so a showPpayGuide call made during init has a view to
        // show.
        presenter.init(getArguments());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // file chooser result from the chrome client
        if (requestCode == NearMerchantWebChromeClient.REQUEST_CHOOSE_FILE) {
            chromeClient.onChooseFileResult(resultCode, data);
        } else if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onStop() {
        // Skipped when no chrome client has been created yet.
        if (chromeClient != null) {
            chromeClient.onStop();
        }
        super.onStop();
    }

    @Override
    public void showConfirmDialog(String msg, DoubleBtnConfirmDialog.DoubleBtnClickListener
            doubleBtnClickListener) {
        DialogFactory.getDoubleBtnDialogBuilder()
                .setMsg(msg).setDoubleBtnClickListener(doubleBtnClickListener)
                .build(getActivity())
                .show();
    }

    @Override
    public void reloadWebView() {
        reloadCurWebView();
    }

    public void setJsonParams(final JSONObject jsonParams) {
        presenter.setJsonParam(jsonParams);
    }

    @Override
    public QFHybridWebViewClient onCreateWebViewClient() {
        // Keeps the base client's behaviour and adds presenter callbacks plus per-page restyling.
        // The URL checks below use contains and are not exclusive, so one URL can trigger more
        // than one branch.
        return new NearMerchantWebViewClient(webView, presenter) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                presenter.handlePageStart(url);
                // The reset page is hidden as soon as it starts loading. The pwd-reset branch in
                // onPageFinished shows it again 500 ms after the load finishes.
                if(url.contains("pwd-reset.html")){
                    webView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                presenter.handlePageFinished(url);
                // The balance container is hidden and the three tab labels replaced right away.
                // After 1250 ms the status and success entries are recoloured and the tips text
                // hidden, and only then is the WebView shown, so the page stays invisible for that
                // whole span.
                if(url.contains("arrival-record.html")){
                    webView.setVisibility(View.GONE);
                    webViewClient.executeJavascript("window.document.getElementsByClassName('balance_container')[0].style.display='none'");
                    webViewClient.executeJavascript("var tab = window.document.getElementsByClassName('tab')[0];" +
                            "var itemArr = tab.getElementsByTagName('p');" +
                            "itemArr[0].innerText = '结算时间';" +
                            "itemArr[1].innerText = '结算金额';" +
                            "itemArr[2].innerText = '结算状态';");
                    webView.postDelayed(() -> {
                        webViewClient.executeJavascript("var statusArr = window.document.getElementsByClassName('status');" +
                                "for(let i = 0; i < statusArr.length; i++){" +
                                "statusArr[i].style.color = '#2F79A6'" +
                                "}");
                        webViewClient.executeJavascript("var statusArr = window.document.getElementsByClassName('success');" +
                                "for(let i = 0; i < statusArr.length; i++){" +
                                "statusArr[i].style.color = '#2F79A6'" +
                                "}");
                        webViewClient.executeJavascript("window.document.getElementsByClassName('tips_text')[0].style.display='none'");
                        webView.setVisibility(View.VISIBLE);
                    }, 1250);
                }

                // All h3 titles are recoloured after 1500 ms, with the WebView hidden until that
                // script has run.
                if(url.contains("activity.html")){

                    webView.setVisibility(View.GONE);
                    webView.postDelayed(() -> {
                        webViewClient.executeJavascript("var titleArr = window.document.getElementsByTagName('h3');" +
                                "for(let i = 0; i < titleArr.length; i++){" +
                                "titleArr[i].style.color = '#2F79A6'" +
                                "}");
                        webView.setVisibility(View.VISIBLE);
                    }, 1500);
                }
                // Recolours the first link inside the content block and the submit button
                // background, then makes the WebView visible that was hidden in onPageStarted.
                if(url.contains("pwd-reset.html")) {
                    webView.postDelayed(() -> {
                        webViewClient.executeJavascript("var domA = window.document.getElementsByClassName('content')[0].getElementsByTagName('a')[0];" +
                                "domA.style.color = '#3971e0';" +
                                "domA.style.borderColor = '#3971e0';" +
                                "var domA = window.document.getElementsByClassName('submit')[0];" +
                                "domA.style.background = '#3971e0';");
                        webView.setVisibility(View.VISIBLE);
                    }, 500);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Errors go to the presenter after the base client has handled them.
                presenter.handlePageError(errorCode, description, failingUrl);
            }
        };
    }

    @Override
    public WebChromeClient onCreateChromeClient() {
        // The instance is kept in the field so that file-chooser results and stop calls can reach
        // it later.
        chromeClient = new NearMerchantWebChromeClient(this) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                presenter.handleHtmlPageTitle(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                presenter.handleHtmlLoadProgress(newProgress);
            }
        };
        return chromeClient;
    }

    @Override
    public void showPpayGuide() {
        // Relies on guideView, which is created in onActivityCreated, so this must not be called
        // before then.
        guideView.setVisibility(View.VISIBLE);
    }

    private void navigateBack() {
        // canGoBack tells the presenter whether the WebView's history can still step back.
        presenter.handleBack(webView.canGoBack());
    }

    /**
     * Does the same as the stop step in onStop, but callers can trigger it at any time.
     */
    public void clearJsResult() {
        if (chromeClient != null) {
            chromeClient.onStop();
        }
    }
}
