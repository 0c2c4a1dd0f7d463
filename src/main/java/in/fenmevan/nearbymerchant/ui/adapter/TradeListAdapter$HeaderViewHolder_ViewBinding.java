/*
 * Connects the trade list's day-header holder to its views. The constructor looks up five required
 * views by id in the row view and stores them in the holder's fields; unbind clears those fields
 * and this object's target, and can only run once.
 */
package in.fenmevan.nearbymerchant.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.fenmevan.nearbymerchant.R;

public class TradeListAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private TradeListAdapter.HeaderViewHolder target;

  @UiThread
  public TradeListAdapter$HeaderViewHolder_ViewBinding(TradeListAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another type fails here, with the quoted field name in the
    // message, so a layout change shows up when the holder is created rather than at first use.
    target.todayDealCount = Utils.findRequiredViewAsType(source, R.id.today_deal_count, "field 'todayDealCount'", TextView.class);
    target.tvDealMoney = Utils.findRequiredViewAsType(source, R.id.tv_deal_money, "field 'tvDealMoney'", TextView.class);
    target.tvDateStr = Utils.findRequiredViewAsType(source, R.id.tv_date_str, "field 'tvDateStr'", TextView.class);
    target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
    target.rlTodayIncome = Utils.findRequiredViewAsType(source, R.id.rl_today_income, "field 'rlTodayIncome'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeListAdapter.HeaderViewHolder target = this.target;
    // target is nulled just below, so a second unbind ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.todayDealCount = null;
    target.tvDealMoney = null;
    target.tvDateStr = null;
    target.tvOrderMoney = null;
    target.rlTodayIncome = null;
  }
}
