/*
 * Finds the message row's four views by id in the item layout and assigns them to the holder's
 * fields. These are the new-message marker, the title, the content and the time text. The marker
 * is fetched as a plain View, the others as TextView. unbind nulls all four and may run only once,
 * because a second call finds target already cleared and throws IllegalStateException.
 */
package in.fenmevan.nearbymerchant.merchantbp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.fenmevan.nearbymerchant.R;

public class BPHomeMessageAdapter$BPHomeMessageViewHolder_ViewBinding implements Unbinder {
  private BPHomeMessageAdapter.BPHomeMessageViewHolder target;

  @UiThread
  public BPHomeMessageAdapter$BPHomeMessageViewHolder_ViewBinding(
      BPHomeMessageAdapter.BPHomeMessageViewHolder target, View source) {
    this.target = target;

    target.isNewView = Utils.findRequiredView(source, R.id.item_bp_msg_read_view, "field 'isNewView'");
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.item_bp_msg_title_tv, "field 'mTitleTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.item_bp_msg_content_tv, "field 'mContentTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.item_bp_msg_time_tv, "field 'mTimeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BPHomeMessageAdapter.BPHomeMessageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.isNewView = null;
    target.mTitleTv = null;
    target.mContentTv = null;
    target.mTimeTv = null;
  }
}
