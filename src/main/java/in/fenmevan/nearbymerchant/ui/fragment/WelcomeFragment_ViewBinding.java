/*
 * Binds WelcomeFragment's views from the layout and routes clicks on four of them to the
 * fragment's handlers: the start image, the skip button, and the login and register guide texts.
 * Each clickable view is also kept in a field of this class so unbind can detach its listener. The
 * four remaining views are only assigned. unbind nulls every fragment field and listener and may
 * run only once.
 */
package in.fenmevan.nearbymerchant.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import in.fenmevan.nearbymerchant.R;

public class WelcomeFragment_ViewBinding implements Unbinder {
  private WelcomeFragment target;

  /**
   * Kept only so unbind can remove this view's click listener; the next three fields serve the
   * same purpose for their views.
   */
  private View startImageView;

  private View skipView;

  private View loginGuideLoginView;

  private View loginGuideRegisterView;

  @UiThread
  public WelcomeFragment_ViewBinding(final WelcomeFragment target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the handler, so a missing id reports which binding
    // broke; castView then checks the type separately.
    view = Utils.findRequiredView(source, R.id.sdv_start_image, "field 'sdvStartImage' and method 'onImageClick'");
    target.sdvStartImage = Utils.castView(view, R.id.sdv_start_image, "field 'sdvStartImage'", SimpleDraweeView.class);
    startImageView = view;
    // Butter Knife's debouncing listener drops further clicks on any debounced view until the main
    // thread's next posted run, so a fast double tap calls onImageClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_skip, "field 'btnSkip' and method 'jumpNext'");
    target.btnSkip = Utils.castView(view, R.id.btn_skip, "field 'btnSkip'", TextView.class);
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_guide_login, "field 'tvLoginGuideLogin' and method 'onLoginClick'");
    target.tvLoginGuideLogin = Utils.castView(view, R.id.tv_login_guide_login, "field 'tvLoginGuideLogin'", TextView.class);
    loginGuideLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_guide_register, "field 'tvLoginGuideRegister' and method 'onLoginGuideRegister'");
    target.tvLoginGuideRegister = Utils.castView(view, R.id.tv_login_guide_register, "field 'tvLoginGuideRegister'", TextView.class);
    loginGuideRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginGuideRegister();
      }
    });
    // These four views have no click handler, so finding and casting happen in one call.
    target.tvRegisterHint = Utils.findRequiredViewAsType(source, R.id.tv_register_hint, "field 'tvRegisterHint'", TextView.class);
    target.llLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
    target.rlStartPageLayout = Utils.findRequiredViewAsType(source, R.id.rl_start_page_layout, "field 'rlStartPageLayout'", RelativeLayout.class);
    target.rlRegisterGuide = Utils.findRequiredViewAsType(source, R.id.rl_register_guide, "field 'rlRegisterGuide'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind fails the check above.
    this.target = null;

    target.sdvStartImage = null;
    target.btnSkip = null;
    target.tvLoginGuideLogin = null;
    target.tvLoginGuideRegister = null;
    target.tvRegisterHint = null;
    target.llLogin = null;
    target.rlStartPageLayout = null;
    target.rlRegisterGuide = null;

    // The anonymous listeners hold the fragment as target, so they are detached to stop the views
    // keeping the fragment reachable.
    startImageView.setOnClickListener(null);
    startImageView = null;
    skipView.setOnClickListener(null);
    skipView = null;
    loginGuideLoginView.setOnClickListener(null);
    loginGuideLoginView = null;
    loginGuideRegisterView.setOnClickListener(null);
    loginGuideRegisterView = null;
  }
}
