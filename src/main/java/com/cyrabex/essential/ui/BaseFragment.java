package com.cyrabex.essential.ui;

import com.cyrabex.essential.mvp.presenter.BasePresenter;

import javax.inject.Inject;

/**
 * A fragment driven by a presenter that Dagger injects; the presenter follows the fragment's life.
 */
public class BaseFragment<T extends BasePresenter> extends NearFragment {
    @Inject
    protected T presenter;

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.resume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
        }
    }
}
