/*
 * Finds the income row's title, time and amount text views by id in the item layout and assigns
 * them to the holder's fields, then nulls them on unbind. A second unbind throws
 * IllegalStateException.
 */
package in.fenmevan.nearbymerchant.merchantbp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.fenmevan.nearbymerchant.R;

public class BPIncomeAdapter$BPIncomeViewHolder_ViewBinding implements Unbinder {
  private BPIncomeAdapter.BPIncomeViewHolder target;

  @UiThread
  public BPIncomeAdapter$BPIncomeViewHolder_ViewBinding(BPIncomeAdapter.BPIncomeViewHolder target,
      View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.item_income_title, "field 'mTitleTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.item_income_time_tv, "field 'mTimeTv'", TextView.class);
    target.mMoneyTv = Utils.findRequiredViewAsType(source, R.id.item_income_tv, "field 'mMoneyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BPIncomeAdapter.BPIncomeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null before clearing the fields is what makes the repeat-call check above
    // fire.
    this.target = null;

    target.mTitleTv = null;
    target.mTimeTv = null;
    target.mMoneyTv = null;
  }
}
