/*
 * Login screen with two modes, merchant and cashier. Both modes share the phone and password
 * fields, and only cashier mode shows the cashier-number field. The fragment mostly forwards taps
 * to LoginPresenter. The presenter calls back through the LoginLogicView methods to switch modes,
 * fill saved credentials, mark field errors or report failure. Injection and setView happen in
 * onAttach, view binding happens in onCreateView, and presenter.init runs in onActivityCreated, so
 * the presenter has its view before init.
 */
package in.fenmevan.nearbymerchant.merchantbp;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyrabex.essential.ui.BaseFragment;

import in.fenmevan.nearbymerchant.R;
import in.fenmevan.nearbymerchant.di.components.UserComponent;
import in.fenmevan.nearbymerchant.presenter.LoginPresenter;
import in.fenmevan.nearbymerchant.ui.custom.diaog.DialogFactory;
import in.fenmevan.nearbymerchant.view.LoginLogicView;

public class BPLoginFragment extends BaseFragment<LoginPresenter> implements LoginLogicView {

    @BindView(R.id.fg_bplogin_login_tv)
    TextView mLoginBtn;

    @BindView(R.id.fg_bplogin_cashier_ni_edt)
    EditText mCashierNumEdtView;

    @BindView(R.id.fg_bplogin_cashier_layout)
    LinearLayout mCashierNumLayout;

    @BindView(R.id.fg_bplogin_forgetpwd_tv)
    TextView mForgetPwdBtn;

    @BindView(R.id.fg_blogin_cashier_tv)
    TextView mCashierTitleTv;

    @BindView(R.id.fg_blogin_merchant_tv)
    TextView mMerchantTitleTv;

    @BindView(R.id.fg_blogin_cashier_indicator_view)
    View mCashierIndicatorView;

    /**
     * Indicator under the merchant title, bound as a plain View; it is shown or made invisible
     * with the merchant title's selected state.
     */
    @BindView(R.id.fg_blogin_merchant_rv)
    View mMerchantIndicatorView;

    @BindView(R.id.fg_bplogin_logo_img)
    ImageView mLogoImageView;

    @BindView(R.id.fg_bplogin_phone_edt)
    EditText mPhoneEdtView;

    @BindView(R.id.fg_bplogin_password_edt)
    EditText mPasswordEdtView;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;

    public static BPLoginFragment newInstance() {
        return new BPLoginFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() != null) {
            getComponent(UserComponent.class).inject(this);
            presenter.setView(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_bplogin, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starts in merchant mode, which matches showMerchantLoginView apart from the cashier
        // title and indicator, which are not reset here.
        mMerchantTitleTv.setSelected(true);
        mMerchantIndicatorView.setVisibility(View.VISIBLE);

        mPhoneEdtView.requestFocus();
        mCashierNumLayout.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onViewCreated, so the bound views exist for any view callbacks that init
        // triggers.
        presenter.init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the views bound in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void showLoginFailDialog(String errMsg) {
        DialogFactory.getSingleBtnDialogBuilder()
                .setMsg(errMsg)
                .setConfirmBtnText(getString(R.string.i_know_it))
                .setConfirmClickListener(() -> presenter.clickIKnow())
                .build(getActivity())
                .show();
    }

    @OnClick(R.id.fg_blogin_merchant_tv)
    void switchToMerchant() {
        presenter.clickMerchantLogin();
    }

    @OnClick(R.id.fg_blogin_cashier_tv)
    void switchToCashier() {
        presenter.clickOperatorLogin();
    }

    /**
     * Left empty: this screen has no register button to show or hide.
     */
    @Override
    public void hideRegisterBtn() {

    }

    @Override
    public void showRegisterBtn() {

    }

    @Override
    public void renderLasLoginUserInfo(String phone, String cashierNum, String password) {
        mPhoneEdtView.setText(phone);
        mPhoneEdtView.setSelection(phone.length());

        mCashierNumEdtView.setText(cashierNum);

        mPasswordEdtView.setText(password);
    }

    @Override
    public void setUsernameError() {
        hideLoading();

        mPhoneEdtView.requestFocus();
        mPhoneEdtView.setError(getString(R.string.login_user_name_not_empty));
        mPasswordEdtView.setError(null);
        mCashierNumEdtView.setError(null);
    }

    @Override
    public void setOpUidError(String errorInfo) {
        mCashierNumEdtView.requestFocus();
        mCashierNumEdtView.setError(errorInfo);
        mPhoneEdtView.setError(null);
        mPasswordEdtView.setError(null);
    }

    @Override
    public void setPasswordError() {
        hideLoading();

        mPasswordEdtView.requestFocus();
        mPasswordEdtView.setError(getString(R.string.password_error));
        mPhoneEdtView.setError(null);
        mCashierNumEdtView.setError(null);
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailed(String errMsg) {
        hideLoading();

        if (TextUtils.isEmpty(errMsg)) {
            errMsg = getString(R.string.text_login_fail);
        }
        showToast(errMsg);
    }

    @Override
    public void showMerchantLoginView() {
        mMerchantTitleTv.setSelected(true);
        mMerchantIndicatorView.setVisibility(View.VISIBLE);
        mCashierTitleTv.setSelected(false);
        mCashierIndicatorView.setVisibility(View.INVISIBLE);
        mCashierNumLayout.setVisibility(View.GONE);
    }

    @Override
    public void showOperatorLoginView() {
        mMerchantTitleTv.setSelected(false);
        mMerchantIndicatorView.setVisibility(View.INVISIBLE);
        mCashierTitleTv.setSelected(true);
        mCashierIndicatorView.setVisibility(View.VISIBLE);
        mCashierNumLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setRememberChecked(boolean isChecked) {

    }

    @Override
    public String getInputAccount() {
        return mPhoneEdtView.getText().toString().trim();
    }

    @Override
    public String getInputOpId() {
        return mCashierNumEdtView.getText().toString().trim();
    }

    @Override
    protected boolean onFragmentBackPressed() {
        presenter.handleBack();
        return true;
    }

    @OnClick(R.id.fg_bplogin_forgetpwd_tv)
    void clickForgetPwd() {
        presenter.clickForgetPwd();
    }

    @OnClick(R.id.fg_bplogin_login_tv)
    public void onClickLogin() {
        String phone = mPhoneEdtView.getText().toString();
        String number = mCashierNumEdtView.getText().toString();
        String password = mPasswordEdtView.getText().toString();
        presenter.login(phone, number, password, true);
    }
}
