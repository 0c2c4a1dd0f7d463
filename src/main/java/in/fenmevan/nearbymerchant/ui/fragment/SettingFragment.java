/*
 * Shows the settings screen for a logged-in user and forwards each user action to a
 * SettingPresenter injected through UserComponent. presenter.init produces groups of MeTabModel
 * that arrive in renderClickItems, which fills the list adapter and also wires the fixed rows
 * around it: the screen-on switch and the change-password and manage-password rows, each matched
 * to its model by tag. Which password rows are visible depends on the last login way saved in
 * SpManager; operator logins hide both. Through SettingLogicView the presenter calls back to set
 * the switch, keep the screen lit, open the verification, voice-close and update dialogs, and
 * drive the pull-to-refresh spinner.
 */
package in.fenmevan.nearbymerchant.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyrabex.base.lib.manager.SpManager;
import com.cyrabex.base.lib.utils.DeviceUtil;
import com.cyrabex.base.lib.utils.ScreenUtil;
import com.cyrabex.essential.manager.NearDialogFactory;
import com.cyrabex.essential.statistic.NearStatistic;
import com.cyrabex.essential.ui.BaseFragment;
import com.cyrabex.essential.widget.AppBar;
import com.cyrabex.essential.widget.dialog.DoubleBtnConfirmDialog;
import com.cyrabex.essential.widget.dialog.SimpleEditDialog;
import com.rey.material.widget.Switch;

import in.fenmevan.nearbymerchant.R;
import in.fenmevan.nearbymerchant.data.cache.UserCache;
import in.fenmevan.nearbymerchant.di.components.UserComponent;
import in.fenmevan.nearbymerchant.manager.UpdateManager;
import in.fenmevan.nearbymerchant.model.UpdateInfoModel;
import in.fenmevan.nearbymerchant.model.me.MeModel;
import in.fenmevan.nearbymerchant.model.me.MeTabModel;
import in.fenmevan.nearbymerchant.presenter.LoginPresenter;
import in.fenmevan.nearbymerchant.presenter.SettingPresenter;
import in.fenmevan.nearbymerchant.ui.adapter.MeAndSetListAdapter;
import in.fenmevan.nearbymerchant.ui.custom.MeTabListItemDecoration;
import in.fenmevan.nearbymerchant.ui.custom.diaog.DialogFactory;
import in.fenmevan.nearbymerchant.ui.custom.diaog.UpdateDialog;
import in.fenmevan.nearbymerchant.utils.HybridUtil;
import in.fenmevan.nearbymerchant.view.SettingLogicView;
import in.fenmevan.nearbymerchant.widget.MeTabView;

import java.util.List;

public class SettingFragment extends BaseFragment<SettingPresenter> implements SettingLogicView {

    private Unbinder unbinder;

    @BindView(R.id.setting_iv_bottombg)
    ImageView ivBottomBg;

    @BindView(R.id.srl_base_list_fragment)
    SwipeRefreshLayout srlSetting;

    @BindView(R.id.rv_base_list_fragment)
    RecyclerView rvSetting;

    @BindView(R.id.fg_settings_logout_rl)
    RelativeLayout mLogoutLayout;

    @BindView(R.id.fg_settings_modify_pwd_rl)
    RelativeLayout mModifyPWDLayout;

    @BindView(R.id.fg_settings_pwd_manage_rl)
    RelativeLayout mPWDManageLayout;

    @BindView(R.id.fg_settings_pwd_manage_state_tv)
    TextView mPWDManageStateTv;

    @BindView(R.id.fg_settings_screen_on_rl)
    RelativeLayout mScreenOnLayout;

    @BindView(R.id.fg_settings_screen_on_switch)
    Switch mScreenOnSwitch;

    /**
     * Saved in onAttach; the verification dialog uses it for its strings, statistics events and
     * build call.
     */
    private Context context;
    private MeAndSetListAdapter adapter;

    /**
     * Refreshed from UserCache on each render for non-operator logins; it stays false when the
     * last login was as an operator.
     */
    private boolean managePasswordSet = false;

    /**
     * These three models are picked out by tag in renderClickItems and kept so the row listeners
     * can read the switch state and click URLs later. They are never reset, so a model found on an
     * earlier render stays set even if a later list lacks its tag.
     */
    private MeTabModel screenLightModel;
    private MeTabModel managePasswordModel;
    private MeTabModel resetPwdModel;

    public static SettingFragment createFragment() {
        return new SettingFragment();
    }

    @Override
    public void onInitAppBar(AppBar appBar) {
        super.onInitAppBar(appBar);
        appBar.setLeftNavigation(R.drawable.btn_back_orange, view -> getActivity().finish());
        // Every app bar touch goes to the presenter and is consumed by returning true, so the
        // bar's own touch handling never runs.
        appBar.setOnTouchListener((v, event) -> {
            presenter.clickAppBar(event);
            return true;
        });
        appBar.setShowRight(false);
        appBar.setTitle(getString(R.string.setting_title));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection and setView happen only when an activity is attached; the presenter must be
        // set before onActivityCreated calls presenter.init.
        if (getActivity() != null) {
            this.context = context;
            getComponent(UserComponent.class).inject(this);
            this.presenter.setView(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        srlSetting.setColorSchemeColors(getResources().getColor(R.color.palette_orange));
        // Pull-to-refresh reruns the same presenter.init as the first load, so renderClickItems
        // runs again and re-attaches the row listeners.
        srlSetting.setOnRefreshListener(() -> presenter.init());
        adapter = new MeAndSetListAdapter(getContext());
        // List taps and switch toggles pass to the presenter unchanged, together with the row view
        // and its model.
        adapter.setMeTabClickListener(new MeAndSetListAdapter.MeTabClickListener() {
            @Override
            public void onClick(MeTabView view, MeTabModel model) {
                presenter.clickItem(view, model);
            }

            @Override
            public void onSwitchChanged(MeTabView view, MeTabModel model, boolean isChecked) {
                presenter.itemSwitchChanged(view, model, isChecked);
            }
        });

        rvSetting.setLayoutManager(new LinearLayoutManager(getContext()));
        rvSetting.setItemAnimator(new DefaultItemAnimator());
        // 70 dip of bottom padding with clipToPadding off lets the last rows scroll into the
        // padded area instead of being cut off.
        rvSetting.setPadding(0, 0, 0, ScreenUtil.dip2px(getContext(), 70.0F));
        rvSetting.setClipToPadding(false);
        rvSetting.addItemDecoration(new MeTabListItemDecoration(getContext()));
        rvSetting.setAdapter(adapter);
        // The first load starts only after the adapter is attached, so the presenter's results
        // have a list to render into.
        presenter.init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void renderClickItems(MeModel model) {
        SpManager spManager = SpManager.getInstance(getContext());
        // When no login way is stored, the merchant way is assumed, so the password rows are
        // shown.
        int loginType = spManager.getInt("last_login_way", LoginPresenter.LOGIN_WAY_MERCHANT);
        mScreenOnLayout.setVisibility(View.VISIBLE);
        if (loginType == LoginPresenter.LOGIN_WAY_OPERATOR) {
            mModifyPWDLayout.setVisibility(View.GONE);
            mPWDManageLayout.setVisibility(View.GONE);
        } else {
            mModifyPWDLayout.setVisibility(View.VISIBLE);
            mPWDManageLayout.setVisibility(View.VISIBLE);

            managePasswordSet = UserCache.getInstance(getContext()).hasSetManagePassword();
            // The status label is one of two fixed strings, chosen by whether a manage password is
            // set.
            mPWDManageStateTv.setText(managePasswordSet ? "已设置" : "未设置");
        }

        // Every item in every group is checked, and tags are compared case-insensitively; if a tag
        // appears twice, the last match wins.
        List<List<MeTabModel>> meTabModels = model.getMeTabModels();
        for (List<MeTabModel> ms : meTabModels) {
            for (final MeTabModel m : ms) {
                if ("manager_password".equalsIgnoreCase(m.getTag())) {
                    managePasswordModel = m;
                } else if ("screen_light_set".equalsIgnoreCase(m.getTag())) {
                    screenLightModel = m;
                } else if ("resetpd".equalsIgnoreCase(m.getTag())) {
                    resetPwdModel = m;
                }
            }
        }

        // On the first render the state is set before the listener is attached, so loading it does
        // not call clickScreenOnSetting.
        if (screenLightModel != null) {
            mScreenOnSwitch.setChecked(screenLightModel.isSwitchOpen());
            mScreenOnSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> presenter.clickScreenOnSetting(isChecked));
        }

        if (resetPwdModel != null) {
            mModifyPWDLayout.setOnClickListener(view ->  {
                // Opens the reset model's click URL in the page HybridUtil builds; the empty
                // string and true are passed through as given.
                Intent intent = HybridUtil.getIntent(getContext(), resetPwdModel.getClickUrl(), "", true);
                startActivity(intent);
            });
        }

        if (managePasswordModel != null) {
            // Managing the password first asks for the login password, using the model's click URL
            // as the next step.
            mPWDManageLayout.setOnClickListener(v -> showValidateLoginPasswordDialog(managePasswordModel));
        }
    }

    @Override
    public void setScreenOnSwitchChecked(boolean checked) {
        mScreenOnSwitch.setChecked(checked);
    }

    @Override
    public void setScreenStayLitTabStatus(boolean status) {
        // The stay-lit flag is applied to the host activity through DeviceUtil.
        DeviceUtil.setIsScreenStayLight(getActivity(), status);
    }

    @Override
    public void showValidateLoginPasswordDialog(final MeTabModel model) {
        // Cancel logs an event and dismisses. OK logs an event and sends the typed text and the
        // model's URL to presenter.validatePassword. The dialog stays open until the presenter
        // runs the dismiss callback, so a failed check leaves it on screen.
        SimpleEditDialog dialog = NearDialogFactory.getSimpleEditDialogBuilder()
                .setEditHint(context.getString(R.string.common_please_input_login_password))
                .setEditInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                .setTitle(context.getString(R.string.common_account_verify))
                .setContent(context.getString(R.string.common_account_verify_tip))
                .setLeftBtnText(context.getString(R.string.text_cancel))
                .setRightBtnText(context.getString(R.string.text_ok))
                .setConfirmClickListener(new SimpleEditDialog.Builder.OnBtnClickListener() {
                    @Override
                    public void onLeftBtnClick(SimpleEditDialog dialog, String editText) {
                        NearStatistic.onSdkEventWithAccountRole(context, "SETTING_MANAGE_PASSWORD_VERIFICATION_CANCEL");
                        // The dialog is dismissed only if it is still showing and the fragment is
                        // still attached to an activity.
                        if (null != dialog && dialog.isShowing() && getActivity() != null)
                            dialog.dismiss();
                    }

                    @Override
                    public void onRightBtnClick(SimpleEditDialog dialog, String editText) {
                        NearStatistic.onSdkEventWithAccountRole(context, "SETTING_MANAGE_PASSWORD_VERIFICATION_SURE");
                        String nextStepUrl = model.getClickUrl();
                        // The password is read with dialog.getEditMsg(), not from the editText
                        // argument.
                        presenter.validatePassword(dialog.getEditMsg(), nextStepUrl, () -> {
                            if (null != dialog && dialog.isShowing())
                                dialog.dismiss();
                        });
                    }
                })
                .build(context);
        // Shown only while the fragment is attached, so a late presenter call after detach opens
        // nothing.
        if (null != dialog && !dialog.isShowing() && getActivity() != null) {
            dialog.show();
        }
    }

    @Override
    public void showVoiceCloseAlertDialog() {
        // Confirm and cancel reach the presenter as true and false through clickVoiceCloseAlert;
        // the outcome is decided there.
        DoubleBtnConfirmDialog dialog = DialogFactory.getDoubleBtnDialogBuilder()
                .setMsg(getContext().getString(R.string.voice_close_msg))
                .setDoubleBtnClickListener(new DoubleBtnConfirmDialog.DoubleBtnClickListener() {
                    @Override
                    public void onConfirm() {
                        presenter.clickVoiceCloseAlert(true);
                    }

                    @Override
                    public void onCancel() {
                        presenter.clickVoiceCloseAlert(false);
                    }
                })
                .build(getActivity());
        dialog.show();
    }

    @Override
    public void updateApp(UpdateInfoModel data) {
        // Only confirm is recorded, as a statistics event; cancel does nothing here, and the
        // update itself is carried out by normalUpdateApp.
        UpdateDialog.Builder.UpdateBtnClickListener listener = new UpdateDialog.Builder.UpdateBtnClickListener() {
            @Override
            public void onConfirm() {
                NearStatistic.onSdkEvent(getContext(), "MYPAGE_SETTING_UPDATE_CONFIRM_COUNT");
            }

            @Override
            public void onCancel() {

            }
        };
        UpdateManager.getUpdateManager().normalUpdateApp(getActivity(), data, listener);
    }

    @Override
    public void showSwipeRefresh() {
        // The null check covers presenter calls after the binding is cleared; the isRefreshing
        // check skips a redundant set.
        if (srlSetting != null && !srlSetting.isRefreshing()) {
            srlSetting.setRefreshing(true);
        }
    }

    @Override
    public void hideSwipeRefresh() {
        if (srlSetting != null) {
            srlSetting.setRefreshing(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is handed to the presenter after the base class has handled it.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Bound through the view binding's debounced click listener rather than in renderClickItems.
     */
    @OnClick(R.id.fg_settings_logout_rl)
    void logout() {
        presenter.logout();
    }
}
