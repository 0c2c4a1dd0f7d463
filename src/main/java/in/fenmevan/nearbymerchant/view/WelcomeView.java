/*
 * Calls the startup screen takes: start image with its ad link, default page, register guide, and
 * the skip button's text and visibility.
 */
package in.fenmevan.nearbymerchant.view;

import com.cyrabex.essential.mvp.view.BaseLogicView;

/**
 * 启动页
 */
public interface WelcomeView extends BaseLogicView {

  void showStartPage(String imgUrl, String adUrl);

  void showRegisterGuide();

  void showDefaultStartPage();

  void setSkipButtonText(String text);

  void setSkipButtonVisible(boolean isVisible);
}
