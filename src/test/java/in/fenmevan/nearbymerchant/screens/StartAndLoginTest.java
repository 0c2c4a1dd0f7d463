/*
 * Drives the app's start screens and login against AppServer, which each test reaches through URLs
 * pointing at the port it listens on. The class starts AppServer once and stops it after all
 * tests, and every test re-points the two server URLs in ConstValue. The tests read the activity
 * each step starts through Steps.next. They read what login leaves behind through UserCache and
 * SpManager. They wait for async work with Steps.waitFor. Login data written by one test is later
 * read back by a fresh LoginActivity in the same test, to check the form is pre-filled.
 */
package in.fenmevan.nearbymerchant.screens;

import static in.fenmevan.nearbymerchant.Steps.click;
import static in.fenmevan.nearbymerchant.Steps.next;
import static in.fenmevan.nearbymerchant.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrabex.base.lib.manager.SpManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;

import in.fenmevan.nearbymerchant.R;
import in.fenmevan.nearbymerchant.data.cache.UserCache;
import in.fenmevan.nearbymerchant.data.common.ConstValue;
import in.fenmevan.nearbymerchant.ui.activity.LoginActivity;
import in.fenmevan.nearbymerchant.ui.activity.MainActivity;
import in.fenmevan.nearbymerchant.ui.activity.RegisterActivity;
import in.fenmevan.nearbymerchant.ui.activity.WebActivity;
import in.fenmevan.nearbymerchant.ui.activity.WelcomeActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.AppServer;

/** App start and login, from the launcher through the login screen against the app server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {
    /**
     * Port AppServer listens on, set once for the class. The per-test URLs are built from it.
     */
    private static int port;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets AppServer pick a free port. The port it returns is the one the URLs below
        // must use.
        port = AppServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        AppServer.stop();
    }

    @Before
    public void pointAtServer() {
        // The URLs are static fields, so they are set again before each test. Otherwise a test
        // that changed them would leave another test pointing elsewhere.
        ConstValue.SERVER_BY_QT_URL = "http://o.paygate.example:" + port;
        ConstValue.SERVER_BY_FENMEVAN_URL = "http://wx.paygate.example:" + port;
    }

    @Test
    public void startPageCountsDownThenGuideOpensLoginAndRegister() {
        // Resolving a MAIN/LAUNCHER intent limited to this package checks that the manifest makes
        // WelcomeActivity the launcher entry.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(WelcomeActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launcher, 0).activityInfo.name);
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
        TextView skip = activity.findViewById(R.id.btn_skip);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_start_page_layout).getVisibility());
        // The skip button is expected to show "跳过 3" right after setup, before the countdown has
        // advanced.
        assertEquals("跳过 3", skip.getText().toString());

        // Skipping hides the start page and shows the guide. Each guide link is then checked by
        // the class name the next started activity begins with.
        click(activity, R.id.btn_skip);
        assertEquals(View.GONE, activity.findViewById(R.id.rl_start_page_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_register_guide).getVisibility());
        click(activity, R.id.tv_login_guide_login);
        assertTrue(next(activity).startsWith(LoginActivity.class.getName()));
        click(activity, R.id.tv_login_guide_register);
        assertTrue(next(activity).startsWith(RegisterActivity.class.getName()));
    }

    @Test
    public void startImageFromConfigServerOpensItsLink() throws Exception {
        // proxyPort is left set because the JVM uses an HTTP proxy only while proxyHost is set, so
        // clearing the host in the finally block is enough to stop proxying.
        System.setProperty("http.proxyHost", "127.0.0.1");  // the config server's fixed port-80 URL
        System.setProperty("http.proxyPort", String.valueOf(port));
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        SimpleDraweeView image = activity.findViewById(R.id.sdv_start_image);
        image.getTopLevelDrawable().setVisible(true, false);  // as a device does on attach; legacy graphics don't
        JsonObject config = AppServer.state().getAsJsonObject("config");
        try {  // the drawee fetches the image; the tests' legacy graphics can't decode it into a reused bitmap
            // Waiting for the image to reach Fresco's disk cache shows it was fetched without
            // relying on a decoded bitmap.
            waitFor(() -> Fresco.getImagePipeline().isInDiskCacheSync(Uri.parse(config.get("start_img").getAsString())));
        } finally {
            System.clearProperty("http.proxyHost");
        }
        click(image);
        String link = config.get("start_link").getAsString();
        // The expected string is the WebActivity class name, then " null", then anything, then
        // arg_url= with the configured start link.
        assertTrue(next(activity).matches(WebActivity.class.getName() + " null.*arg_url=" + link + ".*"));
    }

    @Test
    public void countdownEndsOnMainScreenWhenLoggedIn() throws Exception {
        // The login flag is set before the activity is built, so the countdown ends on
        // MainActivity instead of the guide.
        UserCache.getInstance(RuntimeEnvironment.getApplication()).setLogin(true);
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The test waits for the activity to finish on its own, with no skip click, so the
        // countdown runs to its end.
        waitFor(activity::isFinishing);
        assertTrue(next(activity).startsWith(MainActivity.class.getName()));
    }

    @Test
    public void loginRefusedShowsServerMessageThenAcceptedOpensMainScreen() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The forgot-password button opens a page whose URL contains pwd-reset.html.
        click(activity, R.id.activity_bp_login_forget_pwd_btn);
        assertTrue(next(activity).contains("pwd-reset.html"));

        ((EditText) activity.findViewById(R.id.activity_bp_login_phone_edt)).setText("13800000001");
        ((EditText) activity.findViewById(R.id.activity_bp_login_password_edt)).setText("000000");
        click(activity, R.id.activity_bp_login_btn);
        // ProgressDialog is a subclass of AlertDialog. Without the type check the loading dialog
        // shown during the request would satisfy the wait before the server's message arrives.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("手机号或密码错误", shadowOf(dialog).getMessage().toString());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // Dismissing the refusal leaves the user on the login screen to try again.
        assertTrue(!dialog.isShowing() && !activity.isFinishing());

        ((EditText) activity.findViewById(R.id.activity_bp_login_password_edt)).setText("123456");
        // Only the password changed, so the same phone number is now accepted.
        click(activity, R.id.activity_bp_login_btn);
        waitFor(activity::isFinishing);
        assertTrue(next(activity).startsWith(MainActivity.class.getName()));
        UserCache user = UserCache.getInstance(activity);
        assertTrue(user.hasLogin());
        assertEquals("小林咖啡 10001 13800000001", user.getShopName() + " " + user.getUserId() + " " + user.getMobile());
        // A merchant login stores 1 under last_login_way. 0 is only the default when the key is
        // missing.
        assertEquals(1, SpManager.getInstance(activity).getInt("last_login_way", 0));

        // A second LoginActivity reads the stored phone and login way. It should show the phone
        // and select the merchant tab.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("13800000001", ((EditText) again.findViewById(R.id.activity_bp_login_phone_edt)).getText().toString());
        assertTrue(again.findViewById(R.id.activity_bp_login_merchant_tv).isSelected());
    }

    @Test
    public void emptyFieldsAreMarkedAndCashierLogsInByNumber() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = activity.findViewById(R.id.activity_bp_login_phone_edt);
        EditText number = activity.findViewById(R.id.activity_bp_login_cashier_num_edt);
        EditText password = activity.findViewById(R.id.activity_bp_login_password_edt);
        // Validation runs in this order: phone, cashier number, then password. Each click reports
        // only the first empty field, through setError.
        click(activity, R.id.activity_bp_login_btn);
        assertEquals("手机号不能为空", String.valueOf(phone.getError()));

        phone.setText("13800000001");
        // Picking the cashier tab shows the cashier number row, which then becomes required.
        click(activity, R.id.activity_bp_login_cashier_tv);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_bp_login_cashier_num_ll).getVisibility());
        click(activity, R.id.activity_bp_login_btn);
        assertEquals("收银员编号不能为空", String.valueOf(number.getError()));

        number.setText("0001");
        click(activity, R.id.activity_bp_login_btn);
        assertEquals("密码不能为空", String.valueOf(password.getError()));

        password.setText("654321");
        click(activity, R.id.activity_bp_login_btn);
        waitFor(activity::isFinishing);
        assertEquals("王小明", UserCache.getInstance(activity).getOpName());
        // A cashier login stores 2, and the operator name comes back from the server.
        assertEquals(2, SpManager.getInstance(activity).getInt("last_login_way", 0));

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(again.findViewById(R.id.activity_bp_login_cashier_tv).isSelected());
    }
}
