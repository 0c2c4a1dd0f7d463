package in.fenmevan.nearbymerchant.view;

import com.cyrabex.essential.mvp.view.BaseLogicView;

/**
 * A view of a refreshable, paged list with empty and error pages.
 */
public interface BaseListView extends BaseLogicView {

    void startRefresh();

    void stopRefresh();

    void setLoadingMoreVisibility(boolean loadingMoreVisibility);

    void setErrorPageVisible(boolean visible);

    void setEmptyPageVisible(boolean visible);
}
