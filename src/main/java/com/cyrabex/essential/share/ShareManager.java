/*
 * Lazily creates one listener instance for the whole process under the class lock and returns it
 * to every caller; the share library reports a share's completion, error or cancel through its
 * three callbacks.
 */
package com.cyrabex.essential.share;

import android.content.Context;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Receives the results of shares to QQ (the listener handed to Tencent.onActivityResultData).
 */
public class ShareManager implements IUiListener {
    private static ShareManager instance;

    public static synchronized ShareManager getInstance(Context context) {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    @Override
    public void onComplete(Object response) {
    }

    @Override
    public void onError(UiError error) {
    }

    @Override
    public void onCancel() {
    }
}
