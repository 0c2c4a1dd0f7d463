/*
 * Base fragment whose app bar, loading indicator and component come from the host activity. When
 * the host is not a ComponentBaseActivity, the app bar hook is never called and the loading and
 * app bar toggles do nothing. onBackPressed returns what onFragmentBackPressed decides, with true
 * meaning the press was used.
 */
package com.cyrabex.essential.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.cyrabex.base.lib.utils.ToastUtil;
import com.cyrabex.essential.di.HasComponent;
import com.cyrabex.essential.widget.AppBar;

import in.fenmevan.nearbymerchant.ui.activity.ComponentBaseActivity;

/**
 * Base of the app's fragments: the host's app bar, its component, back handling, loading and toasts.
 */
public class NearFragment extends Fragment {

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the host's onCreate has finished, handing the host's app bar to onInitAppBar.
        if (getActivity() instanceof ComponentBaseActivity) {
            onInitAppBar(((ComponentBaseActivity) getActivity()).getAppBar());
        }
    }

    public void onInitAppBar(AppBar appBar) {
    }

    public void setHasAppBar(boolean hasAppBar) {
        if (getActivity() instanceof ComponentBaseActivity) {
            ((ComponentBaseActivity) getActivity()).setHasAppBar(hasAppBar);
        }
    }

    /**
     * @return true when the fragment took the back press itself
     */
    protected boolean onFragmentBackPressed() {
        return false;
    }

    public boolean onBackPressed() {
        return onFragmentBackPressed();
    }

    @SuppressWarnings("unchecked")
    protected <C> C getComponent(Class<C> componentType) {
        // Throws ClassCastException when the host does not implement HasComponent or its component
        // is not of componentType, and NullPointerException when the fragment is detached.
        return componentType.cast(((HasComponent<C>) getActivity()).getComponent());
    }

    public void showToast(String msg) {
        // getContext is null while the fragment is detached, so the toast is skipped then.
        if (getContext() != null) {
            ToastUtil.showShort(getContext(), msg);
        }
    }

    public void showLoading() {
        if (getActivity() instanceof ComponentBaseActivity) {
            ((ComponentBaseActivity) getActivity()).showLoading();
        }
    }

    public void hideLoading() {
        if (getActivity() instanceof ComponentBaseActivity) {
            ((ComponentBaseActivity) getActivity()).hideLoading();
        }
    }
}
