/*
 * Opens TradeListActivity for merchant 10001 against AppServer and checks the trade list. It
 * covers paging, the pay-type filter, the day headers and row styling, and error, empty and
 * new-trade states. Expected header totals are recomputed from the server's own trade data by
 * dayTotals. Rows are read only after scrolling them into view. Each test starts the server and
 * logs the merchant in before opening the screen. The error test stops and restarts the server
 * midway, and each restart stores the new port in UserCache again.
 */
package in.fenmevan.nearbymerchant.ui.fragment.pay;

import static in.fenmevan.nearbymerchant.Steps.text;
import static in.fenmevan.nearbymerchant.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import in.fenmevan.nearbymerchant.R;
import in.fenmevan.nearbymerchant.data.cache.UserCache;
import in.fenmevan.nearbymerchant.ui.activity.pay.TradeListActivity;
import in.fenmevan.nearbymerchant.ui.adapter.StickyHeaderAdapter;

import java.time.Duration;
import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AppServer;

/** Home → 流水 shows the server's trades by day under headers with the day's totals. */
@RunWith(RobolectricTestRunner.class)
public class TradeListFragmentTest {
    private TradeListActivity activity;
    private TradeListFragment fragment;
    private RecyclerView list;

    @Before
    public void login() throws Exception {
        // The server is started before the login data is written, so the stored query URL already
        // has this test's port.
        startServer();
        UserCache user = UserCache.getInstance(RuntimeEnvironment.getApplication());
        user.setUserId("10001");
        user.setOpUid("");
        user.setLogin(true);
    }

    private static void startServer() throws Exception {
        int port = AppServer.start(0);
        // The list reads its query URL from UserCache. A restarted server gets a new port, so the
        // URL must be stored again each time.
        UserCache.getInstance(RuntimeEnvironment.getApplication()).setPayTradeQueryUrl("http://o2.paygate.example:" + port);
    }

    @After
    public void stopServer() {
        AppServer.stop();
    }

    private void open() {
        activity = Robolectric.buildActivity(TradeListActivity.class,
                TradeListActivity.getCallingIntent(RuntimeEnvironment.getApplication())).setup().get();
        // The fragment's own list view is used, so counts and rows come from the adapter the
        // screen shows.
        fragment = (TradeListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        list = fragment.rvBaseListFragment;
    }

    private int count() {
        return list.getAdapter().getItemCount();
    }

    private View row(int position) {
        // Scrolling and then idling the main looper lays out the row. Without this,
        // findViewHolderForAdapterPosition can return null for an off-screen position.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private RecyclerView.ViewHolder header(int position) {
        @SuppressWarnings("unchecked")
        StickyHeaderAdapter<RecyclerView.ViewHolder> headers = (StickyHeaderAdapter<RecyclerView.ViewHolder>) list.getAdapter();
        // A header is built and bound directly from the adapter, because sticky headers are drawn
        // as decorations, not as list children.
        RecyclerView.ViewHolder header = headers.onCreateHeaderViewHolder(list);
        headers.onBindHeaderViewHolder(header, position);
        return header;
    }

    /** The merchant's trades of a day (of one pay type unless null): {payments, payments minus refunds in fen}. */
    private static long[] dayTotals(LocalDate day, String payType) {
        long[] totals = new long[2];
        for (JsonElement e : AppServer.state().getAsJsonArray("trades")) {
            JsonObject t = e.getAsJsonObject();
            // ctime is matched by its ISO date prefix "yyyy-MM-dd", the form LocalDate.toString
            // gives.
            if ("10001".equals(t.get("userid").getAsString()) && t.get("ctime").getAsString().startsWith(day.toString())
                    && (payType == null || payType.equals(t.get("pay_type").getAsString()))) {
                boolean refund = "refund".equals(t.get("trade_type").getAsString());
                // A refund adds no payment but subtracts its amount. For example, payments of 1000
                // and 2000 with a 500 refund give {2, 2500}.
                totals[0] += refund ? 0 : 1;
                totals[1] += (refund ? -1 : 1) * t.get("txamt").getAsLong();
            }
        }
        return totals;
    }

    @Test
    public void tradesByDayThenNextPageThenWechatOnly() throws Exception {
        open();
        // The first page is expected to hold 20 trades.
        waitFor(() -> count() == 20);
        assertEquals("流水", ((TextView) activity.getAppBar().getChildAt(1)).getText().toString());

        // Scrolling far past the end loads the next page, which holds the remaining 5 trades.
        list.scrollBy(0, 100000);
        waitFor(() -> count() == 25);

        // App bar child 2 opens the pay-type popup. Item 1 is the filter expected to leave only
        // WeChat trades.
        activity.getAppBar().getChildAt(2).performClick();
        ListView payTypes = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        payTypes.performItemClick(null, 1, 1);
        waitFor(() -> count() == 10);
        for (int i = 0; i < count(); i++) {
            assertEquals("微信", text(row(i), R.id.tv_pay_type_name).substring(0, 2));
        }
        // After filtering, today's header counts only today's WeChat payments.
        assertEquals("共" + dayTotals(LocalDate.now(), "wechat")[0] + "笔", text(header(0).itemView, R.id.today_deal_count));
    }

    @Test
    public void headersRefundsTagsAndPrepayNotice() throws Exception {
        open();
        waitFor(() -> count() == 20);
        // Labels for today, yesterday, then older days. Dropping the year and replacing "-" turns
        // "MM-dd" into "MM月dd日".
        String[] days = {"今天", "昨天", LocalDate.now().minusDays(2).toString().substring(5).replace("-", "月") + "日"};
        int day = 0;
        for (int i = 0; i < count(); i++) {
            StickyHeaderAdapter headers = (StickyHeaderAdapter) list.getAdapter();
            // Rows sharing the previous row's header id belong to the same day, so each day's
            // header is checked once.
            if (i > 0 && headers.getHeaderId(i) == headers.getHeaderId(i - 1)) {
                continue;
            }
            View header = header(i).itemView;
            long[] totals = dayTotals(LocalDate.now().minusDays(day), null);
            assertEquals(days[day], text(header, R.id.tv_date_str));
            assertEquals("共" + totals[0] + "笔", text(header, R.id.today_deal_count));
            // Fen are formatted as yuan with two decimals. For example, 12345 becomes "¥ 123.45".
            assertEquals(String.format("¥ %d.%02d", totals[1] / 100, totals[1] % 100), text(header, R.id.tv_deal_money));
            day++;
        }
        assertEquals(3, day);
        @SuppressWarnings("unchecked")
        StickyHeaderAdapter<RecyclerView.ViewHolder> headers = (StickyHeaderAdapter<RecyclerView.ViewHolder>) list.getAdapter();
        // Binding a position past the list gives no day totals. Rebinding the same holder to
        // position 0 must show the count and money views again.
        RecyclerView.ViewHolder reused = header(count()); // past the list: no day totals
        headers.onBindHeaderViewHolder(reused, 0);
        assertEquals(View.VISIBLE, reused.itemView.findViewById(R.id.today_deal_count).getVisibility());
        assertEquals(View.VISIBLE, reused.itemView.findViewById(R.id.tv_deal_money).getVisibility());
        // Only the first row of a day reserves top space for its header.
        assertTrue(list.getLayoutManager().getTopDecorationHeight(row(0)) > 0);
        assertEquals(0, list.getLayoutManager().getTopDecorationHeight(row(1)));

        int refunds = 0;
        int tagged = 0;
        int prepaid = 0;
        for (int i = 0; i < count(); i++) {
            View row = row(i);
            if (row.findViewById(R.id.tv_pre_pay_des).getVisibility() == View.VISIBLE) {
                prepaid++;
                // Prepaid rows show their description in place of the pay type name.
                assertEquals(View.GONE, row.findViewById(R.id.tv_pay_type_name).getVisibility());
            }
            if (text(row, R.id.tv_pay_type_name).endsWith("退款")) {
                refunds++;
                CharSequence money = ((TextView) row.findViewById(R.id.tv_deal_money)).getText();
                assertEquals("¥ 99.00", money.toString());
                // The refund row's amount is struck through and its pay type is greyed.
                assertEquals(1, ((Spanned) money).getSpans(0, money.length(), StrikethroughSpan.class).length);
                assertEquals(activity.getResources().getColor(R.color.color_999),
                        ((TextView) row.findViewById(R.id.tv_pay_type_name)).getCurrentTextColor());
            }
            LinearLayout tags = row.findViewById(R.id.ll_trade_list_order_cheap_info);
            if (tags.getVisibility() == View.VISIBLE) {
                tagged++;
                assertEquals(2, tags.getChildCount());
                assertEquals("会员折扣", ((TextView) tags.getChildAt(0)).getText().toString());
                // The one discounted row shows the original 25.00 next to the paid 22.00.
                assertEquals("¥ 25.00", text(row, R.id.tv_order_money));
                assertEquals("¥ 22.00", text(row, R.id.tv_deal_money));
            }
        }
        assertEquals(1, refunds);
        assertEquals(1, tagged);
        assertEquals(2, prepaid);
        // The prepay notice dialog is expected once, even though two prepaid rows are shown.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(activity.getString(R.string.trade_list_prepay_msg),
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }

    @Test
    public void errorPageFailedNextPageEmptyPageAndNewTrade() throws Exception {
        AppServer.stop();
        open();
        // With the server down on open, the error view appears and the list stays empty.
        waitFor(() -> fragment.errorView.getVisibility() == View.VISIBLE);
        assertEquals(0, count());

        startServer();
        // Clicking the error view retries the load.
        fragment.errorView.performClick();
        waitFor(() -> count() == 20);
        assertEquals(View.GONE, fragment.errorView.getVisibility());

        AppServer.stop();
        list.scrollBy(0, 100000);
        // A failed next page only shows a toast. The loaded rows stay, and neither the load-more
        // view nor the error view is shown.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(20, count());
        assertEquals(View.GONE, fragment.pvLoadmore.getVisibility());
        assertEquals(View.GONE, fragment.errorView.getVisibility());

        startServer();
        JsonArray trades = AppServer.state().getAsJsonArray("trades");
        // The list is walked from the end so removing an item does not shift indices still to be
        // visited.
        for (int i = trades.size() - 1; i >= 0; i--) {
            if ("10001".equals(trades.get(i).getAsJsonObject().get("userid").getAsString())) {
                trades.remove(i);
            }
        }
        // refreshData reloads from page one, and with no trades left the empty view shows.
        fragment.refreshData();
        waitFor(() -> fragment.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(0, count());

        String first = AppServer.addTrade("10001", "", 1250, "wechat");
        // The trade just added is the last array element. Its ctime is moved to the first second
        // of today so it falls under today's header.
        trades.get(trades.size() - 1).getAsJsonObject().addProperty("ctime", LocalDate.now() + " 00:00:01");
        fragment.emptyView.performClick();
        waitFor(() -> count() == 1);
        assertEquals(View.GONE, fragment.emptyView.getVisibility());

        AppServer.addTrade("10001", "", 800, "alipay");
        // The new-trade broadcast reloads the list. The newest trade comes first with its marker,
        // and the older trade below has no marker.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("in.fenmevan.action.new_trade"));
        waitFor(() -> count() == 2);
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.iv_new_point).getVisibility());
        // The older row's confirm code ends with the last four characters of the id addTrade
        // returned.
        assertTrue(text(row(1), R.id.tv_confirm_code).endsWith(first.substring(first.length() - 4)));
        assertEquals(View.GONE, row(1).findViewById(R.id.iv_new_point).getVisibility());
    }
}
