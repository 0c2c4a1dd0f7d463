/*
 * Stand-in for Getui SDK's GTServiceManager: inside the app's Getui service it keeps a client id and a
 * WebSocket to the Getui cloud stand-in (PushServer: GET http://sdk.getui.example/getui/v1/getservice gives
 * the address), and hands the client id, online state and each payload to the registered GTIntentService.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.UUID;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;

public class GTServiceManager {
    static String GETSERVICE_URL = "http://sdk.getui.example/getui/v1/getservice";
    private static final GTServiceManager INSTANCE = new GTServiceManager();
    private Context context;
    private WebSocketClient client;

    public static GTServiceManager getInstance() {
        return INSTANCE;
    }

    public void onCreate(Service service) {
        context = service.getApplicationContext();
    }

    public int onStartCommand(Service service, Intent intent, int flags, int startId) {
        if (client == null) {
            final String cid = clientId();
            deliver(new Intent().putExtra("action", GTIntentService.ACTION_CLIENT_ID).putExtra("clientid", cid));
            new Thread(() -> connect(cid), "getui-connect").start();
        }
        return Service.START_STICKY;
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onDestroy() {
        if (client != null) {
            client.close();
            client = null;
        }
    }

    private String clientId() {
        SharedPreferences sp = context.getSharedPreferences(PushManager.PREFS, Context.MODE_PRIVATE);
        String cid = sp.getString("cid", null);
        if (cid == null) {
            cid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("cid", cid).apply();
        }
        return cid;
    }

    private void connect(String cid) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(GETSERVICE_URL + "?cid=" + cid).openConnection();
            String body;
            try (InputStream in = conn.getInputStream()) {
                body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            }
            String address = new JSONObject(body).getString("address");
            client = new WebSocketClient(URI.create(address + "?cid=" + cid)) {
                @Override
                public void onOpen(ServerHandshake handshake) {
                    deliver(new Intent().putExtra("action", GTIntentService.ACTION_ONLINE_STATE).putExtra("online", true));
                }

                @Override
                public void onMessage(String message) {
                    deliver(new Intent().putExtra("action", GTIntentService.ACTION_PAYLOAD)
                            .putExtra("payload", message.getBytes(StandardCharsets.UTF_8)));
                }

                @Override
                public void onClose(int code, String reason, boolean remote) {
                    deliver(new Intent().putExtra("action", GTIntentService.ACTION_ONLINE_STATE).putExtra("online", false));
                }

                @Override
                public void onError(Exception ex) {
                }
            };
            client.connect();
        } catch (Exception e) {
            client = null;
        }
    }

    private void deliver(Intent intent) {
        String service = context.getSharedPreferences(PushManager.PREFS, Context.MODE_PRIVATE).getString("intent_service", null);
        if (service != null) {
            context.startService(intent.setClassName(context, service));
        }
    }
}
