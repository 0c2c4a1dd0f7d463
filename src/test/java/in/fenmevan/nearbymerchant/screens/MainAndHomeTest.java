package in.fenmevan.nearbymerchant.screens;

import static in.fenmevan.nearbymerchant.Steps.click;
import static in.fenmevan.nearbymerchant.Steps.logInAs;
import static in.fenmevan.nearbymerchant.Steps.opens;
import static in.fenmevan.nearbymerchant.Steps.pullToRefresh;
import static in.fenmevan.nearbymerchant.Steps.text;
import static in.fenmevan.nearbymerchant.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import in.fenmevan.nearbymerchant.R;
import in.fenmevan.nearbymerchant.data.common.ConstValue;
import in.fenmevan.nearbymerchant.merchantbp.BPHomeFragment;
import in.fenmevan.nearbymerchant.merchantbp.BottomNavigationViewEx;
import in.fenmevan.nearbymerchant.model.home.HomeDataCardModel;
import in.fenmevan.nearbymerchant.presenter.LoginPresenter;
import in.fenmevan.nearbymerchant.ui.activity.MainActivity;
import in.fenmevan.nearbymerchant.ui.activity.WebActivity;
import in.fenmevan.nearbymerchant.ui.activity.operator.OperatorListActivity;
import in.fenmevan.nearbymerchant.ui.activity.operator.ShiftClassActivity;
import in.fenmevan.nearbymerchant.ui.activity.pay.AcquiringActivity;
import in.fenmevan.nearbymerchant.ui.activity.pay.TradeFilterActivity;
import in.fenmevan.nearbymerchant.ui.activity.pay.TradeListActivity;

import java.math.BigDecimal;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.AppServer;

/** Main screen and home tab of a logged-in merchant or cashier, against the app server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainAndHomeTest {
    private static int port;

    @BeforeClass
    public static void startServer() throws Exception {
        port = AppServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        AppServer.stop();
    }

    private ActivityController<MainActivity> open(int loginWay, Intent intent) {
        ConstValue.SERVER_BY_FENMEVAN_URL = "http://wx.paygate.example:" + port;
        logInAs(loginWay);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private static BPHomeFragment homeTab(MainActivity activity) {
        return (BPHomeFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void tabsPagerAndBarStayInStepAndBackConfirmsExit() {
        ActivityController<MainActivity> controller = open(LoginPresenter.LOGIN_WAY_MERCHANT,
                new Intent().putExtra("tab", MainActivity.FLAG_MESSAGE_TAB));
        MainActivity activity = controller.get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        BottomNavigationViewEx bar = activity.findViewById(R.id.bottomNavigationView);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.id.action_message, bar.getSelectedItemId());
        bar.setSelectedItemId(R.id.action_me);
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertEquals(R.id.action_home, bar.getSelectedItemId());

        controller.newIntent(new Intent().putExtra("tab", MainActivity.FLAG_MESSAGE_TAB).putExtra("type", 3));
        assertEquals(1, pager.getCurrentItem());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing() && !activity.isFinishing());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeShowsShopAndTodayTotalsRefreshesAndOpensEachTile() throws Exception {
        ActivityController<MainActivity> controller = open(LoginPresenter.LOGIN_WAY_MERCHANT, new Intent());
        MainActivity activity = controller.get();
        View home = homeTab(activity).getView();
        assertEquals("小林咖啡", text(home, R.id.fg_bphome_merchant_name_tv));
        waitFor(() -> text(home, R.id.fg_bphome_trade_money_tv).endsWith(" 元"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.fg_bphome_banner).getVisibility());
        BigDecimal amount = new BigDecimal(text(home, R.id.fg_bphome_trade_money_tv).split(" ")[0]);
        int count = Integer.parseInt(text(home, R.id.fg_bphome_trade_amount_tv).split(" ")[0]);

        AppServer.addTrade("10001", "", 1250, "wechat");
        pullToRefresh(home.findViewById(R.id.fg_bphome_swl));
        waitFor(() -> text(home, R.id.fg_bphome_trade_amount_tv).equals((count + 1) + " 笔"));
        assertEquals(amount.add(new BigDecimal("12.50")) + " 元", text(home, R.id.fg_bphome_trade_money_tv));

        AppServer.addTrade("10001", "0001", 100, "alipay");
        LocalBroadcastManager.getInstance(activity).sendBroadcastSync(new Intent("in.fenmevan.action.member_pay_success"));
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> text(home, R.id.fg_bphome_trade_amount_tv).equals((count + 2) + " 笔"));

        opens(activity, home.findViewById(R.id.fg_bphome_pay_ll), AcquiringActivity.class);
        opens(activity, home.findViewById(R.id.fg_bphome_record_ll), TradeListActivity.class);
        assertTrue(opens(activity, home.findViewById(R.id.fg_bphome_settlement_ll), WebActivity.class)
                .contains("https://merchant.example/fe_nearapp/arrival-record.html"));
        opens(activity, home.findViewById(R.id.fg_home_notice_ll), WebActivity.class);
        opens(activity, home.findViewById(R.id.fg_home_statistics_ll), TradeFilterActivity.class);
        opens(activity, home.findViewById(R.id.fg_home_cashier_manage_ll), OperatorListActivity.class);

        AppServer.addTrade("10001", "", 100, "wechat");
        pullToRefresh(home.findViewById(R.id.fg_bphome_swl));
        waitFor(() -> text(home, R.id.fg_bphome_trade_amount_tv).equals((count + 3) + " 笔"));
        controller.pause().stop().destroy();  // left within the second after a refresh ends: no crash
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void tilesFollowLoginWayAndTotalsShowTheirUnits() {
        MainActivity activity = open(LoginPresenter.LOGIN_WAY_OPERATOR, new Intent()).get();
        View home = homeTab(activity).getView();
        for (int id : new int[]{R.id.fg_bphome_settlement_ll, R.id.fg_bphome_data_ll, R.id.fg_home_cashier_manage_ll}) {
            assertEquals(View.GONE, home.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, home.findViewById(R.id.fg_home_handover_ll).getVisibility());
        opens(activity, home.findViewById(R.id.fg_home_handover_ll), ShiftClassActivity.class);

        homeTab(activity).renderStatisticsData(new HomeDataCardModel.CardData("88.00", "元"), new HomeDataCardModel.CardData("7", "笔"));
        CharSequence money = ((TextView) home.findViewById(R.id.fg_bphome_trade_money_tv)).getText();
        assertEquals("88.00 元", money.toString());
        TextAppearanceSpan[] spans = ((Spanned) money).getSpans(0, money.length(), TextAppearanceSpan.class);
        assertEquals(1, spans.length);
        assertEquals(5, ((Spanned) money).getSpanStart(spans[0]));
        assertEquals("7 笔", text(home, R.id.fg_bphome_trade_amount_tv));
    }
}
