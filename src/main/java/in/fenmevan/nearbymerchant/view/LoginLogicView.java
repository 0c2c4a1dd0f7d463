/*
 * Lets presentation logic drive the login screen. It shows errors, switches between the merchant
 * and operator login forms, restores the last user's saved entries, and reads back the typed
 * account and operator id.
 */
package in.fenmevan.nearbymerchant.view;

import com.cyrabex.essential.mvp.view.BaseLogicView;

/**
 * 登录
 */
public interface LoginLogicView extends BaseLogicView {

  void showLoginFailDialog(String errMsg);

  void hideRegisterBtn();

  void showRegisterBtn();

  void renderLasLoginUserInfo(String phone, String cashierNum, String password);

  void setUsernameError();

  void setOpUidError(String errorInfo);

  void setPasswordError();

  void onSuccess();

  void onFailed(String errMsg);

  void showMerchantLoginView();

  void showOperatorLoginView();

  void setRememberChecked(boolean isChecked);

  String getInputAccount();

  String getInputOpId();
}
