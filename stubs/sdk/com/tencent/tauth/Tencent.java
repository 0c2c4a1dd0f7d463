/* Stand-in for Tencent's open SDK (QQ share/login): a sign-in and share service that can't be had here. A result
 * that comes back to an activity is answered as cancelled, since no QQ app runs here. Not the real SDK. */
package com.tencent.tauth;

import android.content.Intent;

public class Tencent {
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (listener != null) {
            listener.onCancel();
        }
        return listener != null;
    }
}
