/*
 * Runs the settings page, which has two groups: links to a manage-password page and a
 * change-password page, and a switch that keeps the screen lit while taking payments. init builds
 * the model from constants and one stored flag. Taps and switch changes come back through
 * clickItem and itemSwitchChanged, which open a web page, ask for the login password first, or
 * store the flag. validatePassword sends the password to the repository and opens the given page
 * once the check emits. logout clears the cached user, stops push and restarts at the login
 * screen.
 */
package in.fenmevan.nearbymerchant.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.cyrabex.base.lib.manager.SpManager;
import com.cyrabex.essential.mvp.presenter.BasePresenter;
import com.cyrabex.essential.reactive.ExecutorTransformer;

import in.fenmevan.nearbymerchant.R;
import in.fenmevan.nearbymerchant.data.cache.UserCache;
import in.fenmevan.nearbymerchant.data.repository.UserDataRepository;
import in.fenmevan.nearbymerchant.manager.MyPushManager;
import in.fenmevan.nearbymerchant.model.me.MeModel;
import in.fenmevan.nearbymerchant.model.me.MeTabModel;
import in.fenmevan.nearbymerchant.ui.activity.LoginActivity;
import in.fenmevan.nearbymerchant.utils.HybridUtil;
import in.fenmevan.nearbymerchant.view.SettingLogicView;
import in.fenmevan.nearbymerchant.widget.MeTabView;

import java.util.Arrays;
import java.util.Collections;

import javax.inject.Inject;

/**
 * 设置：管理密码（先验证登录密码）、修改登录密码、收款时屏幕常亮、退出登录
 */
public class SettingPresenter extends BasePresenter {
    public static final String TAG_MANAGE_PASSWORD = "manager_password";
    public static final String TAG_SCREEN_LIGHT = "screen_light_set";
    public static final String TAG_RESET_PASSWORD = "resetpd";
    static final String MANAGE_PWD_URL = "http://merchant.example/fe_nearapp/manage-pwd.html";
    static final String PWD_MODIFY_URL = "http://merchant.example/fe_nearapp/pwd-modify.html";
    /**
     * Preferences key of the screen-lit flag. init reads it, defaulting to false when never set,
     * and clickScreenOnSetting writes it.
     */
    static final String SP_SCREEN_STAY_LIGHT = "boolean_screen_stay_light";

    private final Context context;
    private final SpManager spManager;
    private final UserDataRepository userDataRepository;
    private final ExecutorTransformer executorTransformer;
    private SettingLogicView view;

    @Inject
    public SettingPresenter(Context context, SpManager spManager, UserDataRepository userDataRepository,
                            ExecutorTransformer executorTransformer) {
        this.context = context;
        this.spManager = spManager;
        this.userDataRepository = userDataRepository;
        this.executorTransformer = executorTransformer;
    }

    public void setView(SettingLogicView view) {
        this.view = view;
    }

    public void init() {
        view.showSwipeRefresh();
        boolean screenStayLight = spManager.getBoolean(SP_SCREEN_STAY_LIGHT, false);
        // The outer list holds the groups: the two password links form the first, and the
        // screen-lit switch alone forms the second. The last argument is false for both links and
        // the stored flag for the switch. The switch entry's URL is empty.
        MeModel model = new MeModel(Arrays.asList(
                Arrays.asList(new MeTabModel(TAG_MANAGE_PASSWORD, "管理密码", MANAGE_PWD_URL, false),
                        new MeTabModel(TAG_RESET_PASSWORD, "修改登录密码", PWD_MODIFY_URL, false)),
                Collections.singletonList(new MeTabModel(TAG_SCREEN_LIGHT, "收款时屏幕常亮", "", screenStayLight))));
        view.renderClickItems(model);
        view.setScreenStayLitTabStatus(screenStayLight);
        view.hideSwipeRefresh();
    }

    /** The app bar's touches: nothing in these settings answers them. */
    public void clickAppBar(MotionEvent event) {
    }

    public void clickItem(MeTabView tabView, MeTabModel model) {
        // The manage-password entry does not open its page here. The dialog asks for the login
        // password, and validatePassword opens the page afterwards.
        if (TAG_MANAGE_PASSWORD.equals(model.getTag())) {
            view.showValidateLoginPasswordDialog(model);
            return;
        }
        // Other entries open their own URL with their title. A null intent is skipped, so the tap
        // then does nothing.
        Intent intent = HybridUtil.getIntent(view.getContext(), model.getClickUrl(), model.getTitle(), true);
        if (intent != null) {
            view.getContext().startActivity(intent);
        }
    }

    public void itemSwitchChanged(MeTabView tabView, MeTabModel model, boolean isChecked) {
        // The model is updated before the tag check, so every switch keeps its shown state even
        // when no setting acts on it.
        model.setSwitchOpen(isChecked);
        if (TAG_SCREEN_LIGHT.equals(model.getTag())) {
            clickScreenOnSetting(isChecked);
        }
    }

    public void clickScreenOnSetting(boolean stayLight) {
        // The flag is stored first, then the tab is updated, so the view matches what init will
        // read next time.
        spManager.save(SP_SCREEN_STAY_LIGHT, stayLight);
        view.setScreenStayLitTabStatus(stayLight);
    }

    /** The server checks the login password; when right the next page opens and onDone runs (closes the dialog). */
    public void validatePassword(String password, String nextUrl, Runnable onDone) {
        // An empty password is stopped here with a toast and no request is sent.
        if (TextUtils.isEmpty(password)) {
            view.showToast(context.getString(R.string.common_please_input_login_password));
            return;
        }
        view.showLoading();
        addSubscription(userDataRepository.checkPassword(password)
                .compose(executorTransformer.transformer())
                .subscribe(new DefaultSubscriber<Boolean>(context) {
                    @Override
                    public void onNext(Boolean right) {
                        view.hideLoading();
                        // The next page opens with an empty title. onDone runs after the start
                        // attempt, even when no intent could be built.
                        Intent intent = HybridUtil.getIntent(view.getContext(), nextUrl, "", true);
                        if (intent != null) {
                            view.getContext().startActivity(intent);
                        }
                        onDone.run();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError logs the throwable through Timber and calls onFinally,
                        // which is empty in DefaultSubscriber.
                        super.onError(e);
                        view.hideLoading();
                        view.showToast(e.getMessage());
                    }
                }));
    }

    /** The answer to the voice-close alert: these settings hold no voice switch, so nothing changes. */
    public void clickVoiceCloseAlert(boolean confirm) {
    }

    /** No page is started for a result from the settings. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Forgets the user, stops the push channel and opens the login screen on a new task. */
    public void logout() {
        // The cache is cleared before the login screen opens. The NEW_TASK and CLEAR_TASK flags
        // remove every screen of the old session from the task.
        UserCache.getInstance(context).clear();
        // Push is stopped with the application context rather than the injected one.
        MyPushManager.getInstance().stopPush(context.getApplicationContext());
        Intent intent = LoginActivity.getCallingIntent(context);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
