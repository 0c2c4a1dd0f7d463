package com.cyrabex.essential.mvp.view;

import android.content.Context;

/**
 * What every presenter may ask of its view.
 */
public interface BaseLogicView {
    Context getContext();

    void showLoading();

    void hideLoading();

    void showToast(String msg);
}
