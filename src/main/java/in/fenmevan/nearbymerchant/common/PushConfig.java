package in.fenmevan.nearbymerchant.common;

import android.content.Context;

import com.cyrabex.base.lib.manager.SpManager;

public class PushConfig {
    private static final String KEY_BINDED_CLIENT_ID = "push_binded_client_id";

    /**
     * Records whether the push client id is bound with the app server.
     */
    public static void switchBindedClientId(Context context, boolean binded) {
        SpManager.getInstance(context).save(KEY_BINDED_CLIENT_ID, binded);
    }
}
