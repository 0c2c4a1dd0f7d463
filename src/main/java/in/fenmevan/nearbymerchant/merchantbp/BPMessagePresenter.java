package in.fenmevan.nearbymerchant.merchantbp;

import com.cyrabex.essential.mvp.presenter.BasePresenter;

import javax.inject.Inject;

/**
 * The notifications tab's presenter: it holds the tab's subscriptions and ends them with the tab.
 */
public class BPMessagePresenter extends BasePresenter {

    @Inject
    public BPMessagePresenter() {
    }
}
