/* Stand-in for Tencent's open SDK (QQ share/login): the listener of its results. Not the real SDK. */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
