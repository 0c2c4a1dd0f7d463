/*
 * Opens WebActivity through HybridUtil or WebActivity intents and checks how its page works. It
 * drives the WebView's Chrome and WebView clients directly through Robolectric's ShadowWebView.
 * This covers the page title, the progress bar and back history. It also covers links to the app's
 * own scheme and a scan round trip that ends in a JavaScript callback. One test also checks how
 * HybridUtil turns URLs and keys into intents, including the case where a local hybrid file
 * replaces the online page.
 */
package in.fenmevan.nearbymerchant.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyrabex.essential.hybrid.HybridUpdateValue;

import in.fenmevan.nearbymerchant.R;
import in.fenmevan.nearbymerchant.ui.fragment.ScanFragment;
import in.fenmevan.nearbymerchant.utils.HybridUtil;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

/** HybridUtil's Intents open WebActivity; its WebLogicFragment loads the page, shows the title, walks back. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    /**
     * Plain http page URL used as the default page to load.
     */
    private static final String PAGE = "http://h5.merchant-host.example/near/notice.html";

    /**
     * Set by open for each test and replaced when a test opens a second activity.
     */
    private WebActivity activity;
    private WebView webView;

    /**
     * The activity is built through setup, so by the time open returns the web view exists and the
     * page has been requested.
     */
    private void open(Intent intent) {
        activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        webView = activity.findViewById(R.id.web_view);
    }

    private String title() {
        // The title TextView is expected at child index 1 of the app bar.
        return ((TextView) activity.getAppBar().getChildAt(1)).getText().toString();
    }

    @Test
    public void pageLoadsWithItsTitleAndBackWalksHistoryThenCloses() {
        open(HybridUtil.getIntent(RuntimeEnvironment.getApplication(), PAGE, "公告", true));
        ShadowWebView page = shadowOf(webView);
        assertEquals(PAGE, page.getLastLoadedUrl());
        assertEquals("公告", title());
        // A fixed title passed in the intent is kept even after the page reports its own title.
        page.getWebChromeClient().onReceivedTitle(webView, "notice");
        assertEquals("公告", title());

        // Two history entries mean the first back press can go back once. After that goBack there
        // is nothing left, so the second press finishes the activity and the goBack count stays at
        // 1.
        page.pushEntryToHistory(PAGE);
        page.pushEntryToHistory(PAGE + "#detail");
        activity.onBackPressed();
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertEquals(1, page.getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageTitleProgressAndLinksToTheApp() {
        // With an empty title the page's reported title is shown. With false as the last argument
        // the progress bar stays hidden even mid-load.
        open(WebActivity.getIntent(RuntimeEnvironment.getApplication(), PAGE, "", false));
        ShadowWebView page = shadowOf(webView);
        View progress = activity.findViewById(R.id.web_progress);
        page.getWebChromeClient().onReceivedTitle(webView, "结算记录");
        page.getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals("结算记录", title());
        assertEquals(View.GONE, progress.getVisibility());

        // With true as the last argument, progress below 100 shows the bar and 100 hides it again.
        open(WebActivity.getIntent(RuntimeEnvironment.getApplication(), PAGE, "", true));
        page = shadowOf(webView);
        page.getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.web_progress).getVisibility());
        page.getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, activity.findViewById(R.id.web_progress).getVisibility());

        // a nearmcht link goes to the app, not the page
        ShadowActivity host = shadowOf(activity);
        // Returning true means the WebView does not load the link itself. The app starts an intent
        // for it instead, limited to its own package and resolved to MainActivity.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(webView, "nearmcht://main?tab=4"));
        Intent link = host.getNextStartedActivity();
        assertEquals("nearmcht://main?tab=4", link.getDataString());
        assertEquals(activity.getPackageName(), link.getPackage());
        assertEquals(MainActivity.class.getName(), activity.getPackageManager()
                .resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        // An ordinary page URL returns false, so the WebView keeps handling it.
        assertFalse(page.getWebViewClient().shouldOverrideUrlLoading(webView, PAGE + "#more"));

        // a scan request opens the scanner; its text goes back to the page's callback
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(webView, "nearmcht://scan?callback=onScan"));
        // The scan link starts QrcodeScanActivity for a result. Feeding a result back makes the
        // page evaluate the named callback with the scanned text quoted as its argument.
        ShadowActivity.IntentForResult scan = host.getNextStartedActivityForResult();
        assertEquals(QrcodeScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        host.receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra(ScanFragment.ARG_SCAN_RESULT, "QR-42"));
        assertEquals("onScan(\"QR-42\")", page.getLastEvaluatedJavascript());
    }

    @Test
    public void hybridUtilEntryPointsGiveTheRightIntent() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // An empty URL gives no intent at all, so callers must handle null.
        assertNull(HybridUtil.getIntent(context, "", "", true));
        Intent scheme = HybridUtil.getIntent(context, "nearmcht://main?tab=4", "", true);
        assertEquals("nearmcht://main?tab=4", scheme.getDataString());
        assertEquals(context.getPackageName(), scheme.getPackage());

        // no local hybrid file: the default map's online page ("公告" on the home screen)
        Intent notice = HybridUtil.getIntent(context, "/templates/activity.html", "", true);
        assertEquals(WebActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals("http://h5.merchant-host.example/near/activity.html", notice.getStringExtra("arg_url"));
        assertEquals("https://h5.merchant-host.example/near-v2/member-detail.html",
                HybridUtil.getIntentByKey(context, "member_right_preview", "", true).getStringExtra("arg_url"));
        // An unknown key gives null rather than an intent with no URL.
        assertNull(HybridUtil.getIntentByKey(context, "no_such_key", "", true));

        // the local hybrid file wins
        File local = new File(HybridUpdateValue.getHybridPrefixUrlLocalPath(context) + "/templates/member-detail.html");
        // mkdirs and createNewFile must both succeed, so the file must not exist before the test
        // runs.
        assertTrue(local.getParentFile().mkdirs() && local.createNewFile());
        assertEquals("file://" + local.getAbsolutePath(),
                HybridUtil.getIntentByKey(context, "member_right_preview", "", true).getStringExtra("arg_url"));
        // The five-argument overload passes its JSON string through unchanged as arg_html_params.
        Intent withParams = HybridUtil.getIntent(context, PAGE, "", true, "{\"level\":2}");
        assertEquals("{\"level\":2}", withParams.getStringExtra("arg_html_params"));
    }
}
