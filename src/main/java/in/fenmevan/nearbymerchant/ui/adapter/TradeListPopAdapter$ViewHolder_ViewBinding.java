/*
 * Connects the trade-list popup's row holder to its logo drawee view and title text by id, and
 * unbind clears both fields and this object's target, throwing if called twice.
 */
package in.fenmevan.nearbymerchant.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import in.fenmevan.nearbymerchant.R;

public class TradeListPopAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TradeListPopAdapter.ViewHolder target;

  @UiThread
  public TradeListPopAdapter$ViewHolder_ViewBinding(TradeListPopAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another type fails here, naming the quoted field in the message.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", SimpleDraweeView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeListPopAdapter.ViewHolder target = this.target;
    // target is nulled just below, so a second unbind ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvTitle = null;
  }
}
