/*
 * Binds ScanFragment's scanSurface to the ScanSurfaceView with id scan_surface_view in the given
 * view tree, and clears it on unbind.
 */
package in.fenmevan.nearbymerchant.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.fenmevan.nearbymerchant.R;
import in.fenmevan.nearbymerchant.widget.ScanSurfaceView;

public class ScanFragment_ViewBinding implements Unbinder {
  private ScanFragment target;

  @UiThread
  public ScanFragment_ViewBinding(ScanFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a ScanSurfaceView, so a layout mismatch fails
    // at bind time.
    target.scanSurface = Utils.findRequiredViewAsType(source, R.id.scan_surface_view, "field 'scanSurface'", ScanSurfaceView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanFragment target = this.target;
    // unbind may run only once; a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scanSurface = null;
  }
}
