/*
 * Routes push payloads to a service class by starting it with an Intent whose "action" extra tells
 * the cases apart. Action 10001 carries a message whose device_id matches the token from
 * getTokenUtil. Action 10002 carries other notices, including a token mismatch or a missing local
 * token. Action 10003 carries a push token. All three handlers share the cached pushMessageService
 * class, look it up lazily, and start nothing while the lookup returns null. Exceptions are logged
 * and never rethrown.
 */
package cyrabex.pushlibrary;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONObject;

public class MessageHandleManger {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static MessageHandleManger mMessageHandleManger;
    /**
     * Cached once non-null; while null, each handler repeats the lookup.
     */
    private Class pushMessageService;


    private MessageHandleManger() {
    }

    public static MessageHandleManger getInstance() {
        if (mMessageHandleManger == null)
            mMessageHandleManger = new MessageHandleManger();
        return mMessageHandleManger;
    }

    public void handlePushMessage(Context context, String message) {
        try {
            // A null or empty token skips the comparison and sends a notice instead.
            String localToken = getTokenUtil.getTokenDetail(context);
            if (!TextUtils.isEmpty(localToken)) {
                // A false result sends the mismatch notice, which also covers a message that is
                // not JSON or has no device_id.
                if (JudgeToken(localToken, message)) {
                    if (pushMessageService == null) {
                        pushMessageService = WSManager.getInstance().getPushMessageService();
                    }
                    LogUtils.showLogInfo("PSDK_LOG", "分发消息：handlePushMessage:");
                    if (pushMessageService != null) {
                        Intent intent = new Intent();
                        intent.setClass(context, pushMessageService);
                        intent.putExtra("action", 10001);
                        intent.putExtra("push_message", message);
                        // If startService throws, for example with IllegalStateException when
                        // Android refuses the start, the outer catch only logs it.
                        context.startService(intent);
                    } else {
                        LogUtils.showLogInfo(PushConstant.TAG, "handlePushMessage 为空:");
                    }
                } else {
                    handleOtherMessage(context, "token 不一致");
                }
            } else {
                handleOtherMessage(context, "local token is null，please check it");
            }
        } catch (Exception e) {
            LogUtils.showLogInfo(PushConstant.TAG, "handlePushMessage Exception:" + e.getMessage());
        }
    }

    public void handleOtherMessage(Context context, String message) {
        LogUtils.showLogInfo("PSDK_LOG", "其他消息：handleOtherMessage:");
        try {
            if (pushMessageService == null) {
                pushMessageService = WSManager.getInstance().getPushMessageService();
            }
            if (pushMessageService != null) {
                Intent intent = new Intent();
                intent.setClass(context, pushMessageService);
                intent.putExtra("action", 10002);
                intent.putExtra("other_message", message);
                context.startService(intent);
            } else {
                LogUtils.showLogInfo("PSDK_LOG", "pushMessageService 为null ");
            }
        } catch (Exception e) {
            LogUtils.showLogInfo(PushConstant.TAG, "handleOtherMessage Exception:" + e.getMessage());
        }
    }

    /**
     * getString throws when device_id is absent, and that is caught as false; numbers are coerced,
     * so with localToken "123", {"device_id":123} gives true, {"device_id":""} gives false, and
     * "abc" (not JSON) gives false.
     */
    private boolean JudgeToken(String localToken, String message) {
        boolean result = false;
        try {
            JSONObject jsonObject = new JSONObject(message);
            String token = jsonObject.getString("device_id");
            if (!TextUtils.isEmpty(token)) {
                result = localToken.equals(token);
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.showLogInfo("PSDK_LOG", "JudgeToken Exception：" + e.toString());
        }
        return result;
    }


    /**
     * Forwards the message under "push_token" without any token comparison.
     */
    public void handlePushToken(Context context, String message) {
        try {
            if (pushMessageService == null) {
                pushMessageService = WSManager.getInstance().getPushMessageService();
            }
            if (pushMessageService != null) {
                Intent intent = new Intent();
                intent.setClass(context, pushMessageService);
                intent.putExtra("action", 10003);
                intent.putExtra("push_token", message);
                context.startService(intent);
            } else {
                LogUtils.showLogInfo("PSDK_LOG", "pushMessageService 为null ");
            }
        } catch (Exception e) {
            LogUtils.showLogInfo(PushConstant.TAG, "handlePushToken Exception:" + e.getMessage());
        }
    }
}
