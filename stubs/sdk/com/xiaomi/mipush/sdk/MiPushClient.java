/*
 * Stand-in for Xiaomi push SDK's MiPushClient. Xiaomi's push service runs only on MIUI phones and
 * is not reachable here: registration is recorded locally and logged; no messages arrive through it.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    private static String registeredAppId;

    public static void registerPush(Context context, String appId, String appKey) {
        registeredAppId = appId;
        Logger.log("registerPush appId=" + appId + " package=" + context.getPackageName());
    }

    public static void unregisterPush(Context context) {
        Logger.log("unregisterPush appId=" + registeredAppId);
        registeredAppId = null;
    }
}
