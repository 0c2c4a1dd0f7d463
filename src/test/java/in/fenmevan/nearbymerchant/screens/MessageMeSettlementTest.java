/*
 * Runs MainActivity's message and me tabs, the settings screen and the settlement and income
 * screens under Robolectric against a local AppServer. It checks the rows shown, which views are
 * visible and which activity each click starts. The server starts once for the class. Before each
 * test its state is reset, both ConstValue base URLs are pointed at its port and a merchant is
 * logged in, so a test can edit AppServer.state() or repoint a URL to force failures. Helpers pick
 * a tab fragment, bind one RecyclerView row and fire scroll-idle callbacks that trigger paging,
 * and waitFor polls until each asynchronous load shows.
 */
package in.fenmevan.nearbymerchant.screens;

import static in.fenmevan.nearbymerchant.Steps.logInAs;
import static in.fenmevan.nearbymerchant.Steps.next;
import static in.fenmevan.nearbymerchant.Steps.opens;
import static in.fenmevan.nearbymerchant.Steps.pullToRefresh;
import static in.fenmevan.nearbymerchant.Steps.text;
import static in.fenmevan.nearbymerchant.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;

import com.cyrabex.base.lib.manager.SpManager;
import com.cyrabex.base.lib.utils.DateUtil;
import com.google.gson.JsonArray;
import com.igexin.sdk.PushManager;
import com.rey.material.widget.Switch;

import in.fenmevan.nearbymerchant.R;
import in.fenmevan.nearbymerchant.data.cache.UserCache;
import in.fenmevan.nearbymerchant.data.common.ConstValue;
import in.fenmevan.nearbymerchant.merchantbp.BPIncomeDetailActivity;
import in.fenmevan.nearbymerchant.merchantbp.BPMeFragment;
import in.fenmevan.nearbymerchant.merchantbp.BPMessageFragment;
import in.fenmevan.nearbymerchant.merchantbp.BPSettlementActivity;
import in.fenmevan.nearbymerchant.merchantbp.BPSettlementRecordActivity;
import in.fenmevan.nearbymerchant.presenter.LoginPresenter;
import in.fenmevan.nearbymerchant.service.GetuiPushService;
import in.fenmevan.nearbymerchant.ui.activity.LoginActivity;
import in.fenmevan.nearbymerchant.ui.activity.MainActivity;
import in.fenmevan.nearbymerchant.ui.activity.WebActivity;
import in.fenmevan.nearbymerchant.ui.activity.me.MerchantQrcodeScanActivity;
import in.fenmevan.nearbymerchant.ui.activity.me.MyBankCardActivity;
import in.fenmevan.nearbymerchant.ui.activity.me.SettingActivity;
import in.fenmevan.nearbymerchant.ui.activity.me.ShopInfoEditActivity;
import in.fenmevan.nearbymerchant.ui.activity.me.SignInfoActivity;
import in.fenmevan.nearbymerchant.ui.activity.me.VoiceBroadcastActivity;
import in.fenmevan.nearbymerchant.ui.activity.operator.OperatorListActivity;
import in.fenmevan.nearbymerchant.ui.activity.operator.ShiftClassActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AppServer;

/** Notifications, me tab, settings and logout, settlements and incomes, against the app server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MessageMeSettlementTest {
    /**
     * Set once by startServer and read by logIn before every test to build both base URLs.
     */
    private static int port;

    @BeforeClass
    public static void startServer() throws Exception {
        port = AppServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        AppServer.stop();
    }

    @Before
    public void logIn() throws Exception {
        // ConstValue's URLs are static and outlive each test, and several tests repoint them at
        // port 1 or empty the server's messages, so all three steps must run before every test,
        // not once per class.
        AppServer.reset();
        ConstValue.SERVER_BY_QT_URL = "http://o.paygate.example:" + port;
        ConstValue.SERVER_BY_FENMEVAN_URL = "http://wx.paygate.example:" + port;
        // Every test starts as a merchant, and cashierSeesThreeOptionsAndNoPasswordRows logs in
        // again as an operator on top of this.
        logInAs(LoginPresenter.LOGIN_WAY_MERCHANT);
    }

    /**
     * Returns the first attached fragment of the wanted type, so a tab that never attached fails
     * the test with a clear message instead of a NullPointerException further on.
     */
    private static <T extends Fragment> T tab(MainActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type);
    }

    /**
     * Builds a fresh holder of view type 0 and binds it to the position, so any row can be read
     * whether or not it is laid out. Each call makes a new view, so two calls for row 0 return
     * different view objects.
     */
    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    @SuppressWarnings("unchecked")
    private static void scrolledToBottom(RecyclerView list) throws Exception {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        Field listeners = RecyclerView.class.getDeclaredField("mScrollListeners");
        listeners.setAccessible(true);
        for (RecyclerView.OnScrollListener l : (List<RecyclerView.OnScrollListener>) listeners.get(list)) {
            l.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        }
    }

    /**
     * Kept in a field so the paging test can drive this activity through pause, stop and destroy.
     */
    private ActivityController<MainActivity> notifications;

    private BPMessageFragment openNotifications() {
        // The tab extra makes MainActivity open on the message tab, and setup takes it through
        // create, start and resume.
        notifications = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tab", MainActivity.FLAG_MESSAGE_TAB)).setup();
        return tab(notifications.get(), BPMessageFragment.class);
    }

    @Test
    public void notificationsListPagesMarksNewAndOpensTheMessage() throws Exception {
        // Today at 09:00:00 in epoch seconds; for example, 1,700,000,000 is stored as
        // 1,699,999,999. The asserts below expect row 0 to carry the newer timestamp, so only row
        // 0 shows the unread marker and the stored value becomes 1,700,000,000.
        long newest = DateUtil.strToLong(DateUtil.getNowDateStr("yyyy-MM-dd 09:00:00"), "yyyy-MM-dd HH:mm:ss") / 1000;
        SpManager spManager = SpManager.getInstance(RuntimeEnvironment.getApplication());
        spManager.save("long_timestamp_latest_system_msg", newest - 1);
        BPMessageFragment fragment = openNotifications();
        RecyclerView list = fragment.getView().findViewById(R.id.fg_bp_msg_rv);
        // The first page holds 15 messages, and the scroll below brings the total to 20.
        waitFor(() -> list.getAdapter().getItemCount() == 15);
        assertEquals(newest, spManager.getLong("long_timestamp_latest_system_msg", 0));
        assertEquals("系统升级通知（第20期）", text(row(list, 0), R.id.item_bp_msg_content_tv));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.item_bp_msg_read_view).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.item_bp_msg_read_view).getVisibility());

        scrolledToBottom(list);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        // Row 0 is the newest message, issue 20, and clicking it starts WebActivity with that
        // notice's id in the URL.
        assertTrue(opens(fragment.getActivity(), row(list, 0), WebActivity.class).contains("notice.html?id=20"));

        // a failed next page keeps the shown messages; leaving within the second after it ends is no crash
        ConstValue.SERVER_BY_FENMEVAN_URL = "http://wx.paygate.example:1";
        // The base URL now uses port 1, so this load-more request fails. The test waits for the
        // load-more failure toast and then checks the list is still shown.
        scrolledToBottom(list);
        waitFor(() -> "加载更多失败，网络连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, list.getVisibility());
        notifications.pause().stop().destroy();
        // Runs main-looper work posted up to one second ahead, so anything the failed request
        // scheduled runs after the fragment is destroyed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void notificationsShowEmptyViewAndErrors() throws Exception {
        // The JsonArray is emptied in place, so the server has no messages when the tab opens and
        // the empty view should replace the list.
        JsonArray messages = AppServer.state().getAsJsonArray("messages");
        while (messages.size() > 0) {
            messages.remove(0);
        }
        View view = openNotifications().getView();
        waitFor(() -> view.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view.findViewById(R.id.fg_bp_msg_rv).getVisibility());

        ConstValue.SERVER_BY_FENMEVAN_URL = "http://wx.paygate.example:1";
        // With the list empty and the URL failing, load-more and pull-to-refresh each show their
        // own toast. The refresh toast has no "加载更多失败" prefix, and the empty view stays visible
        // afterwards.
        scrolledToBottom(view.findViewById(R.id.fg_bp_msg_rv));
        waitFor(() -> "加载更多失败，网络连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        pullToRefresh(view.findViewById(R.id.fg_bp_msg_swl));
        waitFor(() -> "网络连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, view.findViewById(R.id.tv_empty).getVisibility());
    }

    /**
     * The cell count must equal the number of screens given. Each cell is clicked with the view
     * its adapter builds and its position as the id, and the next started activity must belong to
     * the matching class, in that order.
     */
    private static void gridOpens(Activity activity, GridView grid, Class<?>... screens) {
        assertEquals(screens.length, grid.getAdapter().getCount());
        for (int i = 0; i < screens.length; i++) {
            grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
            assertTrue(next(activity).startsWith(screens[i].getName()));
        }
    }

    @Test
    public void meTabShowsTheMerchantAndOpensEachScreen() {
        // Without a tab extra, MainActivity still attaches the me-tab fragment, which tab() finds.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View me = tab(activity, BPMeFragment.class).getView();
        // For a merchant the profile block shows, the cashier block is hidden, and the grid has
        // four entries.
        assertEquals(View.VISIBLE, me.findViewById(R.id.fg_me_merchant_profile_ll).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.fg_me_cashier_info_ll).getVisibility());
        assertEquals("店铺: 小林咖啡", text(me, R.id.fg_me_merchant_name_tv));
        assertEquals("账号: 13800000001", text(me, R.id.fg_me_merchant_num_tv));
        gridOpens(activity, me.findViewById(R.id.fg_me_payment_manage_gv), MerchantQrcodeScanActivity.class,
                OperatorListActivity.class, ShiftClassActivity.class, VoiceBroadcastActivity.class);
        opens(activity, me.findViewById(R.id.fg_bpme_base_info_ll), ShopInfoEditActivity.class);
        opens(activity, me.findViewById(R.id.fg_bpme_sign_info_ll), SignInfoActivity.class);
        opens(activity, me.findViewById(R.id.fg_bpme_bank_card_ll), MyBankCardActivity.class);
        opens(activity, me.findViewById(R.id.fg_me_settings), SettingActivity.class);
    }

    /**
     * Returns the first view under root matching the text and fails with that text as the message
     * when none matches.
     */
    private static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertFalse(text, found.isEmpty());
        return found.get(0);
    }

    @Test
    public void settingsKeepScreenOnCheckPasswordAndLogOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Switch screenOn = activity.findViewById(R.id.fg_settings_screen_on_switch);
        // The switch starts off. Turning it on sets FLAG_KEEP_SCREEN_ON on this window, and a
        // second SettingActivity reads the stored setting and starts checked.
        assertFalse(screenOn.isChecked());
        screenOn.setChecked(true);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(((Switch) again.findViewById(R.id.fg_settings_screen_on_switch)).isChecked());
        // The logged-in merchant's password-management state reads "未设置".
        assertEquals("未设置", text(activity.getWindow().getDecorView(), R.id.fg_settings_pwd_manage_state_tv));

        opens(activity, activity.findViewById(R.id.fg_settings_modify_pwd_rl), WebActivity.class);
        activity.findViewById(R.id.fg_settings_pwd_manage_rl).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText password = dialog.findViewById(android.R.id.edit);
        // An empty password is rejected with a toast. "000000" is sent and refused with "密码错误"
        // while the dialog stays open. "123456" closes it and opens manage-pwd.html.
        dialog.findViewById(android.R.id.button1).performClick();
        assertEquals("请输入登录密码", ShadowToast.getTextOfLatestToast());
        password.setText("000000");
        dialog.findViewById(android.R.id.button1).performClick();
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        password.setText("123456");
        dialog.findViewById(android.R.id.button1).performClick();
        waitFor(() -> !dialog.isShowing());
        assertTrue(next(activity).contains("manage-pwd.html"));

        // The PushManager stub's stopService stops only a service class recorded by initialize, so
        // the service must be initialized here or logout would leave no stopped service for the
        // assert below.
        PushManager.getInstance().initialize(app, GetuiPushService.class);
        activity.findViewById(R.id.fg_settings_logout_rl).performClick();
        // Logout's posted work runs here: it clears the login, stops the push service and starts
        // LoginActivity with FLAG_ACTIVITY_CLEAR_TASK.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(UserCache.getInstance(app).hasLogin());
        assertEquals(GetuiPushService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void cashierSeesThreeOptionsAndNoPasswordRows() {
        // Replaces the merchant session logged in by logIn with an operator (cashier) session.
        logInAs(LoginPresenter.LOGIN_WAY_OPERATOR);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View me = tab(activity, BPMeFragment.class).getView();
        assertEquals(View.GONE, me.findViewById(R.id.fg_me_merchant_profile_ll).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.fg_me_merchant_info_ll).getVisibility());
        assertEquals("收银员: 王小明", text(me, R.id.fg_me_cashier_name_tv));
        assertEquals("店铺: 小林咖啡", text(me, R.id.fg_me_cashier_merchant_tv));
        // A cashier gets three grid entries, without the operator list.
        gridOpens(activity, me.findViewById(R.id.fg_me_payment_manage_gv), MerchantQrcodeScanActivity.class,
                ShiftClassActivity.class, VoiceBroadcastActivity.class);

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A cashier's settings hide both password rows but keep the keep-screen-on row.
        assertEquals(View.GONE, settings.findViewById(R.id.fg_settings_pwd_manage_rl).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.fg_settings_modify_pwd_rl).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.fg_settings_screen_on_rl).getVisibility());
    }

    @Test
    public void settlementsOfThreeMonthsWithStatesThenIncomes() throws Exception {
        BPSettlementRecordActivity activity = Robolectric.buildActivity(BPSettlementRecordActivity.class,
                BPSettlementRecordActivity.getCallingIntent(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView list = activity.findViewById(R.id.activity_bp_settlement_rv);
        // Six settlement records covering three months. Across them the four state labels each
        // appear at least once, and row 0 is dated in the current month, so the newest record is
        // listed first.
        waitFor(() -> list.getAdapter().getItemCount() == 6);
        Set<String> states = new HashSet<>();
        for (int i = 0; i < 6; i++) {
            states.add(text(row(list, i), R.id.item_settlement_pay_type_tv));
        }
        assertEquals(new HashSet<>(Arrays.asList("银行处理中", "已划款", "划款失败", "微信划款")), states);
        assertTrue(text(row(list, 0), R.id.item_settlement_time_tv).startsWith(DateUtil.getNowDateStr("yyyy-MM")));
        // The app bar's "明细" entry opens the income detail screen.
        opens(activity, withText(activity.getAppBar(), "明细"), BPIncomeDetailActivity.class);

        BPIncomeDetailActivity incomes = Robolectric.buildActivity(BPIncomeDetailActivity.class).setup().get();
        RecyclerView incomeList = incomes.findViewById(R.id.activity_bp_income_detail_rv);
        waitFor(() -> incomeList.getAdapter().getItemCount() == 5);
        // Five income rows, and the first one shows 3568.00.
        assertEquals("3568.00", text(row(incomeList, 0), R.id.item_income_tv));

        BPSettlementActivity settlements = Robolectric.buildActivity(BPSettlementActivity.class).setup().get();
        RecyclerView settlementList = settlements.findViewById(R.id.activity_bp_settlement_rv);
        waitFor(() -> settlementList.getAdapter().getItemCount() == 6);

        ConstValue.SERVER_BY_FENMEVAN_URL = "http://wx.paygate.example:1";
        // Built without getCallingIntent and with the base URL on port 1, this record screen's
        // first load fails, and the test waits for the network-failure toast.
        Robolectric.buildActivity(BPSettlementRecordActivity.class).setup();
        waitFor(() -> "网络连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
    }
}
