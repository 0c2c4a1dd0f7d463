/*
 * Hosts the Getui push SDK's service: each lifecycle call is forwarded to GTServiceManager, with
 * super called before the SDK in onCreate and onDestroy.
 */
package in.fenmevan.nearbymerchant.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.GTServiceManager;

/**
 * The service Getui's SDK runs in (PushManager.initialize names it); the SDK does the work.
 */
public class GetuiPushService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        GTServiceManager.getInstance().onCreate(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // The superclass result is discarded; the restart mode the system applies is whatever the
        // SDK returns.
        return GTServiceManager.getInstance().onStartCommand(this, intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is left entirely to the SDK, which supplies the binder or null.
        return GTServiceManager.getInstance().onBind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GTServiceManager.getInstance().onDestroy();
    }
}
