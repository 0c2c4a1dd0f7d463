/*
 * Static helpers that read app and device details from PackageManager, android.os.Build and the
 * Wi-Fi interface file. Most fall back to the text "UNKONW" when a value is empty or the lookup
 * throws. The MAC and serial helpers instead fall back to fixed digit strings, so their results
 * are never empty. getDeviceIDString joins an app key with those two values, giving
 * "key-mac-serial".
 */
package cyrabex.pushlibrary;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

public class Util {
    // 获取版本信息
    public static String getVersion(Context context) {
        String version = "UNKONW";
        try {
            if (context != null) {
                PackageManager manager = context.getPackageManager();
                // Looks up the app's own package. A null context, or any exception such as a
                // missing package, leaves "UNKONW".
                PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0); version = info.versionName;
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return version;
    }

    // 获取包名信息
    public static String getPackageName(Context context) {
        String packageName = "UNKONW";
        try {
            if (context != null) {
                PackageManager manager = context.getPackageManager();
                PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
                // Returns the name PackageManager reports for the package looked up by
                // context.getPackageName(), so it is normally that same value; a null context
                // gives "UNKONW".
                packageName = info.packageName;
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return packageName;
    }

    // 获取机器型号 + 版本号
    public static String getAppMobileModel() {
        String android_version = "UNKONW";
        try {
            String model = android.os.Build.MODEL;
            String version_number = android.os.Build.VERSION.RELEASE;
            // Model and release are joined by an underscore, so MODEL "X1" and RELEASE "9" give
            // "X1_9".
            android_version = model + "_" + version_number;
        } catch (Exception e) {
        }
        return android_version;
    }

    // 手机唯一标识拼装
    public static String getDeviceIDString(String appkey) {
        // 标识ANDROID设备
        return appkey + "-" + getLocalMac() + "-" + getSerialNum();
    }

    // 获取mac地址
    public static String getLocalMac() {
        String macSerial = null;
        String str = "";
        try {
            // Reads the Wi-Fi interface address by running cat in a child process. Only
            // IOException is caught; if starting the command fails, macSerial stays null and the
            // placeholder below is used.
            Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            // The loop exits on the first line read, which is trimmed, or at end of stream when
            // readLine returns null.
            for (; null != str; ) {
                str = input.readLine();
                if (str != null) {
                    macSerial = str.trim();// 去空格
                    break;
                }
            }
            input.close();
            pp.destroy();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // 赋予默认值
        if (TextUtils.isEmpty(macSerial)) {
            macSerial = "000000000000";
        }
        return macSerial;
    }

    // 获取serial num
    public static String getSerialNum() {
        String str = Build.SERIAL;
        // An empty Build.SERIAL is replaced the same way, here with sixteen zeros.
        if (TextUtils.isEmpty(str)) {
            str = "0000000000000000";
        }
        return str;
    }

    public static String getBrandName() {
        String brand = "UNKONW";
        try {
            brand = Build.BRAND;
            // TextUtils.isEmpty treats null and "" alike, so either becomes "UNKONW". getModel,
            // getManufacturer and getplatform_version follow the same pattern.
            if (TextUtils.isEmpty(brand)) {
                brand = "UNKONW";
            }
        } catch (Exception e) {
        }
        return brand;
    }

    public static String getModel() {
        String model = "UNKONW";
        try {
            model = Build.MODEL;
            if (TextUtils.isEmpty(model)) {
                model = "UNKONW";
            }
        } catch (Exception e) {
        }
        return model;
    }

    //获取厂商信息
    public static String getManufacturer() {
        String manufacturer = "UNKONW";
        try {
            manufacturer = Build.MANUFACTURER;
            if (TextUtils.isEmpty(manufacturer)) {
                manufacturer = "UNKONW";
            }
        } catch (Exception e) {
        }
        return manufacturer;
    }

    //获取平台的系统信息
    public static String getplatform_version() {
        String platform_ver = "UNKONW";
        try {
            platform_ver = Build.VERSION.RELEASE;
            if (TextUtils.isEmpty(platform_ver)) {
                platform_ver = "UNKONW";
            }
        } catch (Exception e) {
        }
        return platform_ver;
    }
    //获取平台的系统信息
    public static String getplatform() {
        String platform = "UNKONW";
        try {
            // Model and release are concatenated with no separator, so "X1" and "9" give "X19".
            // WSManager.getPushTK sends this value as the platform.
            platform = Build.MODEL + Build.VERSION.RELEASE;
            if (TextUtils.isEmpty(platform)) {
                platform = "UNKONW";
            }
        } catch (Exception e) {
        }
        return platform;
    }
}
