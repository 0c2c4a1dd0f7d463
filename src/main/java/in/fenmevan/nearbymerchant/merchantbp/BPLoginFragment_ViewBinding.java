/*
 * Binds the login screen's views into BPLoginFragment and routes its clicks to the fragment. The
 * constructor looks up each view by id in the given root and stores it in the fragment's fields.
 * For the merchant tab, cashier tab, login button and forgot-password button it also sets a click
 * listener that calls the matching fragment method. unbind() clears those fields and listeners
 * again, and can run only once per binding.
 */
package in.fenmevan.nearbymerchant.merchantbp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.fenmevan.nearbymerchant.R;

/**
 * Holds the bound fragment until unbind() and keeps its own references to the four clickable
 * views, so their listeners can be detached later.
 */
public class BPLoginFragment_ViewBinding implements Unbinder {
    private BPLoginFragment target;

    /**
     * These four are kept only so unbind() can remove their listeners; the fragment's own fields
     * are nulled first and cannot be used for that.
     */
    private View merchantTitleView;
    private View cashierTitleView;
    private View forgetPwdBtnView;
    private View loginBtnView;

    @UiThread
    public BPLoginFragment_ViewBinding(final BPLoginFragment target, View source) {
        this.target = target;

        View view;
        target.mLogoImageView = Utils.findRequiredViewAsType(source, R.id.activity_bp_login_logo, "field 'mLogoImageView'", ImageView.class);
        // Looked up untyped first because the same view needs both a typed field and a click
        // listener; the description names both so a missing view gives a clear error.
        view = Utils.findRequiredView(source, R.id.activity_bp_login_merchant_tv, "field 'mMerchantTitleTv' and method 'switchToMerchant'");
        target.mMerchantTitleTv = Utils.castView(view, R.id.activity_bp_login_merchant_tv, "field 'mMerchantTitleTv'", TextView.class);
        merchantTitleView = view;
        // The debouncing listener drops rapid repeat clicks, so a fast double tap on the tab does
        // not run switchToMerchant twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.switchToMerchant();
            }
        });
        // The indicator is a plain View field, so no cast is needed.
        target.mMerchantIndicatorView = Utils.findRequiredView(source, R.id.activity_bp_login_merchant_indicator, "field 'mMerchantIndicatorView'");
        view = Utils.findRequiredView(source, R.id.activity_bp_login_cashier_tv, "field 'mCashierTitleTv' and method 'switchToCashier'");
        target.mCashierTitleTv = Utils.castView(view, R.id.activity_bp_login_cashier_tv, "field 'mCashierTitleTv'", TextView.class);
        cashierTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.switchToCashier();
            }
        });
        target.mCashierIndicatorView = Utils.findRequiredView(source, R.id.activity_bp_login_cashier_indicator, "field 'mCashierIndicatorView'");
        target.mPhoneEdtView = Utils.findRequiredViewAsType(source, R.id.activity_bp_login_phone_edt, "field 'mPhoneEdtView'", EditText.class);
        target.mCashierNumEdtView = Utils.findRequiredViewAsType(source, R.id.activity_bp_login_cashier_num_edt, "field 'mCashierNumEdtView'", EditText.class);
        target.mCashierNumLayout = Utils.findRequiredViewAsType(source, R.id.activity_bp_login_cashier_num_ll, "field 'mCashierNumLayout'", LinearLayout.class);
        target.mPasswordEdtView = Utils.findRequiredViewAsType(source, R.id.activity_bp_login_password_edt, "field 'mPasswordEdtView'", EditText.class);
        // The login button is bound as a TextView, so the layout element only has to be a TextView
        // or a subclass.
        view = Utils.findRequiredView(source, R.id.activity_bp_login_btn, "field 'mLoginBtn' and method 'onClickLogin'");
        target.mLoginBtn = Utils.castView(view, R.id.activity_bp_login_btn, "field 'mLoginBtn'", TextView.class);
        loginBtnView = view;
        // A debounced listener keeps a fast double tap from starting two login attempts through
        // onClickLogin.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLogin();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_bp_login_forget_pwd_btn, "field 'mForgetPwdBtn' and method 'clickForgetPwd'");
        target.mForgetPwdBtn = Utils.castView(view, R.id.activity_bp_login_forget_pwd_btn, "field 'mForgetPwdBtn'", TextView.class);
        forgetPwdBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickForgetPwd();
            }
        });
    }

    /**
     * Must run on the same binding only once; the null check on target guards that.
     */
    @Override
    @CallSuper
    public void unbind() {
        BPLoginFragment target = this.target;
        // A second unbind() fails here because target was already set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so the binding no longer refers to the fragment
        // even if a later step throws.
        this.target = null;

        target.mLogoImageView = null;
        target.mMerchantTitleTv = null;
        target.mMerchantIndicatorView = null;
        target.mCashierTitleTv = null;
        target.mCashierIndicatorView = null;
        target.mPhoneEdtView = null;
        target.mCashierNumEdtView = null;
        target.mCashierNumLayout = null;
        target.mPasswordEdtView = null;
        target.mLoginBtn = null;
        target.mForgetPwdBtn = null;

        // Removing each listener drops the anonymous class that captured the fragment, so the
        // views no longer keep it reachable.
        merchantTitleView.setOnClickListener(null);
        merchantTitleView = null;
        cashierTitleView.setOnClickListener(null);
        cashierTitleView = null;
        loginBtnView.setOnClickListener(null);
        loginBtnView = null;
        forgetPwdBtnView.setOnClickListener(null);
        forgetPwdBtnView = null;
    }
}
