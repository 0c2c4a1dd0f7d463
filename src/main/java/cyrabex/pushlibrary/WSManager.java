/*
 * Process-wide singleton that keeps push configuration and identity in static fields and drives
 * the WebSocket push channel through WebSocketClientImpl. There are two login paths: bind takes
 * user and device ids, saves them and connects, while pushlogin takes a token, saves it, registers
 * a token callback and connects. Neither path connects until setkey has supplied a key and app
 * type. getPushTK fetches a token asynchronously; on success it closes any open channel and calls
 * pushlogin, and on failure it reports an error and asks the handler from setHandler to retry
 * after five seconds.
 */
package cyrabex.pushlibrary;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.java_websocket.WebSocket;

public class WSManager {
    public static Class MAIN_CLASS;// 主页面类
    public static String PUSH_SERVICE_NOTIFY_TITLE; // 保活通知
    public static String PUSH_SERVICE_NOTIFY_CONTENT; // 保活通知
    public static String sdk;
    public static String plarform_ver;
    public static String plarform;
    public static String userid;
    public static String deviceid;
    public static Context mContext;
    public static int iconId;
    private static WSManager mWebSocketManager;
    private Class service;
    private Handler mhandler;
    public static  String KEY = "";
    public static String APP_TYPE = "";
    public static String PUSH_SERVIE_TYPE = "Background";
    /**
     * Set to "1" on every bind or pushlogin call that passes validation, just before connecting.
     */
    public static String reconne_state = "1";
    public static String mToken = "";

    private WSManager() {
    }

    public static WSManager getInstance() {
        if (mWebSocketManager == null) {
            mWebSocketManager = new WSManager();
        }
        return mWebSocketManager;
    }

    public void setkey(String keystring,String type) {
        KEY = keystring;
        APP_TYPE = type;
        // Persists only the app type, with empty user and device ids, through mContext, so
        // setContext must already have run; bind later saves the full set in doconnect.
        DataManager.getInstance().savaBindInfo(mContext, "", APP_TYPE, "");
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public void test() {
        String test = null;
        System.out.print(test.toString());
    }

    /**
     * @param mainclass 用户主页面的类
     * @param iconid 用户程序图标的ID
     */
    public void config(
            Class mainclass,
            int iconid) {
        MAIN_CLASS = mainclass;
        iconId = iconid;
    }

    public void bind(
            Context context,
            String user_id,
            String device_id,
            String plarform,
            String plarform_ver,
            String sdk) {
        mContext = context;
        // These assignments go to static fields through this, and they happen before validation,
        // so a rejected call still replaces the stored values.
        this.userid = user_id;
        this.deviceid = device_id;
        this.plarform = plarform;
        this.plarform_ver = plarform_ver;
        this.sdk = sdk;
        // 如果没有KEY或者APP_TYPE不能登录
        if (TextUtils.isEmpty(KEY) || TextUtils.isEmpty(APP_TYPE)) {
            LogUtils.showLogInfo("PSDK_LOG",
                    BuildParamsUtil.getCommonInfo("-1017",
                            "设置的KEY或者APPTYPE为空"));
            MessageHandleManger.getInstance().handleOtherMessage(mContext,
                    BuildParamsUtil.getCommonInfo(
                            "-1017",
                            "设置的KEY或者APPTYPE为空"));
        } else if (TextUtils.isEmpty(user_id)
                || TextUtils.isEmpty(device_id)
                || TextUtils.isEmpty(plarform)
                || TextUtils.isEmpty(plarform_ver)
                || TextUtils.isEmpty(sdk)) {
            LogUtils.showLogInfo(
                    "PSDK_LOG",
                    BuildParamsUtil.getCommonInfo(
                            "-1018",
                            "绑定信息不正确"));
            MessageHandleManger.getInstance().handleOtherMessage(
                    mContext,
                    BuildParamsUtil.getCommonInfo(
                            "-1018",
                            "绑定信息不正确"));
        } else {
            reconne_state = "1";
            doconnect();
        }
    }

    /**
     * 没有用户信息
     */
    public void pushlogin(Context context, String token, String plarform, String plarform_ver, String sdk) {
        mContext = context;
        this.plarform = plarform;
        this.plarform_ver = plarform_ver;
        this.sdk = sdk;
        this.mToken = token;
        // The token is wrapped by getTokenUtil, saved and then read back, so the emptiness check
        // below tests what getTokenDetail returns after the save rather than the raw argument.
        String temToken = getTokenUtil.BuildTokenProperty(token, true);
        DataManager.getInstance().saveSDKTokenInfo(context, temToken);
        String tokenstring = getTokenUtil.getTokenDetail(context);
        // 如果没有KEY或者APP_TYPE不能登录
        if (TextUtils.isEmpty(KEY) || TextUtils.isEmpty(APP_TYPE)) {
            LogUtils.showLogInfo("PSDK_LOG",
                    BuildParamsUtil.getCommonInfo("-1019",
                            "设置的KEY或者APPTYPE为空"));
            MessageHandleManger.getInstance().handleOtherMessage(mContext,
                    BuildParamsUtil.getCommonInfo(
                            "-1019",
                            "设置的KEY或者APPTYPE为空"));
        } else if (TextUtils.isEmpty(tokenstring)
                || TextUtils.isEmpty(plarform)
                || TextUtils.isEmpty(plarform_ver)
                || TextUtils.isEmpty(sdk)) {
            // Missing token or platform data is only logged, with the same -1019 code as the key
            // check; unlike that case, it is not passed to MessageHandleManger.
            LogUtils.showLogInfo(
                    "PSDK_LOG",
                    BuildParamsUtil.getCommonInfo(
                            "-1019",
                            "绑定信息不正确"));
        } else {
            reconne_state = "1";
            buildConnect();
        }
    }

    private void buildConnect() {
        //设置用户获取token的回调接口
        PushControlerIml.getInstance().setInitResponseToken(new IInitResponseTokenListener() {
            // Tokens delivered to this listener are handed to MessageHandleManger.handlePushToken;
            // the listener is registered before the connection is created.
            @Override public void ResponseTokenByInit(String token) {
                LogUtils.showLogInfo("PSDK_LOG", "ResponseTokenByInit   :" + token);
                MessageHandleManger.getInstance().handlePushToken(mContext, token);
            }
        });
        createAndconnect();
    }

    private void startTimer() {
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                LogUtils.showLogInfo("PSDK_LOG", "startTimer:prcessid:"
                    + android.os.Process.myPid());
                WSManager.this.test();
            }
        }, 10000, 15000);
    }

    /**
     * 建立和服务端推送通道的连接
     */
    public void doconnect() {
        // Saves user id, app type and device id before connecting, whereas doreconnect connects
        // without saving.
        DataManager.getInstance().savaBindInfo(mContext,userid, APP_TYPE, deviceid);
        createAndconnect();
    }

    /**
     * 链路断开后重连
     */
    public void doreconnect() {
        LogUtils.showLogInfo("PSDK_LOG", "doreconnect");
        createAndconnect();
    }

    /**
     * 初始化WebSocketClient
     */
    private void createAndconnect() {
        try {
            // Each call creates a client with a new WSCallBackImpl. On any exception, error -1020
            // carries the message, and the current client, if one exists, is closed.
            WebSocketClientImpl.getInstance().createWebSocketClient(new WSCallBackImpl());

        } catch (Exception e) {
            LogUtils.showLogInfo("PSDK_LOG", "createAndconnect:exception---->" + e.toString());
            MessageHandleManger.getInstance().handleOtherMessage(mContext,
                    BuildParamsUtil.getCommonInfo(
                            "-1020",
                            "createWebSocket 异常 ，异常信息：" + e.getMessage()));
            if (WebSocketClientImpl.getInstance().getWebSocketClient() != null) {
                WebSocketClientImpl.getInstance().getWebSocketClient().close();
            }
        }
    }

    /**
     * 获取链接状态
     */
    public boolean getConnectState() {
        // True only when a client exists, it has a connection and that connection is OPEN;
        // CONNECTING, CLOSING and CLOSED all give false.
        if (WebSocketClientImpl.getInstance().getWebSocketClient() != null) {
            WebSocket conn = WebSocketClientImpl.getInstance().getWebSocketClient().getConnection();
            if (conn != null) {
                if (conn.getReadyState() == WebSocket.READYSTATE.OPEN) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 设置用户的intentservice，通过QFService获取用户的IntentService<br>
     */
    public void setIntentService(Class clazz) {
        // A null class is logged and ignored, keeping any earlier value.
        if (clazz == null) {
            LogUtils.showLogInfo(PushConstant.TAG, "setIntentService Class not be null");
        } else {
            service = clazz;
        }
    }
    /**
     * 获取用户的IntentService类
     */
    public Class getPushMessageService() {
        return service;
    }

    public void getPushTK() {
        try {
            // Uses APP_TYPE, KEY and mContext as set by setkey and setContext. Exceptions thrown
            // while starting the request are only logged, and no retry is scheduled for them.
            getTokenUtil.getPushTK(mContext, APP_TYPE, KEY, new IGetTokenResponse() {
                @Override
                public void onResponse(String data, String failure) {
                    //根据网络请求回来的结果来处理具体的信息
                    if (TextUtils.isEmpty(data)) {
                        //获取token失败，5秒后重试
                        MessageHandleManger.getInstance().handleOtherMessage(mContext,
                                BuildParamsUtil.getCommonInfo(
                                        "-1010",
                                        "push login BuildTokenProperty 异常:toke is null") + failure);
                        // For example, a failure at 0 s posts what=1 for 5 s later, and the
                        // handler passed to setHandler (QFPushService's calls getPushTK) retries,
                        // repeating until data arrives. Without a handler, error -1050 is reported
                        // and no retry happens.
                        if (mhandler != null) {
                            mhandler.sendEmptyMessageDelayed(1,5000);
                        } else {
                            MessageHandleManger.getInstance().handleOtherMessage(mContext,
                                    BuildParamsUtil.getCommonInfo(
                                            "-1050",
                                            "push login getPushTK 异常:mhandler is null"));
                        }

                    } else {
                        /**
                         * 需要先断开推送通道连接
                         */
                        closeSDK();
                        // Util.getplatform and getplatform_version never return empty text and
                        // "pushcore" is a constant, so on this path pushlogin's emptiness checks
                        // can fail only on the token or the key.
                        String platform = Util.getplatform();
                        String platform_version = Util.getplatform_version();
                        WSManager.getInstance().pushlogin(mContext, data, platform, platform_version, "pushcore");
                    }

                }
            });
        } catch (Exception e) {
            LogUtils.showLogInfo("PSDK_LOG", "getPushTK   Exception  :" + e.getMessage());
        }
    }

    /**
     * 关闭link链接 true --> 登陆状态 false --> 离线bind状态
     */
    public void closeSDK() {
        // Closes the channel only when PushControlerIml's getUnbindState returns true; otherwise
        // nothing happens.
        if (PushControlerIml.getInstance().getUnbindState()) {
            PushControlerIml.getInstance().closePusHConnect();
        }
    }
    public void setHandler(Handler handler) {
        // This handler receives the delayed retry messages from getPushTK; while it is null,
        // failed token requests report -1050 instead of retrying.
        this.mhandler = handler;
    }
}
