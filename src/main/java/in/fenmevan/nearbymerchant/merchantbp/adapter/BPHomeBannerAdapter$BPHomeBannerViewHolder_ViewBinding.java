/*
 * Binds the banner holder's image field to the view with id item_bphome_banner_img in the item
 * layout, and drops that reference on unbind. The constructor does the lookup, and unbind may run
 * only once: a second call throws IllegalStateException.
 */
package in.fenmevan.nearbymerchant.merchantbp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.fenmevan.nearbymerchant.R;

public class BPHomeBannerAdapter$BPHomeBannerViewHolder_ViewBinding implements Unbinder {
  private BPHomeBannerAdapter.BPHomeBannerViewHolder target;

  @UiThread
  public BPHomeBannerAdapter$BPHomeBannerViewHolder_ViewBinding(
      BPHomeBannerAdapter.BPHomeBannerViewHolder target, View source) {
    this.target = target;

    target.mBannerIv = Utils.findRequiredViewAsType(source, R.id.item_bphome_banner_img, "field 'mBannerIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BPHomeBannerAdapter.BPHomeBannerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail the null check above.
    this.target = null;

    target.mBannerIv = null;
  }
}
