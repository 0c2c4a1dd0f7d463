/*
 * Binds BPHomeFragment's views from an inflated layout and routes taps on seven layouts to the
 * fragment's click methods. The constructor looks up every view by id and writes it into the
 * fragment's fields. It keeps a private reference to each clickable view so that unbind() can
 * remove the listeners later. unbind() clears the fragment's fields and the listeners, and it can
 * run only once per binding.
 */
package in.fenmevan.nearbymerchant.merchantbp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zhouwei.mzbanner.MZBannerView;

import in.fenmevan.nearbymerchant.R;

public class BPHomeFragment_ViewBinding implements Unbinder {
    /**
     * Fragment that receives the views; set to null by unbind(), and that null is how a second
     * unbind() call is detected.
     */
    private BPHomeFragment target;

    /**
     * Held only so unbind() can detach the listener from the same view later; the fragment's own
     * field is nulled first, so these are the only references left at that point.
     */
    private View paymentView;
    private View recordView;
    private View settlementView;
    private View cashierManageView;
    private View handoverView;
    private View noticeView;
    private View statisticsView;

    @UiThread
    public BPHomeFragment_ViewBinding(final BPHomeFragment target, View source) {
        this.target = target;

        View view;
        target.mMerchantNameTv = Utils.findRequiredViewAsType(source, R.id.fg_bphome_merchant_name_tv, "field 'mMerchantNameTv'", TextView.class);
        // The description string names both the field and the click method, so a lookup failure
        // says which binding needed the view.
        view = Utils.findRequiredView(source, R.id.fg_bphome_pay_ll, "field 'mPaymentLayout' and method 'clickPayment'");
        // castView checks that the view found above really is a LinearLayout before it is stored.
        target.mPaymentLayout = Utils.castView(view, R.id.fg_bphome_pay_ll, "field 'mPaymentLayout'", LinearLayout.class);
        paymentView = view;
        // The debouncing listener drops a click that arrives before the re-enable step queued by
        // an earlier click has run, so a fast double tap calls clickPayment once. The same pattern
        // repeats for each clickable layout below.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPayment();
            }
        });
        view = Utils.findRequiredView(source, R.id.fg_bphome_record_ll, "field 'mRecordLayout' and method 'clickRecord'");
        target.mRecordLayout = Utils.castView(view, R.id.fg_bphome_record_ll, "field 'mRecordLayout'", LinearLayout.class);
        recordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickRecord();
            }
        });
        view = Utils.findRequiredView(source, R.id.fg_bphome_settlement_ll, "field 'mSettlementLayout' and method 'clickSettlement'");
        target.mSettlementLayout = Utils.castView(view, R.id.fg_bphome_settlement_ll, "field 'mSettlementLayout'", LinearLayout.class);
        settlementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSettlement();
            }
        });
        // Views from here on are only stored, with no click handling, so no private reference is
        // kept for them.
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.fg_bphome_banner, "field 'mBanner'", MZBannerView.class);
        target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.fg_bphome_data_ll, "field 'mDataLayout'", LinearLayout.class);
        target.mTradeMoneyTv = Utils.findRequiredViewAsType(source, R.id.fg_bphome_trade_money_tv, "field 'mTradeMoneyTv'", TextView.class);
        target.mTradeAmountTv = Utils.findRequiredViewAsType(source, R.id.fg_bphome_trade_amount_tv, "field 'mTradeAmountTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fg_home_cashier_manage_ll, "field 'mCashierManageLayout' and method 'clickCashierManage'");
        target.mCashierManageLayout = Utils.castView(view, R.id.fg_home_cashier_manage_ll, "field 'mCashierManageLayout'", LinearLayout.class);
        cashierManageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCashierManage();
            }
        });
        view = Utils.findRequiredView(source, R.id.fg_home_handover_ll, "field 'mHandoverLayout' and method 'clickHandover'");
        target.mHandoverLayout = Utils.castView(view, R.id.fg_home_handover_ll, "field 'mHandoverLayout'", LinearLayout.class);
        handoverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickHandover();
            }
        });
        view = Utils.findRequiredView(source, R.id.fg_home_notice_ll, "field 'mNoticeLayout' and method 'clickNotice'");
        target.mNoticeLayout = Utils.castView(view, R.id.fg_home_notice_ll, "field 'mNoticeLayout'", LinearLayout.class);
        noticeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickNotice();
            }
        });
        view = Utils.findRequiredView(source, R.id.fg_home_statistics_ll, "field 'mStatisticsLayout' and method 'clickStatistics'");
        target.mStatisticsLayout = Utils.castView(view, R.id.fg_home_statistics_ll, "field 'mStatisticsLayout'", LinearLayout.class);
        statisticsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickStatistics();
            }
        });
        // The swipe-refresh and scroll views are bound last; the order only matters for which
        // missing id is reported first.
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fg_bphome_swl, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.fg_bphome_scrollview, "field 'mScrollView'", NestedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BPHomeFragment target = this.target;
        // Throws on a second call, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields are nulled means a call made during unbind already
        // sees the binding as cleared.
        this.target = null;

        target.mMerchantNameTv = null;
        target.mPaymentLayout = null;
        target.mRecordLayout = null;
        target.mSettlementLayout = null;
        target.mBanner = null;
        target.mDataLayout = null;
        target.mTradeMoneyTv = null;
        target.mTradeAmountTv = null;
        target.mCashierManageLayout = null;
        target.mHandoverLayout = null;
        target.mNoticeLayout = null;
        target.mStatisticsLayout = null;
        target.mSwipeRefreshLayout = null;
        target.mScrollView = null;

        // Each listener is set to null before the reference is dropped, so a view that outlives
        // the fragment no longer holds the anonymous listener, which holds the fragment.
        paymentView.setOnClickListener(null);
        paymentView = null;
        recordView.setOnClickListener(null);
        recordView = null;
        settlementView.setOnClickListener(null);
        settlementView = null;
        cashierManageView.setOnClickListener(null);
        cashierManageView = null;
        handoverView.setOnClickListener(null);
        handoverView = null;
        noticeView.setOnClickListener(null);
        noticeView = null;
        statisticsView.setOnClickListener(null);
        statisticsView = null;
    }
}
