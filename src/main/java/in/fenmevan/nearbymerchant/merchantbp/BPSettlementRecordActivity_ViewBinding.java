/*
 * Looks up the activity's RecyclerView by id and sets it on the activity's field, then clears that
 * field on unbind; binding happens on the UI thread and unbind may be called once.
 */
package in.fenmevan.nearbymerchant.merchantbp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.fenmevan.nearbymerchant.R;

public class BPSettlementRecordActivity_ViewBinding implements Unbinder {
  private BPSettlementRecordActivity target;

  @UiThread
  public BPSettlementRecordActivity_ViewBinding(BPSettlementRecordActivity target) {
    // With no root view given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BPSettlementRecordActivity_ViewBinding(BPSettlementRecordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if no view has this id or it is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_bp_settlement_rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BPSettlementRecordActivity target = this.target;
    // A second unbind throws, since the target was already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
