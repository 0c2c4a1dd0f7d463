/*
 * Reads facts about the installed app through PackageManager and ActivityManager: its label, an
 * int manifest meta-data value, whether the package is the main one, and whether a named process
 * runs.
 */
package com.cyrabex.base.lib.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.List;

public class ApkUtil {
    private static final String MAIN_PACKAGE = "in.fenmevan.nearbymerchant";

    public static String getApplicationName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    /**
     * The int value of a manifest meta-data entry, 0 when absent.
     */
    public static int getMetaValueInt(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing key, a missing meta-data block and a stored 0 all give 0, so callers
            // cannot tell them apart.
            return info.metaData == null ? 0 : info.metaData.getInt(key, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * True for the main app's package (other builds of the app carry other package names).
     */
    public static boolean isPackageMain(Context context) {
        return MAIN_PACKAGE.equals(context.getPackageName());
    }

    public static boolean isProcessRunning(Context context, String processName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A null service and a null process list both end in false.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Names must match exactly, including any ":suffix" of a secondary process.
                if (processName.equals(process.processName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
