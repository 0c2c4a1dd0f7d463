/*
 * Shows the trade list in the base list fragment's recycler view, fed by TradeListPresenter
 * through the TradeListView callbacks. onAttach injects the fragment's fields. onActivityCreated
 * builds the adapter and the sticky-header decoration, registers a local receiver for new-trade
 * broadcasts, and starts the first refresh. onDestroyView unregisters that receiver. The app bar's
 * filter text opens a popup of pay types, and the chosen type goes to the presenter. renderTrades
 * replaces the adapter's data in full.
 */
package in.fenmevan.nearbymerchant.ui.fragment.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cyrabex.essential.widget.AppBar;
import com.cyrabex.essential.widget.dialog.DoubleBtnConfirmDialog;

import in.fenmevan.nearbymerchant.R;
import in.fenmevan.nearbymerchant.di.components.ManageComponent;
import in.fenmevan.nearbymerchant.model.NewTradeModel;
import in.fenmevan.nearbymerchant.model.TradeListPopModel;
import in.fenmevan.nearbymerchant.presenter.TradeListPresenter;
import in.fenmevan.nearbymerchant.ui.BaseListFragment;
import in.fenmevan.nearbymerchant.ui.adapter.StickyHeaderDecoration;
import in.fenmevan.nearbymerchant.ui.adapter.TradeListAdapter;
import in.fenmevan.nearbymerchant.ui.adapter.TradeListPopAdapter;
import in.fenmevan.nearbymerchant.view.TradeListView;

import java.util.Arrays;
import java.util.List;

/**
 * The trades grouped by day under sticky headers with the day's totals; pull to refresh, the next page
 * near the end, a pay-type filter in the app bar, and a refresh when a new trade is pushed.
 */
public class TradeListFragment extends BaseListFragment<TradeListPresenter>
        implements TradeListView, TradeListAdapter.OnItemClickListener {

    /**
     * Created in onActivityCreated, so renderTrades must not be called before then or it throws
     * NullPointerException.
     */
    private TradeListAdapter adapter;
    private StickyHeaderDecoration headerDecoration;
    /**
     * Starts empty rather than null; the presenter sets it through setPreOrderId and can read it
     * back through getPreOrderId.
     */
    private String preOrderId = "";
    /**
     * Built on the first popup and kept afterwards, so the selected flags carry over between
     * openings.
     */
    private List<TradeListPopModel> payTypes;

    /**
     * Any broadcast with the matching action triggers refreshNewTrades; the intent's extras are
     * not read.
     */
    private final BroadcastReceiver newTradeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            presenter.refreshNewTrades();
        }
    };

    public static TradeListFragment newInstance() {
        return new TradeListFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injecting in onAttach puts the presenter in place before onActivityCreated uses it.
        getComponent(ManageComponent.class).inject(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new TradeListAdapter(getContext(), this);
        adapter.setOnChildItemClickListener(this);
        rvBaseListFragment.setAdapter(adapter);
        headerDecoration = new StickyHeaderDecoration(adapter);
        rvBaseListFragment.addItemDecoration(headerDecoration);
        // Delivery stays in-process. It is paired with the unregister in onDestroyView, so a
        // recreated view does not register a second receiver.
        LocalBroadcastManager.getInstance(getContext())
                .registerReceiver(newTradeReceiver, new IntentFilter("in.fenmevan.action.new_trade"));

        // The view is attached before the refresh so the presenter's results have a target;
        // startRefresh shows the loading state first.
        presenter.setView(this);
        startRefresh();
        presenter.refresh();
    }

    @Override
    public void onInitAppBar(AppBar appBar) {
        appBar.setTitle(getString(R.string.trade_list_title));
        appBar.setRightText(getString(R.string.trade_list_filter));
        // The app bar is passed as the anchor, so the popup drops down beneath it.
        appBar.setRightClickListener(v -> showPayTypePopup(appBar));
    }

    private void showPayTypePopup(View anchor) {
        if (payTypes == null) {
            payTypes = Arrays.asList(
                    new TradeListPopModel(getString(R.string.pay_type_all), "", null, true),
                    new TradeListPopModel(getString(R.string.pay_type_wechat), "wechat",
                            "res:///" + R.drawable.img_liushui_zhifu_wechat, false),
                    new TradeListPopModel(getString(R.string.pay_type_alipay), "alipay",
                            "res:///" + R.drawable.img_liushui_zhifu_alipay, false));
        }
        ListView listView = new ListView(getContext());
        listView.setAdapter(new TradeListPopAdapter(getContext(), payTypes));
        // Focusable, so the popup takes key input and the back key closes it.
        PopupWindow popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_tradelist_bg)));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Leaves exactly one entry selected: tapping position 2 marks Alipay and clears "all"
            // and WeChat.
            for (int i = 0; i < payTypes.size(); i++) {
                payTypes.get(i).setSelected(i == position);
            }
            popupWindow.dismiss();
            // Passes the chosen pay type string to the presenter, which is "" when "all" is
            // picked.
            presenter.setPayType(payTypes.get(position).getPayType());
        });
        popupWindow.showAsDropDown(anchor);
    }

    @Override
    public void renderTrades(List<NewTradeModel> trades, boolean showNewPoint) {
        // Cached headers belong to the old item positions, so the cache is cleared before the new
        // data goes in.
        headerDecoration.clearHeaderCache();
        adapter.initData(trades, showNewPoint);
        adapter.notifyDataSetChanged();
    }

    public String getPreOrderId() {
        return preOrderId;
    }

    @Override
    public void setPreOrderId(String preOrderId) {
        this.preOrderId = preOrderId;
    }

    @Override
    public void onChildClick(int position, View view) {
    }

    @Override
    public void clickUserIcon(int position) {
    }

    @Override
    public void showPrepayDialog() {
        new DoubleBtnConfirmDialog.Builder()
                .setTitle(getString(R.string.trade_list_prepay_title))
                .setMsg(getString(R.string.trade_list_prepay_msg))
                .build(getContext())
                .show();
    }

    @Override
    public void onDestroyView() {
        // Unregistered before the view is destroyed, matching the registration in
        // onActivityCreated, so a late broadcast cannot reach the presenter after the view is
        // gone.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(newTradeReceiver);
        super.onDestroyView();
    }
}
