/*
 * Drives the login screen for two kinds of account: a merchant signing in with phone and password,
 * or an operator who also gives an operator number. init restores the last phone, number, password
 * and login way from shared preferences and switches the view to that way. The two click methods
 * set loginWay, which login reads to decide whether the number is required and sent. On success,
 * login fills the user cache, saves the entered values for the next start, starts push, opens the
 * main screen on a fresh task and finishes the current activity. setView must be called before
 * everything else.
 */
package in.fenmevan.nearbymerchant.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cyrabex.base.lib.exception.BaseException;
import com.cyrabex.base.lib.manager.SpManager;
import com.cyrabex.essential.mvp.presenter.BasePresenter;
import com.cyrabex.essential.reactive.ExecutorTransformer;

import in.fenmevan.nearbymerchant.R;
import in.fenmevan.nearbymerchant.data.cache.UserCache;
import in.fenmevan.nearbymerchant.data.repository.UserDataRepository;
import in.fenmevan.nearbymerchant.manager.MyPushManager;
import in.fenmevan.nearbymerchant.ui.activity.MainActivity;
import in.fenmevan.nearbymerchant.utils.HybridUtil;
import in.fenmevan.nearbymerchant.view.LoginLogicView;

import javax.inject.Inject;

/**
 * 登录：商户（手机号 + 密码）或收银员（手机号 + 收银员编号 + 密码）
 */
public class LoginPresenter extends BasePresenter {
    public static final int LOGIN_WAY_MERCHANT = 1;
    public static final int LOGIN_WAY_OPERATOR = 2;
    private static final String PWD_RESET_URL = "http://merchant.example/fe_nearapp/pwd-reset.html";

    private final Context context;
    private final SpManager spManager;
    private final UserDataRepository userDataRepository;
    private final ExecutorTransformer executorTransformer;
    private LoginLogicView view;
    /**
     * init and the two click methods set this together with the form they show. login reads it
     * when checking input and when choosing what to send.
     */
    private int loginWay = LOGIN_WAY_MERCHANT;

    @Inject
    public LoginPresenter(Context context, SpManager spManager, UserDataRepository userDataRepository,
                          ExecutorTransformer executorTransformer) {
        this.context = context;
        this.spManager = spManager;
        this.userDataRepository = userDataRepository;
        this.executorTransformer = executorTransformer;
    }

    public void setView(LoginLogicView view) {
        this.view = view;
    }

    public void init() {
        view.renderLasLoginUserInfo(spManager.getString("last_login_phone", ""),
                spManager.getString("last_login_opuid", ""), spManager.getString("last_login_password", ""));
        // Any stored value other than LOGIN_WAY_OPERATOR falls back to the merchant form,
        // including when nothing is stored.
        if (spManager.getInt("last_login_way", LOGIN_WAY_MERCHANT) == LOGIN_WAY_OPERATOR) {
            clickOperatorLogin();
        } else {
            clickMerchantLogin();
        }
    }

    public void clickMerchantLogin() {
        loginWay = LOGIN_WAY_MERCHANT;
        view.showMerchantLoginView();
    }

    public void clickOperatorLogin() {
        loginWay = LOGIN_WAY_OPERATOR;
        view.showOperatorLoginView();
    }

    public void login(String phone, String number, String password, boolean remember) {
        // Phone and number are trimmed and null becomes empty. The password is passed on
        // untouched, so leading or trailing spaces in it count.
        phone = phone == null ? "" : phone.trim();
        number = number == null ? "" : number.trim();
        if (TextUtils.isEmpty(phone)) {
            view.setUsernameError();
            return;
        }
        // A merchant login neither checks nor sends the number field.
        if (loginWay == LOGIN_WAY_OPERATOR && TextUtils.isEmpty(number)) {
            view.setOpUidError(context.getString(R.string.login_opuid_not_empty));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            view.setPasswordError();
            return;
        }
        // These copies are final for the lambda. Capturing way means a tab switch while the
        // request runs does not change what gets saved.
        final String mobile = phone;
        final String opUid = loginWay == LOGIN_WAY_OPERATOR ? number : "";
        final int way = loginWay;
        view.showLoading();
        addSubscription(userDataRepository.login(mobile, opUid, password)
                .compose(executorTransformer.transformer())
                .subscribe(entity -> {
                    UserCache userCache = UserCache.getInstance(context);
                    userCache.setUserId(entity.getUserid());
                    userCache.setShopName(entity.getShopname());
                    userCache.setMobile(entity.getMobile());
                    userCache.setOpUid(entity.getOpuid());
                    userCache.setOpName(entity.getOpname());
                    userCache.setPayUrl(entity.getPay_url());
                    userCache.setPayTradeQueryUrl(entity.getPay_trade_query_url());
                    userCache.setManagePassword(entity.isHas_manage_pwd());
                    userCache.setLogin(true);
                    // init reads these keys back on the next start. The password is stored only
                    // when remember is set; otherwise it is overwritten with an empty string.
                    spManager.save("last_login_way", way);
                    spManager.save("last_login_phone", mobile);
                    spManager.save("last_login_opuid", opUid);
                    spManager.save("last_login_password", remember ? password : "");
                    MyPushManager.getInstance().startPush(context);
                    view.hideLoading();
                    view.onSuccess();
                    // The main screen is started from the view's context, not the injected one.
                    // NEW_TASK together with CLEAR_TASK drops the login screen and everything
                    // under it from the back stack.
                    Context viewContext = view.getContext();
                    viewContext.startActivity(MainActivity.getCallingIntent(viewContext)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    finishView();
                }, e -> {
                    view.hideLoading();
                    // A BaseException gets the login-fail dialog with its message. Any other
                    // throwable goes to onFailed instead.
                    if (e instanceof BaseException) {
                        view.showLoginFailDialog(e.getMessage());
                    } else {
                        view.onFailed(e.getMessage());
                    }
                }));
    }

    public void clickIKnow() {
        // the dialog closes itself; the user corrects the input
    }

    public void clickForgetPwd() {
        Intent intent = HybridUtil.getIntent(view.getContext(), PWD_RESET_URL,
                context.getString(R.string.forget_password), true);
        view.getContext().startActivity(intent);
    }

    public void handleBack() {
        finishView();
    }

    private void finishView() {
        // When the view's context is not an Activity, nothing is finished.
        if (view.getContext() instanceof Activity) {
            ((Activity) view.getContext()).finish();
        }
    }
}
