/*
 * Sends log lines to Log.i only while the static printLog flag is set; it starts true and
 * PrintLogFlag changes it.
 */
package cyrabex.pushlibrary;

import android.util.Log;

public class LogUtils {
    private static boolean printLog = true;

    /**
     * 是否打印sdk日志
     */
    public static void PrintLogFlag(boolean flag) {
        printLog = flag;
    }

    public static void showLogInfo(String tag, String msg) {
        if (printLog) {
            Log.i(tag, msg);
        }
    }
}
