package in.fenmevan.nearbymerchant;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.cyrabex.base.lib.manager.SpManager;

import in.fenmevan.nearbymerchant.data.cache.UserCache;
import in.fenmevan.nearbymerchant.presenter.LoginPresenter;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** What the tests do on the app as a user would: wait for the main looper, click, read, see the next screen. */
public final class Steps {
    private Steps() {
    }

    /** Waits up to 10 s, running the main looper; returns at the first true check, as a check may use up what it saw. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** ButterKnife's click listeners ignore clicks until a posted runnable runs: idle around each click. */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** The screen the activity started last: its class, data and extras. */
    public static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent().getClassName() + " " + intent.getDataString() + intent.getExtras();
    }

    /** Clicks the view and checks that it opened the screen. */
    public static String opens(Activity activity, View view, Class<?> screen) {
        click(view);
        String opened = next(activity);
        assertTrue(opened, opened.startsWith(screen.getName()));
        return opened;
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The pull-to-refresh gesture's end: the layout's listener is called. */
    public static void pullToRefresh(SwipeRefreshLayout swipe) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** The seeded merchant (login way 1) or its cashier (2) as a login leaves them in the cache. */
    public static void logInAs(int loginWay) {
        UserCache user = UserCache.getInstance(RuntimeEnvironment.getApplication());
        user.setUserId("10001");
        user.setMobile("13800000001");
        user.setShopName("小林咖啡");
        user.setOpUid(loginWay == LoginPresenter.LOGIN_WAY_OPERATOR ? "0001" : "");
        user.setOpName(loginWay == LoginPresenter.LOGIN_WAY_OPERATOR ? "王小明" : "");
        user.setLogin(true);
        SpManager.getInstance(RuntimeEnvironment.getApplication()).save("last_login_way", loginWay);
    }
}
