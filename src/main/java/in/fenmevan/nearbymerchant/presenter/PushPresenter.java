/*
 * Handles the push channel for a logged-in merchant: it stores the client id a push SDK reports,
 * binds it on the backend, and turns each incoming push message into a de-duplicated system
 * notification with an optional spoken alert. handleClientId saves the id and SDK type in
 * SpManager and then calls bindPushClientId, whose BindClientIdSubscriber records the outcome
 * through PushConfig. handlePushMsg asks the repository whether the message was already pushed,
 * maps the answer to a PushMessageModel and reports delivery latency. It then hands the model to
 * PushMessageSubscriber, which shows a notification and plays sound only for messages not yet
 * pushed. Repository calls run through the AsyncExecutorTransformer and are passed to
 * addSubscription; failures are reported as PUSH_EXCP statistic events.
 */
package in.fenmevan.nearbymerchant.presenter;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.cyrabex.base.lib.exception.NearLogger;
import com.cyrabex.base.lib.manager.SpManager;
import com.cyrabex.base.lib.utils.ApkUtil;
import com.cyrabex.essential.mvp.presenter.BasePresenter;
import com.cyrabex.essential.reactive.AsyncExecutorTransformer;
import com.cyrabex.essential.reactive.ExecutorTransformer;
import com.cyrabex.essential.statistic.NearStatistic;

import in.fenmevan.nearbymerchant.R;
import in.fenmevan.nearbymerchant.common.PushConfig;
import in.fenmevan.nearbymerchant.common.SoundCategory;
import in.fenmevan.nearbymerchant.data.cache.UserCache;
import in.fenmevan.nearbymerchant.data.common.ConstValue;
import in.fenmevan.nearbymerchant.data.common.PushSdkType;
import in.fenmevan.nearbymerchant.data.entity.wrapper.ResponseDataWrapper;
import in.fenmevan.nearbymerchant.data.repository.iml.PushDataRepositoryImpl;
import in.fenmevan.nearbymerchant.manager.NewMessageManager;
import in.fenmevan.nearbymerchant.model.PushMessageModel;
import in.fenmevan.nearbymerchant.model.PushMessageModelMapper;
import in.fenmevan.nearbymerchant.receiver.NotificationClickService;
import in.fenmevan.nearbymerchant.service.OrderAlertIntentService;
import in.fenmevan.nearbymerchant.utils.ResourceUtil;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class PushPresenter extends BasePresenter {

    /**
     * Message type value that counts toward the data-message badge in sendNewMessageBroadcast;
     * every other type counts as a system message.
     */
    public static final int PUSH_MSG_TYPE_DATA_REPORT = 10;
    /**
     * Tags the push receivers pass as fromPushType; handleClientId maps each one to the SDK name
     * sent to the backend, and handlePushMsg copies the tag onto the model.
     */
    public static final String TAG_GT_PUSH = "gtpush";
    public static final String TAG_XM_PUSH = "xmpush";
    public static final String TAG_HW_PUSH = "hwpush";
    public static final String TAG_QF_PUSH = "qfpush";

    private ExecutorTransformer executorTransformer;
    private PushDataRepositoryImpl pushDataRepository;
    private Context context;
    private SpManager spManager;
    /**
     * Soft reference to the decoded launcher bitmap, so repeated notifications reuse one decode
     * while the memory can still be reclaimed under pressure.
     */
    private SoftReference<Bitmap> iconCache;

    public PushPresenter(Context context) {
        this.context = context;
        this.executorTransformer = new AsyncExecutorTransformer();
        this.spManager = SpManager.getInstance(context);
        this.pushDataRepository = PushDataRepositoryImpl.createPushDataRepository(this.context);
    }

    /**
     * Any exception thrown while building the call is only logged, so a failed bind leaves
     * PushConfig untouched; errors raised later inside the stream go to
     * BindClientIdSubscriber.onError instead.
     */
    void bindPushClientId(String cid, @PushSdkType.PushSdkTypeDef String fromPushType) {
        try {
            addSubscription(pushDataRepository.pushBindClientId(cid, fromPushType)
                    .compose(executorTransformer.transformer())
                    .subscribe(new BindClientIdSubscriber(context)));
        } catch (Exception e) {
            NearLogger.log(e);
        }
    }

    public void handleQFOtherInfo(String jsonMsg) {
    }

    /**
     * Ignores an empty client id or a null source tag before anything is stored.
     */
    public void handleClientId(String client, String fromPushType) {
        Timber.v("获取ClientID cid = %s", client);
        if (TextUtils.isEmpty(client) || fromPushType == null) {
            Timber.e("handleClientId(): client is '%s' or fromPushType is '%s', just return.",
                    client, fromPushType);
            return;
        }

        // Saved before the tag is checked, so an unsupported tag still updates the stored id;
        // reportPushDuration later reads this key as the cid parameter.
        spManager.save("settingPushClientId", client);

        @PushSdkType.PushSdkTypeDef String pushSdkType = null;

        //fromtype 用于区分个同平台的推送，用于后台上送数据
        switch (fromPushType) {
            case TAG_GT_PUSH:
                pushSdkType = "getui";
                break;
            case TAG_XM_PUSH:
                pushSdkType = "xiaomi";
                break;
            case TAG_HW_PUSH:
                pushSdkType = "huawei";
                break;
            case TAG_QF_PUSH:
                pushSdkType = "pushcore";
                break;
            default:
                Timber.e("handleClientId(): the fromPushType '%s' is not support.", fromPushType);
                break;
        }

        // Only a recognised tag leads to saving the SDK type and binding; the default branch
        // leaves pushSdkType null and stops here.
        if (pushSdkType != null) {
            spManager.save("push_sdk_type", pushSdkType);
            bindPushClientId(client, pushSdkType);
        }
    }

    /**
     * Flow: record receipt, drop the message when no user is logged in, ask the repository whether
     * this message was already pushed, then map, report and display on the subscriber.
     */
    public void handlePushMsg(String message, String qfMsgId, String fromPushType) {

        // Counted before the login check, so receipts are recorded even for logged-out users.
        NearStatistic.onSdkEvent(context, "RECIEVE_NOTIFY");

        //如果用户已经登出就不处理push
        if (!UserCache.getInstance(context).hasLogin()) {
            return;
        }

        // Local time shifted by the stored client/server offset, so the repository gets the
        // receive time on the server clock.
        long start =
                System.currentTimeMillis() - NearStatistic.getTimeDiff(context); //服务端返回的开始时间
        addSubscription(pushDataRepository.hasPushed(message, qfMsgId, start)
                .map(entity -> {
                    PushMessageModel returnModel = new PushMessageModelMapper().transfer(entity);

                    //包算法sdk上传的要区分sdk来源
                    returnModel.setPushTag(fromPushType);
                    // The play flag is the inverse of hasPushed, so the latency report says
                    // whether this copy will be shown and voiced.
                    reportPushDuration(returnModel, fromPushType, !entity.isHasPushed());
                    return returnModel;
                })
                .compose(executorTransformer.transformer())
                .subscribe(new PushMessageSubscriber(context)));
    }

    /**
     * Receives the bind response; onNext assumes the item is a ResponseDataWrapper, and a
     * non-success code or a stream error both end in a PUSH_EXCP event.
     */
    class BindClientIdSubscriber extends DefaultSubscriber {

        BindClientIdSubscriber(Context context) {
            super(context);
        }

        @Override
        public void onNext(Object o) {
            handleBindResult((ResponseDataWrapper) o);
        }

        @Override
        public void onError(Throwable e) {
            Map<String, String> map = new HashMap<>(1);
            map.put("gt_bind_cid_excp", e.getMessage());
            NearStatistic.onSdkEvent(PushPresenter.this.context, "PUSH_EXCP", map);
            NearLogger.i("PushPresenter", "onError: " + e.getMessage());
        }

        /**
         * Success is decided only by respcd matching RESPCD_SUCCESS; any other code stores the
         * bound flag as false and reports resperr.
         */
        public void handleBindResult(ResponseDataWrapper responseDataWrapper) {
            if (responseDataWrapper.respcd.equals(ConstValue.RESPOND_CODE.RESPCD_SUCCESS)) {
                NearLogger.i("PushPresenter", "onNext: success");
                PushConfig.switchBindedClientId(PushPresenter.this.context, true);
            } else {
                NearLogger.i("PushPresenter", "onNext: fail and msg is " + responseDataWrapper.resperr);
                PushConfig.switchBindedClientId(PushPresenter.this.context, false);
                Map<String, String> map = new HashMap<>(1);
                map.put("gt_bind_cid_excp", responseDataWrapper.resperr);
                NearStatistic.onSdkEvent(PushPresenter.this.context, "PUSH_EXCP", map);
            }
        }
    }

    /**
     * Receives the mapped PushMessageModel; a message already pushed is dropped silently, and
     * stream errors are reported under repeat_msg_filter_excp.
     */
    class PushMessageSubscriber extends DefaultSubscriber {

        PushMessageSubscriber(Context context) {
            super(context);
        }

        @Override
        public void onNext(Object o) {
            showIfNotPushed((PushMessageModel) o);
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            Map<String, String> map = new HashMap<>(1);
            map.put("repeat_msg_filter_excp", e.getMessage());
            NearStatistic.onSdkEvent(PushPresenter.this.context, "PUSH_EXCP", map);
        }

        public void showIfNotPushed(PushMessageModel pushMessageModel) {
            if (pushMessageModel.isHasPushed()) {
                return;
            }

            showNotification(PushPresenter.this.context, pushMessageModel);

            // Sound and the refresh broadcasts run only when both the sound type and the speak
            // text are non-empty, so a silent message still shows a notification but raises no
            // badge or refresh.
            if (!TextUtils.isEmpty(pushMessageModel.getSoundType()) &&
                    !TextUtils.isEmpty(pushMessageModel.getVoiceSpeakMsg())){
                playSoundAndRefresh(PushPresenter.this.context, pushMessageModel);
            }
        }

    }

    /**
     * Shared across instances; showNotification pre-increments it, so the first notification id is
     * 1002 and each later one is one higher for the process lifetime.
     */
    private static int notificationId = 1001;

    /**
     * Latency is current server time minus the server send timestamp, sent as the int value of a
     * notice_func_data event. Example: local time 1,000,000 ms and stored offset 2,000 give server
     * time 998,000; with send time 997,500 the duration is 500.
     */
    private void reportPushDuration(PushMessageModel pushMessageModel, String fromPushType,
            boolean play) {

        long msgSendServerTs = pushMessageModel.getSendServerTs();

        Timber.d("push msg send server time is %s", msgSendServerTs);
        // A zero send timestamp means there is nothing to measure, so no event is sent.
        if (msgSendServerTs == 0) {
            return;
        }

        long localTimeDiffWithServerTime =
                SpManager.getInstance(context).getLong("time_differ_with_server", 0L);
        Timber.d("local time differ is  %s", localTimeDiffWithServerTime);
        Timber.d("local time is %s", System.currentTimeMillis());

        //计算服务器当前时间
        long currServerTime = System.currentTimeMillis() - localTimeDiffWithServerTime;
        Timber.d("calculate server time is %s", currServerTime);

        // A negative value is possible when the stored offset is stale; it is reported unchanged.
        long pushDuration = currServerTime - msgSendServerTs;
        Timber.d("msg push duration is %s", pushDuration);

        Map<String, String> param = new HashMap<>();
        param.put("send_server_ts", msgSendServerTs + "");
        param.put("curr_server_ts", currServerTime + "");
        param.put("type", pushMessageModel.getType() + "");
        param.put("msg_id", pushMessageModel.getMsgId());
        param.put("qfpush_msgid", pushMessageModel.getQfMsgId());
        param.put("fromPushType", fromPushType);
        param.put("paydtm", pushMessageModel.getPaydtm());
        param.put("play_voice", play + "");
        param.put("syssn", pushMessageModel.getSyssn());
        param.put("app_type", String.valueOf(ApkUtil.getMetaValueInt(context,
                "PUSH_APP_TYPE")));

        param.put("cid", spManager.getString("settingPushClientId", ""));

        // The long duration is narrowed to int for the event value, while the full timestamps
        // travel as strings in param.
        NearStatistic.onSdkEventValue(context, "notice_func_data", (int) pushDuration, param);
    }

    private void playSoundAndRefresh(Context ctx, PushMessageModel pushMessageModel) {

        //播放声音
        OrderAlertIntentService.startSpeak(ctx, SoundCategory.asDef(pushMessageModel.getSoundType()),
                pushMessageModel.getVoiceSpeakMsg());

        //刷新数据
        {
            sendNewTradeBroadcast(ctx);
            sendNewMessageBroadcast(ctx, pushMessageModel);
        }
    }

    /**
     * Bumps the unread counter chosen by message type before sending the count-change broadcast,
     * so receivers read the new count; the page refresh follows. Both go through
     * LocalBroadcastManager and stay inside this process.
     */
    private void sendNewMessageBroadcast(Context ctx, PushMessageModel pushMessageModel) {
        //未读消息角标显示
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(ctx);
        Intent intent = new Intent("in.fenmevan.action.new_message_num_change");
        NewMessageManager newMessageManager = NewMessageManager.getInstance();
        if (pushMessageModel.getType() == PUSH_MSG_TYPE_DATA_REPORT) {
            newMessageManager.newDataMsgCountAddOne();
        } else {
            newMessageManager.newSystemMsgCountAddOne();
        }

        manager.sendBroadcast(intent);

        //消息详情界面刷新
        Intent action = new Intent("in.fenmevan.action.msg_page_refreshs");
        manager.sendBroadcast(action);
    }

    private void sendNewTradeBroadcast(Context ctx) {
        Intent intent = new Intent("in.fenmevan.action.new_trade");
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(ctx);
        manager.sendBroadcast(intent);
    }

    /**
     * Builds and posts one auto-cancelling notification; an empty title falls back to the app
     * name. Any failure is swallowed and reported under notify_excp, so a display error never
     * reaches the subscriber.
     */
    private void showNotification(Context context, PushMessageModel model) {

        try {

            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(android.content.Context
                            .NOTIFICATION_SERVICE);

            String title;
            if (TextUtils.isEmpty(model.getTitle())) {
                title = context.getString(R.string.app_name);
            } else {
                title = model.getTitle();
            }

            String content = model.getContent();

            //用softreference，防止重复解析
            if (iconCache == null || iconCache.get() == null || iconCache.get().isRecycled()) {
                // Decoded again when there is no reference yet, the soft reference was cleared, or
                // the bitmap was recycled.
                iconCache = new SoftReference<>(
                        BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
            }

            // Created before the counter is incremented, so its request code is the counter value
            // before the notify call; each message still gets a distinct request code, and
            // FLAG_UPDATE_CURRENT cannot overwrite the extras of an earlier notification.
            PendingIntent intent = createClickIntent(context, model);

            // Sound and vibration are set on the built Notification below, after the builder runs,
            // and override its defaults.
            Notification notification =
                    new NotificationCompat.Builder(context).setSmallIcon(getNotifySmallIcon())
                            .setLargeIcon(iconCache.get())
                            .setContentTitle(title)
                            .setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(title)
                                    .bigText(content))
                            .setContentText(content)
                            .setContentIntent(intent)
                            .setColor(ResourceUtil.getColor(context.getResources(),
                                    R.color.palette_dark_red))
                            .setTicker(content)
                            .setShowWhen(true)
                            .setAutoCancel(true)
                            .setWhen(0)
                            .build();

            //指定自定义的声音音频
            notification.sound =
                    Uri.parse("android.resource://" + this.context.getPackageName() + "/"
                            + R.raw.ding_voice);

            //添加系统默认的振动
            notification.defaults |= Notification.DEFAULT_VIBRATE;

            // A new id on every call keeps earlier notifications visible instead of replacing
            // them.
            notificationManager.notify(++notificationId, notification);

        } catch (Exception e) {

            e.printStackTrace();

            Map<String, String> map = new HashMap<>(1);
            map.put("notify_excp", e.getMessage());
            NearStatistic.onSdkEvent(this.context, "PUSH_EXCP", map);
        }
    }

    //使用app默认icon
    public static int getNotifySmallIcon() {
            return R.mipmap.ic_launcher;
    }

    /**
     * Tapping the notification starts NotificationClickService with the whole model under
     * push_model.
     */
    private PendingIntent createClickIntent(Context context, PushMessageModel model) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context,
                NotificationClickService.class));
        intent.putExtra("push_model",
                model);

        return PendingIntent.getService(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
