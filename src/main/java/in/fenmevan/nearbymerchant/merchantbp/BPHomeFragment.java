/*
 * Home screen fragment that shows the shop name, trade amount and count cards, a promotional
 * banner and shortcut tiles. Which tiles are visible depends on the last login way saved in
 * SpManager: merchant logins get settlement, data and cashier management, while operator logins
 * get handover. The injected HomePresenter loads the data and calls back through the HomeView2
 * render methods, and most of the other view callbacks are left empty. Local broadcasts about
 * membership and item changes only set a flag, and onResume consumes it with one delayed reload.
 * The receiver is registered in onActivityCreated and unregistered in onDestroyView.
 */
package in.fenmevan.nearbymerchant.merchantbp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyrabex.base.lib.manager.SpManager;
import com.cyrabex.essential.ui.BaseFragment;
import com.cyrabex.essential.widget.AppBar;
import com.cyrabex.essential.widget.dialog.DoubleBtnConfirmDialog;
import com.squareup.picasso.Picasso;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import in.fenmevan.nearbymerchant.R;
import in.fenmevan.nearbymerchant.data.cache.UserCache;
import in.fenmevan.nearbymerchant.di.components.MainComponent;
import in.fenmevan.nearbymerchant.model.UpdateInfoModel;
import in.fenmevan.nearbymerchant.model.home.Banner;
import in.fenmevan.nearbymerchant.model.home.BannerConfig;
import in.fenmevan.nearbymerchant.model.home.HomeDataCardModel;
import in.fenmevan.nearbymerchant.presenter.HomePresenter;
import in.fenmevan.nearbymerchant.presenter.LoginPresenter;
import in.fenmevan.nearbymerchant.ui.activity.operator.OperatorListActivity;
import in.fenmevan.nearbymerchant.ui.activity.operator.ShiftClassActivity;
import in.fenmevan.nearbymerchant.ui.activity.pay.AcquiringActivity;
import in.fenmevan.nearbymerchant.ui.activity.pay.TradeFilterActivity;
import in.fenmevan.nearbymerchant.ui.activity.pay.TradeListActivity;
import in.fenmevan.nearbymerchant.utils.DensityUtils;
import in.fenmevan.nearbymerchant.utils.HybridUtil;
import in.fenmevan.nearbymerchant.view.HomeView2;

import java.util.List;

/**
 * Views are bound by ButterKnife in onCreateView and unbound in onDestroyView, so the fields are
 * only valid between those two calls.
 */
public class BPHomeFragment extends BaseFragment<HomePresenter> implements HomeView2 {

    @BindView(R.id.bphome_banner)
    MZBannerView<Banner> mBanner;
    @BindView(R.id.bphome_merchant_name_tv)
    TextView mMerchantNameTv;
    @BindView(R.id.bphome_statistics_layout)
    LinearLayout mStatisticsLayout;
    @BindView(R.id.bphome_trade_money_tv)
    TextView mTradeMoneyTv;
    @BindView(R.id.bphome_trade_amount_tv)
    TextView mTradeAmountTv;
    @BindView(R.id.bphome_data_layout)
    LinearLayout mDataLayout;
    @BindView(R.id.bphome_swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.bphome_scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.bphome_payment_layout)
    LinearLayout mPaymentLayout;
    @BindView(R.id.bphome_record_layout)
    LinearLayout mRecordLayout;
    @BindView(R.id.bphome_settlement_layout)
    LinearLayout mSettlementLayout;
    @BindView(R.id.bphome_notice_layout)
    LinearLayout mNoticeLayout;
    @BindView(R.id.bphome_handover_layout)
    LinearLayout mHandoverLayout;
    @BindView(R.id.bphome_cashier_layout)
    LinearLayout mCashierManageLayout;

    private Unbinder unbinder;

    /**
     * Set by actionReceiver and cleared in onResume, so several broadcasts arriving while the
     * screen is hidden collapse into a single reload.
     */
    private boolean hasPendingRefresh = false;
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts arriving before injection, when presenter is still null, are ignored.
            if (intent == null || presenter == null) {
                return;
            }
            String action = intent.getAction();
            // These actions must stay in step with the IntentFilter built in onActivityCreated; an
            // action registered there but missing here would be received and then dropped.
            if ("in.fenmevan.action.member_pay_success".equals(action)
                    || "in.fenmevan.action.member_free_trail".equals(action)
                    || "in.fenmevan.action.hb_create".equals(action)
                    || "in.fenmevan.action.hb_delete".equals(action)
                    || "in.fenmevan.action.hb_update".equals(action)
                    || "in.fenmevan.action.jd_create".equals(action)
                    || "in.fenmevan.action.jd_delete".equals(action)
                    || "in.fenmevan.action.jd_update".equals(action)
                    || "in.fenmevan.action.tm_create".equals(action)
                    || "in.fenmevan.action.tm_delete".equals(action)
                    || "in.fenmevan.action.tm_update".equals(action)
                    || "in.fenmevan.action.tz_create".equals(action)
                    || "in.fenmevan.action.tz_delete".equals(action)
                    || "in.fenmevan.action.tz_update".equals(action)) {
                hasPendingRefresh = true;
            }
        }
    };

    public static BPHomeFragment newInstance() {
        return new BPHomeFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection must happen before presenter is used; later lifecycle methods rely on it being
        // set here.
        getComponent(MainComponent.class).inject(this);
        if (getActivity() != null) {
            presenter.setView(this);
            // The host activity must implement HomeInteractionListener, or this cast throws
            // ClassCastException.
            presenter.setInteractionListener((HomeView2.HomeInteractionListener) getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bphome, container, false);

        // Binding must come before any @BindView field is touched below.
        unbinder = ButterKnife.bind(this, view);

        SpManager spManager = SpManager.getInstance(getContext().getApplicationContext());
        UserCache userCache = UserCache.getInstance(getContext().getApplicationContext());

        // Shows the cached shop name at once; showMerchantName may later replace it.
        mMerchantNameTv.setText(userCache.getShopName());


        // With nothing saved, the merchant layout is used. A value that is neither merchant nor
        // operator hides all four role-specific tiles.
        int loginWay = spManager.getInt("last_login_way", LoginPresenter.LOGIN_WAY_MERCHANT);

        mSettlementLayout.setVisibility(loginWay == LoginPresenter.LOGIN_WAY_MERCHANT ? View.VISIBLE: View.GONE);
        mDataLayout.setVisibility(loginWay == LoginPresenter.LOGIN_WAY_MERCHANT ? View.VISIBLE: View.GONE);
        mCashierManageLayout.setVisibility(loginWay == LoginPresenter.LOGIN_WAY_MERCHANT ? View.VISIBLE: View.GONE);

        mHandoverLayout.setVisibility(loginWay == LoginPresenter.LOGIN_WAY_OPERATOR ? View.VISIBLE: View.GONE);


        mSwipeRefreshLayout.setColorSchemeResources(R.color.palette_orange);
        // The spinner stops 100 dp down, converted to pixels for the current density.
        mSwipeRefreshLayout.setProgressViewEndTarget(false, (int) DensityUtils.dp2px(getContext(), 100));
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            mSwipeRefreshLayout.setRefreshing(true);
            // Pull-to-refresh passes false, whereas the first load, error retry and
            // pending-refresh reload pass true.
            presenter.loadDataForBP(false);
        });

        mBanner.setIndicatorVisible(false);
        return view;
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // The null check covers a call arriving after the view was unbound.
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            // Captures the layout in a local so the delayed lambda stops the same instance it
            // checked. The one-second delay keeps the spinner visible a little after loading ends.
            SwipeRefreshLayout swipeRefreshLayout = mSwipeRefreshLayout;
            swipeRefreshLayout.postDelayed(() -> {
                swipeRefreshLayout.setRefreshing(false);
            }, 1000);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroyView, so the receiver lives with the view,
        // not the whole fragment.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("in.fenmevan.action.member_pay_success");
        intentFilter.addAction("in.fenmevan.action.member_free_trail");
        intentFilter.addAction("in.fenmevan.action.tm_create");
        intentFilter.addAction("in.fenmevan.action.tm_delete");
        intentFilter.addAction("in.fenmevan.action.tm_update");
        intentFilter.addAction("in.fenmevan.action.jd_create");
        intentFilter.addAction("in.fenmevan.action.jd_delete");
        intentFilter.addAction("in.fenmevan.action.jd_update");
        intentFilter.addAction("in.fenmevan.action.hb_create");
        intentFilter.addAction("in.fenmevan.action.hb_delete");
        intentFilter.addAction("in.fenmevan.action.hb_update");
        intentFilter.addAction("in.fenmevan.action.tz_create");
        intentFilter.addAction("in.fenmevan.action.tz_delete");
        intentFilter.addAction("in.fenmevan.action.tz_update");

        LocalBroadcastManager.getInstance(getContext()).registerReceiver(actionReceiver, intentFilter);

        // initBPData runs before the first loadDataForBP(true), which fetches the home data shown
        // on entry.
        presenter.initBPData();
        presenter.loadDataForBP(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before posting, so later resumes don't queue another reload; the
        // reload runs one second later on the refresh layout's handler.
        if (hasPendingRefresh) {
            hasPendingRefresh = false;
            mSwipeRefreshLayout.postDelayed(() -> {
                presenter.loadDataForBP(true);
            }, 1000);
        }
    }

    /**
     * Does nothing; the refresh indicator is driven by the swipe listener and hideLoading instead.
     */
    @Override
    public void startRefresh() {

    }

    @Override
    public void stopRefresh() {

    }

    @Override
    public void onInitAppBar(AppBar bar) {
        super.onInitAppBar(bar);
        // This screen draws its own header, so the base fragment's app bar is turned off.
        setHasAppBar(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters before unbind, and pauses the banner's auto-scroll while mBanner is still
        // bound.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(actionReceiver);
        mBanner.pause();
        unbinder.unbind();
    }


    @Override
    public void renderBanner(BannerConfig bannerConfig) {
        // With a null config or an empty list the banner's visibility is left as it is.
        if (bannerConfig != null && bannerConfig.getBannerList().size() > 0) {
            mBanner.setVisibility(View.VISIBLE);
            mBanner.setPages(bannerConfig.getBannerList(), BannerViewHolder::new);
            // Posting defers start until after the current message, once the new pages are set.
            mBanner.post(() -> {
                mBanner.start();
            });
        }
    }


    @Override
    public void renderStatisticsData(HomeDataCardModel.CardData dataTradeAmount, HomeDataCardModel.CardData dataTradeCount) {
        // Appends a space and the unit in HomeUnitTextAppearance to the raw value; for example,
        // data 128 with unit u becomes "128 u" with only " u" restyled.
        SpannableStringBuilder amountBuilder = new SpannableStringBuilder(dataTradeAmount.getData())
                .append(StringStyles.format(getContext(), " " + dataTradeAmount.getDataUnit(), R.style.HomeUnitTextAppearance));
        // subSequence over the whole builder yields a CharSequence that keeps the appended spans.
        mTradeMoneyTv.setText(amountBuilder.subSequence(0, amountBuilder.length()));

        SpannableStringBuilder countBuilder = new SpannableStringBuilder(dataTradeCount.getData())
                .append(StringStyles.format(getContext(), " " + dataTradeCount.getDataUnit(), R.style.HomeUnitTextAppearance));
        mTradeAmountTv.setText(countBuilder.subSequence(0, countBuilder.length()));
    }

    @Override
    public void showMerchantName(String shopName) {
        // An empty or null name keeps the name set from UserCache in onCreateView.
        if (!TextUtils.isEmpty(shopName)) {
            mMerchantNameTv.setText(shopName);
        }
    }


    @Override
    public void clickErrorView() {
        // Retrying from the error view reloads with true, as the first load does.
        presenter.loadDataForBP(true);
    }

    @Override
    public void updateApp(UpdateInfoModel updateInfoModel) {

    }

    @Override
    public void renderData(List<HomePresenter.BlockDataWrapper> data) {

    }

    @Override
    public void changeToMeTab() {

    }

    @Override
    public void showFeedbackDialog(DoubleBtnConfirmDialog.DoubleBtnClickListener listener) {

    }

    @Override
    public void refreshAdvice(HomePresenter.BlockDataWrapper wrapper) {

    }

    @Override
    public void setRefreshable(boolean refreshable) {

    }

    @Override
    public void showAuditUpdateDialog() {

    }

    @OnClick(R.id.bphome_payment_layout)
    void clickPayment() {
        startActivity(AcquiringActivity.getCallingIntent(getActivity()));
    }

    @OnClick(R.id.bphome_record_layout)
    void clickRecord() {
        startActivity(TradeListActivity.getCallingIntent(getActivity()));
    }

    /**
     * Opens a hybrid web page whose title reads as settlement.
     */
    @OnClick(R.id.bphome_settlement_layout)
    void clickSettlement() {
        startActivity(HybridUtil.getIntent(getContext(),
                "https://merchant.example/fe_nearapp/arrival-record.html", "结算", true));
    }

    @OnClick(R.id.bphome_cashier_layout)
    void clickCashierManage() {
        startActivity(OperatorListActivity.getCallingIntent(getActivity()));
    }

    @OnClick(R.id.bphome_handover_layout)
    void clickHandover() {
        startActivity(ShiftClassActivity.getCallingIntent(getActivity()));
    }

    @OnClick(R.id.bphome_notice_layout)
    void clickNotice() {
        // Passes a relative page path with an empty title, unlike the settlement tile's full
        // address.
        startActivity(HybridUtil.getIntent(getContext(), "/templates/activity.html", "", true));
    }

    @OnClick(R.id.bphome_statistics_layout)
    void clickStatistics() {
        startActivity(TradeFilterActivity.getCallingIntent(getActivity()));
    }

    /**
     * Static, so it holds no reference to the fragment; MZBannerView calls createView before
     * onBind, which relies on the ImageView captured there.
     */
    public static class BannerViewHolder implements MZViewHolder<Banner> {
        private ImageView bannerImage;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_bphome_banner, null);
            bannerImage = (ImageView) view.findViewById(R.id.item_bphome_banner_img);
            return view;
        }

        @Override
        public void onBind(Context context, int position, Banner banner) {
            // Loads the banner image with rounded corners; the 5 dp value is converted to pixels
            // for the current density before being passed to the transformation.
            Picasso.with(context).load(banner.getImageUrl()).transform(new RoundedTransformation(DensityUtils.dp2px(context, 5), 0))
                    .into(bannerImage);

            // A tap opens the banner's click address in a hybrid page with an empty title.
            bannerImage.setOnClickListener(view -> {
                context.startActivity(HybridUtil.getIntent(context, banner.getClickUrl(), "", true));
            });
        }
    }
}
