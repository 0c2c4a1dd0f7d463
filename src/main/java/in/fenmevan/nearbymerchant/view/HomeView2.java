/*
 * Home screen view contract. Callers push into it the merchant name, the home blocks, the banner,
 * single blocks of advice and today and non-today statistics cards. They drive pull-to-refresh
 * through start, stop and enable calls. They can also ask it to show audit, feedback and update
 * prompts or to switch to the me tab. The nested listener lets the screen reach its MainActivity,
 * open the all-services page and show the new-message count.
 */
package in.fenmevan.nearbymerchant.view;

import com.cyrabex.essential.mvp.Interaction;
import com.cyrabex.essential.widget.dialog.DoubleBtnConfirmDialog;

import in.fenmevan.nearbymerchant.model.UpdateInfoModel;
import in.fenmevan.nearbymerchant.model.home.BannerConfig;
import in.fenmevan.nearbymerchant.model.home.HomeDataCardModel;
import in.fenmevan.nearbymerchant.presenter.HomePresenter;
import in.fenmevan.nearbymerchant.ui.activity.MainActivity;

import java.util.List;

/**
 * 首页
 */
public interface HomeView2 extends BaseUiLogicView {

  interface HomeInteractionListener extends Interaction {
    MainActivity getActivity();

    void gotoAllServicePage();

    void showNewMsgNotifyCount(int count);
  }

  void showMerchantName(String merchantName);

  void showAuditUpdateDialog();

  void showFeedbackDialog(DoubleBtnConfirmDialog.DoubleBtnClickListener listener);

  void updateApp(UpdateInfoModel updateInfo);

  void renderData(List<HomePresenter.BlockDataWrapper> blockDataWrapperList);

  void changeToMeTab();

  void startRefresh();

  void stopRefresh();

  void setRefreshable(boolean refreshable);

  void renderBanner(BannerConfig bannerConfig);

  void refreshAdvice(HomePresenter.BlockDataWrapper wrapper);

  void renderStatisticsData(HomeDataCardModel.CardData cardDataToday, HomeDataCardModel.CardData cardDataNotToday);
}
