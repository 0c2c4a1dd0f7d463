package in.fenmevan.nearbymerchant.view;

import com.cyrabex.essential.mvp.view.BaseLogicView;

/**
 * A view that shows an error page the user can tap to load again.
 */
public interface BaseUiLogicView extends BaseLogicView {

  void clickErrorView();
}
