/*
 * Connects a trade list row holder to its views. The constructor looks up fifteen required views
 * by id in the row view and stores them in the holder's fields; unbind clears every field and this
 * object's target, and can only run once.
 */
package in.fenmevan.nearbymerchant.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import in.fenmevan.nearbymerchant.R;

public class TradeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TradeListAdapter.ViewHolder target;

  @UiThread
  public TradeListAdapter$ViewHolder_ViewBinding(TradeListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Field and id names differ in places, e.g. sdvUserIcon reads iv_user_icon and tvPrepayDes
    // reads tv_pre_pay_des, so renaming either side must keep each pair matched; both icon fields
    // are drawee image views.
    target.sdvUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'sdvUserIcon'", SimpleDraweeView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    // vBlank, vContent and vDivider are bound as plain View with no type check, since only
    // visibility or layout is needed from them.
    target.vBlank = Utils.findRequiredView(source, R.id.v_blank, "field 'vBlank'");
    target.ivPayTypeLogo = Utils.findRequiredViewAsType(source, R.id.iv_pay_type_logo, "field 'ivPayTypeLogo'", SimpleDraweeView.class);
    target.tvPayTypeName = Utils.findRequiredViewAsType(source, R.id.tv_pay_type_name, "field 'tvPayTypeName'", TextView.class);
    target.tvConfirmCode = Utils.findRequiredViewAsType(source, R.id.tv_confirm_code, "field 'tvConfirmCode'", TextView.class);
    target.tvDealMoney = Utils.findRequiredViewAsType(source, R.id.tv_deal_money, "field 'tvDealMoney'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.vContent = Utils.findRequiredView(source, R.id.v_content, "field 'vContent'");
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
    target.llTradeListOrderCheapInfo = Utils.findRequiredViewAsType(source, R.id.ll_trade_list_order_cheap_info, "field 'llTradeListOrderCheapInfo'", LinearLayout.class);
    target.tvPrepayDes = Utils.findRequiredViewAsType(source, R.id.tv_pre_pay_des, "field 'tvPrepayDes'", TextView.class);
    target.ivNewPoint = Utils.findRequiredViewAsType(source, R.id.iv_new_point, "field 'ivNewPoint'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeListAdapter.ViewHolder target = this.target;
    // target is nulled just below, so a second unbind ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvUserIcon = null;
    target.tvUserName = null;
    target.vBlank = null;
    target.ivPayTypeLogo = null;
    target.tvPayTypeName = null;
    target.tvConfirmCode = null;
    target.tvDealMoney = null;
    target.tvTime = null;
    target.vContent = null;
    target.vDivider = null;
    target.llTradeListOrderCheapInfo = null;
    target.tvPrepayDes = null;
    target.ivNewPoint = null;
    target.tvStatus = null;
    target.tvOrderMoney = null;
  }
}
