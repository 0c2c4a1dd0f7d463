/*
 * Runs the push WebSocket session. When the socket opens it sends a bind request. Each incoming
 * message is parsed by its pkg_type and sent to bind, push, unbind or token handling, and a close
 * either starts a reconnect or stops. One shared instance holds the heartbeat timer, an outgoing
 * sequence counter, a map of recently seen msg_id values used to drop repeated pushes, and a
 * one-shot listener for the token reply. The heartbeat is started after a bind or token reply with
 * respcd 0 and is stopped on close. The static RECONNECT_FLAG decides whether a close leads to
 * reconnect(); unbind, unlogin and closePusHConnect clear it before closing.
 */
package cyrabex.pushlibrary;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

import cyrabex.pushlibrary.bean.TokenPropertity;
import cyrabex.pushlibrary.bean.WSInfo;

public class PushControlerIml {
    /**
     * Created on the first getInstance call and returned on every later call.
     */
    private static PushControlerIml mPushControl;
    /**
     * Non-null only while a heartbeat is scheduled; startHeartBeed relies on this null check so
     * that a second bind or token reply does not start a second timer.
     */
    private TimerIml heart_timer;//心跳定时器
    private TimerIml rc_timer;//重连结定时器
    /**
     * Static and true by default, so any close reconnects until unbind, unlogin, closePusHConnect
     * or a bind attempt with no token detail sets it to false; in the shown code only
     * setReconnectFlag can turn it back on.
     */
    private static boolean RECONNECT_FLAG = true;
    /**
     * Sequence number for outgoing frames. Senders call incrementAndGet, so the first frame after
     * a reset to 0 carries 1; sendLoginData, for example, sends "1" in its bind frame.
     */
    private AtomicInteger id = new AtomicInteger(0);
    /**
     * Maps msg_id to the raw push text; isMsgExist empties it once it holds 100 entries.
     */
    private HashMap<String, String> msgMap = new HashMap<>();
    /**
     * Arrival time of the latest incoming message, echoed back in the push acknowledgement built
     * by sendReturnInfo.
     */
    private long currentTimeMillis;
    /**
     * One-shot receiver of the next token reply (pkg_type 11); it is set to null after its first
     * use.
     */
    private IInitResponseTokenListener mInitResponseListener;

    private PushControlerIml() {

    }


    public static PushControlerIml getInstance() {

        if (mPushControl == null) {
            mPushControl = new PushControlerIml();
        }
        return mPushControl;
    }

    public void onWebSocketOpen() {
        //发送绑定数据
        sendLoginData();
    }

    public void onWebSocketMessage(WSInfo wSInfo) {
        // The time is stamped before dispatch so that the acknowledgement for a pkg_type 06 push
        // carries the arrival time of that same message.
        currentTimeMillis = System.currentTimeMillis();
        disPatchMsg(wSInfo.getMessage());
    }

    public void onWebSocketclose(WSInfo wSInfo) {
        //关闭发送心跳线程

        id.set(0);
        LogUtils.showLogInfo("PSDK_LOG", BuildParamsUtil.getCloseInfo("-1030", "close", wSInfo.getCode(), wSInfo.getReason(), wSInfo.getRemote()));
        MessageHandleManger.getInstance().handleOtherMessage(WSManager.mContext, BuildParamsUtil.getCloseInfo("-1030", "close", wSInfo.getCode(), wSInfo.getReason(), wSInfo.getRemote()));
        stopHeartBeed();
        LogUtils.showLogInfo("PSDK_LOG", "onWebSocketclose---->" + RECONNECT_FLAG);
        // When the flag is false, as it is after unbind, unlogin or a missing token, the session
        // simply ends here.
        if (RECONNECT_FLAG) {
            reconnect();
        }
    }


    public void onWebSocketError(WSInfo wSInfo) {

        // A null exception makes the handler do nothing; otherwise the error is logged and
        // reported, then the calling thread is blocked for 3000 ms, and an interrupt during that
        // wait only prints the stack trace.
        if (wSInfo.getE() != null) {
            LogUtils.showLogInfo("PSDK_LOG", wSInfo.getE().toString());
            LogUtils.showLogInfo("PSDK_LOG", BuildParamsUtil.getExceptionInfo("-1031", "Error", wSInfo.getE().toString()));
            MessageHandleManger.getInstance().handleOtherMessage(WSManager.mContext, BuildParamsUtil.getExceptionInfo("-1031", "onWebSocketError", wSInfo.getE().toString()));
            try {
                Thread.sleep(3000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 分类处理消息
     *
     * @param strMsg
     */
    private void disPatchMsg(String strMsg) {
        // Parses the JSON text and switches on pkg_type; messages without pkg_type are silently
        // ignored, and empty text or unparsable JSON is reported back to the server through
        // sendOtherInfo.
        LogUtils.showLogInfo("PSDK_LOG", "msg:" + strMsg);
        JSONObject jsonObject = null;
        // Stays -1 when respcd is absent, so a bind reply without respcd is reported as a failure
        // with code "-1" and does not start the heartbeat.
        int response_code = -1;
        String responseInfo;
        if (!TextUtils.isEmpty(strMsg)) {
            try {
                jsonObject = new JSONObject(strMsg);

                if (jsonObject.has("pkg_type")) {
                    String pkg_type = jsonObject.getString("pkg_type");
                    if (jsonObject.has("respcd")) {
                        // A non-numeric respcd makes getInt throw, which lands in the
                        // JSONException branch below.
                        response_code = jsonObject.getInt("respcd");
                    }
                    switch (pkg_type) {
                        case "01":
                            break;
                        case "05"://绑定应答
                            // With respcd 0 the app receives code "0000" and a success text; with
                            // respcd 3 it receives code "3" and a failure text.
                            String bindInfo = response_code == 0 ? BuildParamsUtil.getCommonInfo("0000", "绑定成功") : BuildParamsUtil.getCommonInfo(String.valueOf(response_code), "绑定失败");
                            MessageHandleManger.getInstance().handleOtherMessage(WSManager.mContext, bindInfo);
                            LogUtils.showLogInfo("PSDK_LOG", bindInfo);
                            if (jsonObject.has("respcd")) {
                                if (response_code == 0) {
                                    startHeartBeed();
                                }
                            }
                            break;
                        case "06"://推送消息
                            if (jsonObject != null) {
                                // The push goes to the app only if its msg_id is new, but the
                                // acknowledgement below is sent in either case, so the server gets
                                // an ack for every copy it delivers.
                                dealPushMessage(jsonObject.toString());
                                sendReturnInfo(jsonObject);
                            }
                            break;
                        case "09"://解绑应答
                            // Only respcd 0 reports unbind success; any other code is ignored
                            // without notice.
                            if (response_code == 0) {
                                uninit();
                            }
                            break;

                        case "11"://TOKEN应答
                            // The token comes from the SDK token info stored on the device, not
                            // from this message.
                            TokenPropertity tokenBean = getTokenUtil.getTokenPropertyInfo(DataManager.getInstance().getSdkTokenInfo(WSManager.mContext));
                            // The first reply after setInitResponseToken goes only to that
                            // listener. Later replies reach the app through handlePushToken, and
                            // only when the stored token is marked as changed.
                            if (mInitResponseListener != null) {
                                mInitResponseListener.ResponseTokenByInit(tokenBean.getToken());
                                mInitResponseListener = null;
                            } else {
                                if (tokenBean.isChanged()) {
                                    MessageHandleManger.getInstance().handlePushToken(WSManager.mContext, tokenBean.getToken());
                                }
                            }

                            if (jsonObject.has("respcd")) {
                                if (response_code == 0) {
                                    startHeartBeed();
                                }
                            }
                            break;
                        default:
                            // An unknown pkg_type is sent back to the server together with the
                            // full raw message.
                            responseInfo = "pkg_type没有匹配项:" + strMsg;
                            sendOtherInfo(responseInfo);
                            break;
                    }


                }


            } catch (JSONException e) {
                e.printStackTrace();
                if (e != null) {
                    // The parse error text goes to the server as a one-off report.
                    responseInfo = "数据解析异常:" + e.toString();
                    sendOtherInfo(responseInfo);
                }
            }


        } else {
            //没有获取到消息
            responseInfo = "获取消息为空";
            sendOtherInfo(responseInfo);

        }
    }

    /**
     * 只处理push消息
     *
     * @param strMessage
     */
    private void dealPushMessage(String strMessage) {
        // Empty text is dropped. Otherwise the message goes to the app only when isMsgExist finds
        // its msg_id has not been seen.
        if (!TextUtils.isEmpty(strMessage)) {
            //先判断是否存在过期消息，这里只过滤上次收到的100条，进行过滤判断
            if (!isMsgExist(strMessage)) {
                //消息不存在，进行消息提交
                MessageHandleManger.getInstance().handlePushMessage(WSManager.mContext, strMessage);
            }
        }
    }

    private boolean isMsgExist(String strMsg) {
        // Returns true only when msg_id is already a key in msgMap; a new id is stored and false
        // is returned.
        boolean isExist = false;
        JSONObject pushmessage;
        try {
            if (msgMap == null) {
                msgMap = new HashMap<>();
            }
            // The history is emptied in one step, not trimmed. After 100 distinct ids the 101st
            // message clears the map and becomes its only entry, so an id seen before the clear is
            // treated as new again.
            if (msgMap.size() == 100) {
                msgMap.clear();
            }
            pushmessage = new JSONObject(strMsg);
            String msgId = "";
            if (pushmessage != null) {
                // A missing msg_id makes getString throw; the catch leaves isExist false, so such
                // a message is still delivered. An empty msg_id is not stored and is also treated
                // as new.
                msgId = pushmessage.getString("msg_id");
                if (!TextUtils.isEmpty(msgId)) {
                    if (TextUtils.isEmpty(msgMap.get(msgId))) {
                        isExist = false;
                        msgMap.put(msgId, strMsg);
                    } else {
                        isExist = true;
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isExist;
    }


    private void sendReturnInfo(JSONObject jsonObject) {
        // The acknowledgement echoes pkg_id and msg_id from the push. If either is missing,
        // getString throws before incrementAndGet is evaluated, so no ack is sent and the counter
        // is not advanced.
        try {
            String  tokenDetail= getTokenUtil.getTokenDetail(WSManager.mContext);
            String return_data = BuildParamsUtil.getPushReturnData(DataManager.getInstance().getapptype(WSManager.mContext), jsonObject.getString("pkg_id"), jsonObject.getString("msg_id"), id.incrementAndGet(), currentTimeMillis, NetTypeUtil.getNetType(WSManager.mContext), PushConstant.SDK_VERSION, Util.getVersion(WSManager.mContext), Util.getAppMobileModel(), "", Util.getPackageName(WSManager.mContext),tokenDetail);
            LogUtils.showLogInfo("PSDK_LOG", "message return----->" + return_data);
            sendData(return_data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 考虑到会有一些请求或异常上来的数据，区分类型上送
     *
     * @param otherinfo
     */
    private void sendOtherInfo(String otherinfo) {
        //上送异常
        String send_data = BuildParamsUtil.getOnceKeepAliveData(DataManager.getInstance().getapptype(WSManager.mContext), id.incrementAndGet() + "", "00", PushConstant.SDK_VERSION, otherinfo, Util.getVersion(WSManager.mContext), NetTypeUtil.getNetType(WSManager.mContext), Util.getAppMobileModel(), DataManager.getInstance().getdeviceid(WSManager.mContext), Util.getPackageName(WSManager.mContext), getTokenUtil.getTokenDetail(WSManager.mContext));
        // The text is sent as a one-off frame of type "00" that carries the next sequence id, the
        // device id and the current token detail.
        LogUtils.showLogInfo("PSDK_LOG", "send single message----->" + send_data);
        sendData(send_data);
    }

    private void sendLoginData() {
        // The reset makes this bind frame carry sequence id "1".
        id.set(0);
        String tokenDetail = getTokenUtil.getTokenDetail(WSManager.mContext);
        if (!TextUtils.isEmpty(tokenDetail)) {
            // The bind frame is of type "10" and includes WSManager.reconne_state, which the
            // reconnect paths set to "-1" just before reconnecting.
            String bindData = BuildParamsUtil.getBindData(DataManager.getInstance().getapptype(WSManager.mContext), "", String.valueOf(id.incrementAndGet()), "10", DataManager.getInstance().getUserid(WSManager.mContext), "android", WSManager.plarform_ver, WSManager.sdk, PushConstant.SDK_VERSION, Util.getVersion(WSManager.mContext), NetTypeUtil.getNetType(WSManager.mContext), Util.getAppMobileModel(), WSManager.reconne_state, Util.getPackageName(WSManager.mContext), Util.getBrandName(), Util.getModel(), Util.getManufacturer(), tokenDetail);
            sendData(bindData);
        } else {//获取token信息为空
            // Reconnect is turned off before the socket is closed, so the resulting close cannot
            // start a reconnect loop while there is no token.
            setReconnectFlag(false);
            LogUtils.showLogInfo("PSDK_LOG", BuildParamsUtil.getCommonInfo("-1032", "信息异常，请重新绑定"));
            MessageHandleManger.getInstance().handleOtherMessage(WSManager.mContext, BuildParamsUtil.getCommonInfo("-1032", "信息异常，请重新绑定"));
            if (WebSocketClientImpl.getInstance().getWebSocketClient() != null) {
                WebSocketClientImpl.getInstance().getWebSocketClient().close();
            }
        }
    }


    private void sendData(String strData) {

        WebSocketClientImpl.getInstance().sendData(strData);
    }


    /**
     * 启动心跳
     */

    public void startHeartBeed() {
        // The first beat follows after 1000 ms, then one is sent every
        // PushConstant.KEEP_ALIVE_TIME until stopHeartBeed runs.
        if (heart_timer == null) {
            heart_timer = new TimerIml();
            heart_timer.startTimerSchedule(new HeartBeedTimerTask(), 1000L, PushConstant.KEEP_ALIVE_TIME);
        }
    }

    /**
     * 停止心跳
     */

    public void stopHeartBeed() {
        if (heart_timer != null) {
            heart_timer.stopTimer();
            // Clearing the reference lets the next bind or token reply create a new timer.
            heart_timer = null;
        }
    }

    public void reconnect() {
        // Fetches a new token asynchronously, stores it with a changed flag, and then reconnects
        // from the callback whether or not the fetch succeeded.
        id.set(0);
        LogUtils.showLogInfo("PSDK_LOG", BuildParamsUtil.getCommonInfo("-1002", "reconnect"));
        getTokenUtil.getPushTK(WSManager.mContext, WSManager.APP_TYPE, WSManager.KEY, new IGetTokenResponse() {
            @Override
            public void onResponse(String token, String errorInfo) {
                if (!TextUtils.isEmpty(token)) {
                    LogUtils.showLogInfo("PSDK_LOG", BuildParamsUtil.getCommonInfo("-1002", "重连token:" + token));
                    //比较前后token是否一致
                    String strToken = getTokenUtil.getTokenDetail(WSManager.mContext);
                    String buildToken = "";
                    // The changed flag is derived by comparing the stored detail with the new
                    // token. No stored detail gives true, an equal string gives false, and a
                    // different string gives true.
                    if (TextUtils.isEmpty(strToken)) {
                        buildToken = getTokenUtil.BuildTokenProperty(token, true);
                    } else {
                        if (strToken.equals(token)) {//token没变
                            buildToken = getTokenUtil.BuildTokenProperty(token, false);
                        } else {
                            buildToken = getTokenUtil.BuildTokenProperty(token, true);
                        }
                    }
                    // An empty build result is reported as -1034 and leaves the stored token info
                    // as it was.
                    if (TextUtils.isEmpty(buildToken)) {
                        MessageHandleManger.getInstance().handleOtherMessage(WSManager.mContext, BuildParamsUtil.getCommonInfo("-1034", "token build exception  "));
                    } else {
                        DataManager.getInstance().saveSDKTokenInfo(WSManager.mContext, buildToken);
                    }
                } else {
                    MessageHandleManger.getInstance().handleOtherMessage(WSManager.mContext, BuildParamsUtil.getCommonInfo("-1035", errorInfo));
                }
                // Set before doreconnect so that the next bind frame reports the reconnect state.
                WSManager.reconne_state = "-1";
                WSManager.getInstance().doreconnect();


            }
        });

    }

    /**
     * Resets the counter, reports -1033 to the app and reconnects directly, without fetching a new
     * token as reconnect() does.
     */
    class ReconnectTimerTask extends TimerTask {

        @Override
        public void run() {
            id.set(0);
            MessageHandleManger.getInstance().handleOtherMessage(WSManager.mContext, BuildParamsUtil.getCommonInfo("-1033", "正在重连"));
            LogUtils.showLogInfo("PSDK_LOG", BuildParamsUtil.getCommonInfo("-1033", "正在重连"));
            WSManager.reconne_state = "-1";
            WSManager.getInstance().doreconnect();
        }
    }

    class HeartBeedTimerTask extends TimerTask {

        @Override
        public void run() {
            // Runs on the timer's thread and reads the token detail afresh on every beat, so a
            // token saved by reconnect is used in later beats.
            String tokenDetail= getTokenUtil.getTokenDetail(WSManager.mContext);
            String jsonstr = BuildParamsUtil.getKeepAliveData(DataManager.getInstance().getapptype(WSManager.mContext), id.incrementAndGet() + "", "00", PushConstant.SDK_VERSION, Util.getVersion(WSManager.mContext), NetTypeUtil.getNetType(WSManager.mContext), Util.getAppMobileModel(), "", Util.getPackageName(WSManager.mContext),tokenDetail);
            LogUtils.showLogInfo("PSDK_LOG", "心跳包---->" + jsonstr);
            sendData(jsonstr);
        }
    }


    public boolean getUnbindState() {

        // Returns the reconnect flag: true while closes trigger reconnects, and false after
        // unbind, unlogin, closePusHConnect or a missing token at bind time.
        return RECONNECT_FLAG;
    }


    public void unbind(String pkg_id, String user_id) {
        // The flag is cleared first so the close that follows does not reconnect. When not
        // connected, only a report is made, but the flag stays false.
        setReconnectFlag(false);
        if (WSManager.getInstance().getConnectState()) {
            // An unbind frame of type "08" is sent, and the socket is closed right after sending.
            String unbindJson = BuildParamsUtil.getUnbindData(DataManager.getInstance().getapptype(WSManager.mContext), user_id, pkg_id, "android", "pushcore", id.incrementAndGet(), "08", PushConstant.SDK_VERSION, Util.getVersion(WSManager.mContext), NetTypeUtil.getNetType(WSManager.mContext), Util.getAppMobileModel(), Util.getPackageName(WSManager.mContext), getTokenUtil.getTokenDetail(WSManager.mContext));
            LogUtils.showLogInfo("PSDK_LOG", "unbind data ----->" + unbindJson);
            sendData(unbindJson);
            closeConnect();
        } else {
            LogUtils.showLogInfo("PSDK_LOG", BuildParamsUtil.getCommonInfo("-1006", "未连接"));
            MessageHandleManger.getInstance().handleOtherMessage(WSManager.mContext, BuildParamsUtil.getCommonInfo("-1036", "未连接"));
        }
    }

    public void unlogin() {
        // Works like unbind but sends no unbind frame; the server-side binding is left as it is.
        setReconnectFlag(false);
        if (WSManager.getInstance().getConnectState()) {
            closeConnect();
        } else {
            LogUtils.showLogInfo("PSDK_LOG", BuildParamsUtil.getCommonInfo("-1037", "未连接"));
            MessageHandleManger.getInstance().handleOtherMessage(WSManager.mContext, BuildParamsUtil.getCommonInfo("-1037", "未连接"));
        }
    }

    /**
     * 不解绑直接断开连接，退出app
     */
    public void closePusHConnect() {
        setReconnectFlag(false);
        closeConnect();
    }

    public void uninit() {
        // Only reports unbind success to the log and the app; no state is changed here.
        LogUtils.showLogInfo("PSDK_LOG", BuildParamsUtil.getCommonInfo("0001", "解绑成功"));
        MessageHandleManger.getInstance().handleOtherMessage(WSManager.mContext, BuildParamsUtil.getCommonInfo("0001", "解绑成功"));

    }

    /**
     * 关闭连接
     */

    public void closeConnect() {
        LogUtils.showLogInfo("PSDK_LOG", "to close socket ");
        // Does nothing when the WebSocket client has not been created.
        if (WebSocketClientImpl.getInstance().getWebSocketClient() != null) {
            WebSocketClientImpl.getInstance().getWebSocketClient().close();
        }
    }

    public void setReconnectFlag(boolean flag) {
        // The field is static, so this setting outlives the instance's other state.
        RECONNECT_FLAG = flag;
    }


    public void setInitResponseToken(IInitResponseTokenListener initResponseToken) {
        this.mInitResponseListener = initResponseToken;
    }
}
