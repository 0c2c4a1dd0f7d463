package in.fenmevan.nearbymerchant.utils;

import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Tells the phone maker's ROM by its system properties.
 */
public class Rom {

    public static boolean isMiui() {
        return !TextUtils.isEmpty(getProp("ro.miui.ui.version.name"));
    }

    public static boolean isEmui() {
        return !TextUtils.isEmpty(getProp("ro.build.version.emui"));
    }

    /**
     * android.os.SystemProperties is hidden from the SDK, so it is reached by reflection. Any
     * failure returns null, which TextUtils.isEmpty treats as an absent property.
     */
    private static String getProp(String name) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            return (String) get.invoke(null, name);
        } catch (Exception e) {
            return null;
        }
    }
}
