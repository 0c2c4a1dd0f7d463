/*
 * Binds the settlement row's time, amount and state text views by id into the holder's fields;
 * unbind releases them. The state field is looked up under item_settlement_pay_type_tv. The target
 * is held only until unbind, and a second unbind throws IllegalStateException.
 */
package in.fenmevan.nearbymerchant.merchantbp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.fenmevan.nearbymerchant.R;

public class BPSettlementAdapter$BPSettlementViewHolder_ViewBinding implements Unbinder {
  private BPSettlementAdapter.BPSettlementViewHolder target;

  @UiThread
  public BPSettlementAdapter$BPSettlementViewHolder_ViewBinding(
      BPSettlementAdapter.BPSettlementViewHolder target, View source) {
    this.target = target;

    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.item_settlement_time_tv, "field 'mTimeTv'", TextView.class);
    target.mMoneyTv = Utils.findRequiredViewAsType(source, R.id.item_settlement_money_tv, "field 'mMoneyTv'", TextView.class);
    target.mStateTv = Utils.findRequiredViewAsType(source, R.id.item_settlement_pay_type_tv, "field 'mStateTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BPSettlementAdapter.BPSettlementViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here first turns any later unbind into the exception above.
    this.target = null;

    target.mTimeTv = null;
    target.mMoneyTv = null;
    target.mStateTv = null;
  }
}
