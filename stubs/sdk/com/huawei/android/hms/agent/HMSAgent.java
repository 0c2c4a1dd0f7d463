/*
 * Stand-in for Huawei HMS Agent (com.huawei.android.hms.agent.HMSAgent). HMS runs only on Huawei
 * phones and is not reachable here: connect and getToken answer with the "HMS not available" code.
 */
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;

public final class HMSAgent {
    /** HMS Core is not installed on this device. */
    public static final int AGENT_RESULT_HMS_NOT_AVAILABLE = 1;

    public static boolean init(Application app, Activity activity) {
        return app != null;
    }

    public static void connect(Activity activity, ConnectHandler handler) {
        if (handler != null) {
            handler.onConnect(AGENT_RESULT_HMS_NOT_AVAILABLE);
        }
    }

    public static void destroy() {
    }

    public interface ConnectHandler {
        void onConnect(int rst);
    }

    public interface GetTokenHandler {
        void onResult(int rtnCode, Object result);
    }

    public static final class Push {
        public static void getToken(GetTokenHandler handler) {
            if (handler != null) {
                handler.onResult(AGENT_RESULT_HMS_NOT_AVAILABLE, null);
            }
        }
    }
}
