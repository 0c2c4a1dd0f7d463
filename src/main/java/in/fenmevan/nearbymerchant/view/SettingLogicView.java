/*
 * Settings screen view contract. It renders the items of a MeModel and starts an app update. It
 * shows the password-check and voice-close dialogs, reflects the screen-on switch and tab state,
 * and shows or hides the swipe-refresh indicator.
 */
package in.fenmevan.nearbymerchant.view;

import com.cyrabex.essential.mvp.view.BaseLogicView;

import in.fenmevan.nearbymerchant.model.UpdateInfoModel;
import in.fenmevan.nearbymerchant.model.me.MeModel;
import in.fenmevan.nearbymerchant.model.me.MeTabModel;

public interface SettingLogicView extends BaseLogicView {

  void renderClickItems(MeModel meModel);

  void updateApp(UpdateInfoModel updateInfoModel);

  void showValidateLoginPasswordDialog(MeTabModel model);

  void showVoiceCloseAlertDialog();

  void setScreenOnSwitchChecked(boolean checked);

  void setScreenStayLitTabStatus(boolean status);

  void showSwipeRefresh();

  void hideSwipeRefresh();
}
