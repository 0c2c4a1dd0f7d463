/*
 * Stand-in for Getui SDK's PushManager (com.igexin.sdk). Getui's cloud is replaced by the push server
 * stand-in (stubs/servers/stubs/server/PushServer.java) reached at sdk.getui.example through the hosts
 * setting; GTServiceManager holds the connection inside the app's Getui service.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

public class PushManager {
    static final String PREFS = "getui_stub";
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> serviceClass) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("push_service", serviceClass.getName()).apply();
        context.startService(new Intent(context, serviceClass));
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> intentService) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("intent_service", intentService.getName()).apply();
    }

    public void stopService(Context context) {
        String service = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("push_service", null);
        if (service != null) {
            context.stopService(new Intent().setClassName(context, service));
        }
    }
}
