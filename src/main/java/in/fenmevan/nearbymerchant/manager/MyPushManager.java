/*
 * Starts and stops the app's push channels and keeps a periodic keep-alive job scheduled.
 * startPush schedules the job on API 21 and above, configures QFPushManager with a prebuilt
 * notification, then picks one vendor channel by ROM: MiPush on MIUI, HMS on EMUI, Getui
 * elsewhere. stopPush makes the same ROM choice to shut down the vendor channel, then stops Getui
 * and closes QFPushManager. connectHwPushAgent is a separate, Activity-bound step that only acts
 * on EMUI. The decoded launcher bitmap is cached in a soft reference on the single shared
 * instance.
 */
package in.fenmevan.nearbymerchant.manager;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.huawei.android.hms.agent.HMSAgent;
import com.igexin.sdk.PushManager;
import com.cyrabex.base.lib.utils.ApkUtil;
import com.cyrabex.essential.app.BaseApplicationAgency;
import com.cyrabex.essential.statistic.NearStatistic;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import in.fenmevan.nearbymerchant.R;
import in.fenmevan.nearbymerchant.presenter.PushPresenter;
import in.fenmevan.nearbymerchant.receiver.NotificationClickService;
import in.fenmevan.nearbymerchant.service.GetuiPushIntentService;
import in.fenmevan.nearbymerchant.service.GetuiPushService;
import in.fenmevan.nearbymerchant.service.KeepAliveJobService;
import in.fenmevan.nearbymerchant.service.QFPushIntentService;
import in.fenmevan.nearbymerchant.utils.ResourceUtil;
import in.fenmevan.nearbymerchant.utils.Rom;

import java.lang.ref.SoftReference;
import java.util.HashMap;

import cyrabex.pushlibrary.LogUtils;
import cyrabex.pushlibrary.QFPushManager;

import timber.log.Timber;

/**
 * Process-wide singleton reached through getInstance, so the cached icon is shared by every
 * caller.
 */
public class MyPushManager {
    /**
     * Soft so the launcher bitmap can be reclaimed under memory pressure; buildNotification
     * re-decodes it when cleared or recycled.
     */
    private SoftReference<Bitmap> notifyIconRef;

    /**
     * Lazy holder idiom: SingletonHolder is loaded, and the instance created, on the first call,
     * and class initialisation makes that thread-safe.
     */
    public static MyPushManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void startPush(Context context) {

        // JobScheduler exists only from Lollipop; on older releases only the push channels are
        // started.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            JobInfo.Builder jobBuilder = new JobInfo.Builder(
                    245, // 不要与APP其它 jobId 相同
                    new ComponentName(context, KeepAliveJobService.class)
            );

            // 360000 ms is a six-minute period.
            jobBuilder.setPeriodic(360000);

            // From Nougat the period is replaced by the platform's minimum period and flex,
            // because the later setPeriodic call overrides the earlier one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                long minPeriod = JobInfo.getMinPeriodMillis();
                long minFlex = JobInfo.getMinFlexMillis();

                jobBuilder.setPeriodic(minPeriod, minFlex);
            }
            // A persisted job survives reboots, which the platform only allows when the app holds
            // RECEIVE_BOOT_COMPLETED.
            jobBuilder.setPersisted(true);

            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);

            // getSystemService can return null, in which case the job is silently not scheduled.
            if (jobScheduler != null) {
                jobScheduler.schedule(jobBuilder.build());
            }
        }

        // QF push is set up on every device, alongside exactly one vendor channel chosen below.
        initQfPush(context);

        if (Rom.isMiui()){
            initXiaomiPush(context);
        } else if (Rom.isEmui()){
            initHuaweiPush(context);
        } else {
            initGetuiPush(context);
        }
    }

    /**
     * Mirrors startPush's ROM choice; on non-MIUI, non-EMUI devices the branch only logs, and
     * Getui is stopped after the branch for all ROMs.
     */
    public void stopPush(Context context) {
        if (Rom.isMiui()){
            Timber.d("xiaomi push unregister.");
            MiPushClient.unregisterPush(context);
        } else if (Rom.isEmui()){
            HMSAgent.destroy();
        } else {
            Timber.d("getui push manager stop service");
        }

        PushManager.getInstance().stopService(context);

        // Exceptions from closing the SDK are printed and swallowed so stopPush still returns
        // normally.
        try {
            QFPushManager.closeSDK();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Needs an Activity for the HMS connection; on any ROM other than EMUI it returns without
     * connecting.
     */
    public void connectHwPushAgent(Activity activity) {
        if (!Rom.isEmui()){
            Timber.d("connectHwPushAgent(): the device is not huawei, just return.");
            return;
        }

        Timber.d("connect HMS Agent");
        HMSAgent.connect(activity, rst -> {
            Timber.d("onConnect(): result code is %s.", rst);
            Timber.d("get Huawei push token");
            // The token is requested only inside the connect callback, whatever result code came
            // back, and its result code is just logged.
            HMSAgent.Push.getToken((resultCode, data) -> Timber.d("getToken(): result code is %s.", resultCode));
        });
    }

    private void initGetuiPush(Context context){
        Timber.i("init getui push...");
        // 初始化个推推送
        PushManager.getInstance().initialize(context, GetuiPushService.class);

        // 注册接收推送数据的 intentService
        PushManager.getInstance().registerPushIntentService(context, GetuiPushIntentService.class);

    }

    private void initXiaomiPush(Context context){
        Timber.i("init xiaomi push...");
        String xmAppId = context.getString(R.string.XM_APP_ID);
        String xmAppKey = context.getString(R.string.XM_APP_KEY);
        Timber.d("xmAppId is %s", xmAppId);
        Timber.d("xmAppKey is %s", xmAppKey);
        MiPushClient.registerPush(context, xmAppId, xmAppKey);
        // Routes MiPush SDK logging into Timber: plain messages at debug level, messages with a
        // throwable at error level.
        Logger.setLogger(context, new LoggerInterface() {
            @Override
            public void setTag(String s) {
                Timber.d("setTag(): %s", s);
            }

            @Override
            public void log(String s) {
                Timber.d(s);
            }

            @Override
            public void log(String s, Throwable throwable) {
                Timber.e(throwable, s);
            }
        });
    }

    private void initHuaweiPush(Context context){
        Timber.i("init huawei push...");
        // 华为消息推送初始化
        HMSAgent.init(BaseApplicationAgency.getInstance().getApplication(),null);
    }

    private void initQfPush(Context context) {
        // 传入合作方appid
        Timber.d("init cyrabex push...");
        // The notification is built before init; it is null if buildNotification caught an
        // exception.
        QFPushManager.Config(10001, buildNotification(context));

        // 初始化,并设置消息接收service
        QFPushManager.init(context, QFPushIntentService.class);

        // 不打印sdk日志
        LogUtils.PrintLogFlag(false);
    }

    /**
     * Builds the notification handed to QFPushManager.Config: app-named title, fixed text,
     * launcher large icon and a tap that starts NotificationClickService. Any exception is printed
     * and reported as a PUSH_EXCP statistics event, and null is returned.
     */
    private Notification buildNotification(Context context) {
        Notification notification = null;
        try {
            CharSequence title = context.getString(R.string.placeholder_gathering, ApkUtil.getApplicationName(context));
            String content = context.getString(R.string.click_check_trade_list);

            // Decodes only when no usable bitmap is cached: never created, cleared by the garbage
            // collector, or recycled.
            if(notifyIconRef == null || notifyIconRef.get() == null || notifyIconRef.get().isRecycled()) {
                notifyIconRef = new SoftReference<>(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
            }

            Intent intent = new Intent();
            intent.setComponent(new ComponentName(context, NotificationClickService.class));
            intent.putExtra("notify_type", 0);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses any matching pending intent and
            // replaces its extras.
            PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                    .setSmallIcon(PushPresenter.getNotifySmallIcon())
                    .setLargeIcon(notifyIconRef.get())
                    .setContentTitle(title)
                    .setContentText(content)
                    .setContentIntent(pendingIntent)
                    .setColor(ResourceUtil.getColor(context.getResources(), R.color.palette_dark_red))
                    .setTicker(content)
                    .setShowWhen(true)
                    .setAutoCancel(true)
                    .setWhen(0);

            notification = notificationBuilder.build();
        } catch (Exception e) {
            e.printStackTrace();
            // The event carries the exception message under notify_excp; the message itself may be
            // null.
            HashMap<String, String> sdkEvent = new HashMap<>(1);
            sdkEvent.put("notify_excp", e.getMessage());
            NearStatistic.onSdkEvent(context, "PUSH_EXCP", sdkEvent);
        }

        return notification;
    }

    /**
     * Nested holder whose static field is initialised only when getInstance first touches it.
     */
    static class SingletonHolder {
        public static final MyPushManager INSTANCE = new MyPushManager();
    }
}
