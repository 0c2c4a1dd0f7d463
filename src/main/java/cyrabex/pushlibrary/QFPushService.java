/*
 * Android service that hosts the push channel. Each start command may promote it to a foreground
 * service, copies the app key, app type and the caller's service class from the intent into the
 * WSManager singleton, and asks WSManager for a push token. The handler field closes the retry
 * loop: WSManager posts to it after a failed token request, and each message it gets triggers
 * another request. A partial wake lock is taken on the first start; onDestroy releases it, stops
 * foreground mode and may log out through PushControlerIml.
 */
package cyrabex.pushlibrary;

import aidl.IPSAidlInterface;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.text.TextUtils;

public class QFPushService extends Service {
    // 服务的分类
    // 前台服务
    private final String SERVICE_TYPE_FORE = "Foreground";
    // 后台服务
    private final String SERVICE_TYPE_BACK = "Background";
    // 灰色的id
    private static final int GRAY_SERVICE_ID = 1001;
    private PowerManager.WakeLock wakeLock;// 锁屏唤醒

    private Class clazz;

    // 获取token失败后延时重试
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The message contents are ignored. WSManager.getPushTK sends what=1 after 5000 ms
            // when the token request returns no data, so any message here means a retry.
            WSManager.getInstance().getPushTK();
        }
    };

    public QFPushService() {
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    private final IPSAidlInterface.Stub mBinder = new IPSAidlInterface.Stub(
    ) {

        @Override
        public void closeSdk() throws RemoteException {

        }


    };

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.showLogInfo("PSDK_LOG", "QFPushService:onCreate");

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.showLogInfo("PSDK_LOG", "QFPushService:onStartCommand");
        CrashHandler.getInstance().setCustomCrashHanler(this);
        if (intent != null) {
            startForegroundIfConfigured(intent);
            // 获取用户的服务类、appkey和apptype
            Class mclass = (Class) intent.getSerializableExtra("user_intent_class");
            String appkey = intent.getStringExtra("appkey");
            String apptype = intent.getStringExtra("apptype");
            // Context and handler are set before setkey and getPushTK, because setkey saves bind
            // info through that context and a failed token request posts its retry to that
            // handler.
            WSManager.getInstance().setContext(QFPushService.this);
            WSManager.getInstance().setHandler(handler);
            WSManager.getInstance().setkey(appkey,apptype);
            WSManager.getInstance().setIntentService(mclass);
            WSManager.getInstance().getPushTK();
        }
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The null check means the lock is acquired once per service instance, however many start
        // commands arrive; PARTIAL keeps the CPU running while the screen is off.
        if (wakeLock == null) {// 初始化一个对象
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
                "MyWakeLock");// 级别
            wakeLock.acquire();// 开启
        }
        super.onStartCommand(intent, flags, startId);
        // START_REDELIVER_INTENT makes the system restart the service after it is killed and hand
        // back the last intent, so the key, type and class extras are read again.
        return START_REDELIVER_INTENT;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN) private void startForegroundIfConfigured(Intent intent) {
        String push_servie_type = intent.getStringExtra("push_servie_type");
        Notification gNotification = intent.getParcelableExtra("notifycation");
        int gray_service_id = intent.getIntExtra("foreground_id", GRAY_SERVICE_ID);
        // 如果是前台，启动前台服务
        if (!TextUtils.isEmpty(push_servie_type)) {
            // Only the exact value "Foreground" promotes the service, using the notification from
            // the "notifycation" extra and the id from "foreground_id" (1001 if absent). A missing
            // value or "Background" leaves it a background service.
            if (push_servie_type.equals(SERVICE_TYPE_FORE)) {
                startForeground(gray_service_id, gNotification);
            }
        }
    }

    @Override public void unbindService(ServiceConnection conn) {
        super.unbindService(conn);
        LogUtils.showLogInfo(PushConstant.TAG, "unbindService");
    }

    @TargetApi(Build.VERSION_CODES.ECLAIR) @Override public void onDestroy() {
        // 停止前台服务
        stopForeground(true);
        // 释放锁屏
        if (wakeLock != null) {
            if (wakeLock.isHeld()) {// 是否持有wake
                wakeLock.release();// 释放wake
                wakeLock = null;// 清空对象
            }
        }
        // 关闭连接
        closeSDK();
        LogUtils.showLogInfo(PushConstant.TAG, "QFPushServiceonDestroy");
        super.onDestroy();
    }

    /**
     * 关闭SDK
     */
    private void closeSDK() {
        // Unlike WSManager.closeSDK, which calls closePusHConnect, this path calls unlogin when
        // PushControlerIml reports the unbind state.
        if (PushControlerIml.getInstance().getUnbindState()) {
            PushControlerIml.getInstance().unlogin();
        }
    }

}
