/*
 * Binds SettingFragment's annotated view fields to the views in its inflated layout and wires the
 * logout row's click to SettingFragment.logout. The constructor looks up each required view by id
 * and type and writes it straight into the fragment's package-private fields. unbind reverses this
 * by nulling those fields and removing the click listener. Each instance can unbind once: the
 * first call clears target, and a second call throws IllegalStateException.
 */
package in.fenmevan.nearbymerchant.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rey.material.widget.Switch;

import in.fenmevan.nearbymerchant.R;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and also serves as the marker that the bindings are
   * still live.
   */
  private SettingFragment target;

  /**
   * Kept only so unbind can detach the click listener from the logout row.
   */
  private View logoutView;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error that uses the description string to name the field when the
    // id is missing or the view has the wrong type.
    target.srlSetting = Utils.findRequiredViewAsType(source, R.id.srl_base_list_fragment, "field 'srlSetting'", SwipeRefreshLayout.class);
    target.rvSetting = Utils.findRequiredViewAsType(source, R.id.rv_base_list_fragment, "field 'rvSetting'", RecyclerView.class);
    target.ivBottomBg = Utils.findRequiredViewAsType(source, R.id.setting_iv_bottombg, "field 'ivBottomBg'", ImageView.class);
    target.mModifyPWDLayout = Utils.findRequiredViewAsType(source, R.id.fg_settings_modify_pwd_rl, "field 'mModifyPWDLayout'", RelativeLayout.class);
    target.mPWDManageLayout = Utils.findRequiredViewAsType(source, R.id.fg_settings_pwd_manage_rl, "field 'mPWDManageLayout'", RelativeLayout.class);
    target.mPWDManageStateTv = Utils.findRequiredViewAsType(source, R.id.fg_settings_pwd_manage_state_tv, "field 'mPWDManageStateTv'", TextView.class);
    target.mScreenOnLayout = Utils.findRequiredViewAsType(source, R.id.fg_settings_screen_on_rl, "field 'mScreenOnLayout'", RelativeLayout.class);
    target.mScreenOnSwitch = Utils.findRequiredViewAsType(source, R.id.fg_settings_screen_on_switch, "field 'mScreenOnSwitch'", Switch.class);
    // The logout row is looked up once and serves as both the bound field and the click source, so
    // its description names both.
    view = Utils.findRequiredView(source, R.id.fg_settings_logout_rl, "field 'mLogoutLayout' and method 'logout'");
    target.mLogoutLayout = Utils.castView(view, R.id.fg_settings_logout_rl, "field 'mLogoutLayout'", RelativeLayout.class);
    logoutView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling logout.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.logout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local because the field is cleared before the view fields are nulled.
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlSetting = null;
    target.rvSetting = null;
    target.ivBottomBg = null;
    target.mModifyPWDLayout = null;
    target.mPWDManageLayout = null;
    target.mPWDManageStateTv = null;
    target.mScreenOnLayout = null;
    target.mScreenOnSwitch = null;
    target.mLogoutLayout = null;

    // Removing the listener drops the anonymous listener's reference to the fragment held by the
    // row view.
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
