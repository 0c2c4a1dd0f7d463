package com.cyrabex.base.lib.utils;

import android.app.Activity;
import android.view.WindowManager;

public class DeviceUtil {

    /** Keeps the activity's screen on (true) or lets it go dark again (false). */
    public static void setIsScreenStayLight(Activity activity, boolean stayLight) {
        if (activity == null) {
            return;
        }
        if (stayLight) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
