package in.fenmevan.nearbymerchant.presenter;

import com.cyrabex.essential.mvp.presenter.BasePresenter;

/**
 * Presenter of a {@link in.fenmevan.nearbymerchant.ui.BaseListFragment}: reloads the list, pages it and
 * reloads it from its empty or error page.
 */
public abstract class BaseListPresenter extends BasePresenter {

    public abstract void refresh();

    public abstract void loadMore();

    public abstract void clickErrorView();
}
