/*
 * Stand-in for Getui SDK's GTIntentService: the app's receiver of client id and pass-through messages,
 * started by GTServiceManager with an "action" extra.
 */
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends IntentService {
    static final int ACTION_CLIENT_ID = 1;
    static final int ACTION_PAYLOAD = 2;
    static final int ACTION_ONLINE_STATE = 3;

    public GTIntentService() {
        super("GTIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        switch (intent.getIntExtra("action", 0)) {
            case ACTION_CLIENT_ID:
                onReceiveClientId(this, intent.getStringExtra("clientid"));
                break;
            case ACTION_PAYLOAD:
                onReceiveMessageData(this, new GTTransmitMessage(intent.getByteArrayExtra("payload")));
                break;
            case ACTION_ONLINE_STATE:
                onReceiveOnlineState(this, intent.getBooleanExtra("online", false));
                break;
            default:
                break;
        }
    }

    /**
     * This stub never calls this method or onReceiveCommandResult; the Getui SDK calls both, with
     * the push process id and with command results.
     */
    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveClientId(Context context, String clientId);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);
}
