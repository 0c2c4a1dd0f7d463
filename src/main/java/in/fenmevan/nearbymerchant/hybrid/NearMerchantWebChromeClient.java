/*
 * Handles a web page's file-chooser requests and its alert and confirm dialogs. A file request
 * starts an activity from the fragment with REQUEST_CHOOSE_FILE, and the fragment must pass that
 * result to onChooseFileResult, which answers and drops the stored callback. A page dialog stores
 * its JsResult, which is answered at most once: by a button, or by onStop, which closes the dialog
 * and cancels the result.
 */
package in.fenmevan.nearbymerchant.hybrid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * A page's file chooser (request 10001, its result handed back by the fragment) and its alert/confirm dialogs,
 * which are closed (result cancelled) when the page stops.
 */
public class NearMerchantWebChromeClient extends WebChromeClient {
    public static final int REQUEST_CHOOSE_FILE = 10001;

    private final Fragment fragment;
    private ValueCallback<Uri[]> filePathCallback;
    private AlertDialog jsDialog;
    private JsResult jsResult;

    public NearMerchantWebChromeClient(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback,
                                     FileChooserParams fileChooserParams) {
        // Only one callback is stored, so any earlier one still waiting is answered with no files
        // first.
        onChooseFileResult(Activity.RESULT_CANCELED, null);
        try {
            fragment.startActivityForResult(fileChooserParams.createIntent(), REQUEST_CHOOSE_FILE);
        } catch (ActivityNotFoundException e) {
            // No app can pick files: false is returned and the callback is neither stored nor
            // answered here.
            return false;
        }
        filePathCallback = callback;
        return true;
    }

    public void onChooseFileResult(int resultCode, Intent data) {
        if (filePathCallback != null) {
            // parseResult gives null unless the result is RESULT_OK, so a cancelled choice hands
            // the page no files.
            filePathCallback.onReceiveValue(FileChooserParams.parseResult(resultCode, data));
            filePathCallback = null;
        }
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return showJsDialog(view, message, result, false);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return showJsDialog(view, message, result, true);
    }

    private boolean showJsDialog(WebView view, String message, JsResult result, boolean canCancel) {
        // Closes and cancels any dialog still open before the new result is stored; in the other
        // order the new result itself would be cancelled.
        onStop();
        jsResult = result;
        // Not cancelable, so back or an outside touch cannot close it without answering the page;
        // an alert gets only OK, which confirms.
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext())
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> finishJsResult(true));
        if (canCancel) {
            builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> finishJsResult(false));
        }
        jsDialog = builder.show();
        return true;
    }

    private void finishJsResult(boolean confirm) {
        if (jsResult != null) {
            if (confirm) {
                jsResult.confirm();
            } else {
                jsResult.cancel();
            }
            // Cleared so a later call, such as onStop after a button, does not answer the same
            // result twice.
            jsResult = null;
        }
        jsDialog = null;
    }

    /** Closes a page dialog still open and cancels its result. */
    public void onStop() {
        if (jsDialog != null) {
            jsDialog.dismiss();
        }
        finishJsResult(false);
    }
}
