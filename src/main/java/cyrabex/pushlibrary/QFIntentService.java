/*
 * Base IntentService that an app subclasses to receive push output. Each intent handled on the
 * service's worker thread is checked for an Integer "action" extra and routed to one of three
 * abstract callbacks, which is given the matching string extra. Intents that are null, lack an
 * Integer action or carry another action value are dropped. Any Throwable from a callback is
 * logged with its message instead of propagating.
 */
package cyrabex.pushlibrary;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class QFIntentService extends IntentService {

    public static final String TAG = "QFIntentService";

    public QFIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // Catching Throwable means an exception or error thrown in a subclass callback ends only
        // the handling of this intent.
        try {
            processOnHandleIntent(intent);
        } catch (Throwable e) {
            LogUtils.showLogInfo(PushConstant.TAG,"onHandleIntent:"+e.getMessage());
        }
    }

    private void processOnHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        // The instanceof check matters because Bundle.getInt would return 0 for a value of another
        // type, rather than failing.
        if (null == extras || null == extras.get("action") || !(extras.get("action") instanceof Integer)) {
            return;
        }
        int action = extras.getInt("action");
        // Action 10001 delivers push_message, 10002 delivers other_message and 10003 delivers
        // push_token; the extra may be null if absent.
        switch (action) {
            case 10001:
                String pushString = intent
                        .getStringExtra("push_message");
                onReceiveMessageData(this, pushString);
                break;
            case 10002:
                String otherString = intent
                        .getStringExtra("other_message");
                onReceiveOtherData(this, otherString);
                break;
            case 10003:
                String pushTokens = intent
                        .getStringExtra("push_token");
                onReceiveTokenInfo(this, pushTokens);
                break;


        }
    }

    /**
     * 接收到push消息
     */
    public abstract void onReceiveMessageData(Context context, String messageData);

    /**
     * 接收到其他信息
     */
    public abstract void onReceiveOtherData(Context context, String otherdata);

    /**
     * 接收到服务端下发的TOKEN
     */
    public abstract void onReceiveTokenInfo(Context context, String tk);
}
