/*
 * ButterKnife binding for BaseListFragment. The constructor finds the list, refresh layout,
 * load-more progress, empty and error views and the empty text in the source view, stores them in
 * the fragment's fields, and routes clicks on the empty and error views to the fragment's handlers
 * through debouncing listeners. unbind() clears those fields and detaches the listeners, and may
 * be called once per binding.
 */
package in.fenmevan.nearbymerchant.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rey.material.widget.ProgressView;

import in.fenmevan.nearbymerchant.R;

public class BaseListFragment_ViewBinding implements Unbinder {
  private BaseListFragment target;

  /**
   * Kept here as well as in the fragment so unbind() can still detach the listeners after the
   * fragment's fields have been set to null.
   */
  private View commonEmptyView;

  private View commonErrorView;

  @UiThread
  public BaseListFragment_ViewBinding(final BaseListFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent from the layout or the view has the wrong type,
    // naming the field in its message.
    target.rvBaseListFragment = Utils.findRequiredViewAsType(source, R.id.rv_base_list_fragment, "field 'rvBaseListFragment'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.common_empty_view, "field 'emptyView' and method 'onClickCommonEmptyView'");
    target.emptyView = view;
    commonEmptyView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a double tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCommonEmptyView();
      }
    });
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.common_tv_empty, "field 'tvEmpty'", TextView.class);
    // Optional lookup: the field stays null when the layout has no fl_content_root, so the
    // fragment must allow for that.
    target.flContentRoot = Utils.findOptionalViewAsType(source, R.id.fl_content_root, "field 'flContentRoot'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.common_error_view, "field 'errorView' and method 'onClickCommonErrorView'");
    target.errorView = view;
    commonErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCommonErrorView();
      }
    });
    target.pvLoadmore = Utils.findRequiredViewAsType(source, R.id.pv_loadmore, "field 'pvLoadmore'", ProgressView.class);
    target.srlBaseListFragment = Utils.findRequiredViewAsType(source, R.id.srl_base_list_fragment, "field 'srlBaseListFragment'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseListFragment target = this.target;
    // A second unbind() throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBaseListFragment = null;
    target.emptyView = null;
    target.tvEmpty = null;
    target.flContentRoot = null;
    target.errorView = null;
    target.pvLoadmore = null;
    target.srlBaseListFragment = null;

    // Detaching the listeners drops their references to the fragment held by the views.
    commonEmptyView.setOnClickListener(null);
    commonEmptyView = null;
    commonErrorView.setOnClickListener(null);
    commonErrorView = null;
  }
}
