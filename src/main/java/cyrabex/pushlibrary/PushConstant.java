/*
 * Shared endpoints, timing values and the log tag for the push code.
 */
package cyrabex.pushlibrary;

public class PushConstant {

    public static final String BASE_URL = "ws://push.service-b.example/pushcore";
    public static final String GET_ADDRESS_URL = "http://push.service-b.example/pushapi/v1/getservice";
    public static final String GET_PUSH_TOKEN = "http://push.service-b.example/pushapi/v1/token/bind";

    public static final String SDK_VERSION= "v2.0.6";

    /**
     * Unlike the final constants, this field and the other non-final statics can be reassigned at
     * runtime.
     */
    public static int Connect_TimeOut = 20 * 1000;
    public static final int RESEND_TIME = 30 * 1000;
    public static final int RECONNECT_TIME = 20 * 1000;
    /**
     * Evaluates to 90000, which is 60000 plus 30000.
     */
    public static int R_W_TimeOut = 1000 * 60 + 30 * 1000;
    public static int KEEP_ALIVE_TIME = 1000 * 45;


    public static String TAG = "PSDK_LOG";
}
