/*
 * Static entry point that an app uses to start and stop the push service. init stores the context
 * and receiver class, reads configuration from the app's manifest meta-data, and starts
 * QFPushService with those values as intent extras. Config must run before init for its
 * notification and foreground id to reach the service, because startpushservice copies the static
 * fields at the moment it runs. A ServiceConnection stores the AIDL handle when a connection is
 * made and clears it on disconnect. closeSDK stops the service; errors while starting or stopping
 * are reported through MessageHandleManger, not thrown.
 */
package cyrabex.pushlibrary;

import aidl.IPSAidlInterface;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

public class QFPushManager {

    private static Context mcontext;
    private static String mToken;
    private static Notification mNotification;//通知栏通知
    private static Class mClazz;//自定义接收者
    private static String mUser_id;
    /**
     * Stays -1 and is passed to the service as is when Config was never called.
     */
    private static int mForeground_id = -1;
    private static String szImei;
    /**
     * KEY and APP_TYPE stay empty, and the service type stays "Background", unless the matching
     * meta-data entries are present.
     */
    private static String KEY = "";
    private static String APP_TYPE = "";
    private static String PUSH_SERVIE_TYPE = "Background";
    private static String PUSH_SERVICE_NOTIFY_TITLE;
    private static String PUSH_SERVICE_NOTIFY_CONTENT;

    private static Handler handler1;

    private static IPSAidlInterface remoteService;

    /**
     * initKey must run before startpushservice so that the key, app type and service type from
     * meta-data are in the intent. Any exception, including a bad meta-data type, is reported with
     * code -1001.
     */
    public static void init(Context context, Class clazz) {
        try{
            LogUtils.showLogInfo(PushConstant.TAG,"init  :" +Thread.currentThread().getName());
            LogUtils.showLogInfo(PushConstant.TAG,"init  :" +Thread.currentThread().getId());
            mUser_id  = "";
            mcontext = context;
            mClazz = clazz;
            initKey(mcontext);
            startpushservice();
        }catch (Exception e){
            MessageHandleManger.getInstance().handleOtherMessage(mcontext, BuildParamsUtil.getCommonInfo("-1001", "startService 启动异常:" + e.getMessage()));
        }


    }


    /**
     * 启动service服务
     */
    private static void startpushservice() {

        Intent service = new Intent();
        service.setClass(mcontext, QFPushService.class);
        // The receiver Class is put as a Serializable extra and the Notification as a Parcelable;
        // a null notification is passed on as null.
        service.putExtra("user_intent_class", mClazz);
        service.putExtra("foreground_id", mForeground_id);
        service.putExtra("notifycation", mNotification);
        service.putExtra("appkey", KEY);
        service.putExtra("apptype", APP_TYPE);
        service.putExtra("push_servie_type", PUSH_SERVIE_TYPE);
        mcontext.startService(service);
    }

    /**
     * 服务绑定
     */
    private static void bindservice() {
        try {
            Intent service = new Intent();
            service.setClass(mcontext, QFPushService.class);
            mcontext.bindService(service, conn, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            MessageHandleManger.getInstance().handleOtherMessage(mcontext, BuildParamsUtil.getCommonInfo("-1002", "bindservice 绑定异常:" + e.getMessage()));
        }
    }

    /**
     * Takes effect only for a later init call, since the values are read when the start intent is
     * built.
     */
    public static void Config(int foreground_id, Notification notification) {
        mNotification = notification;
        mForeground_id = foreground_id;
    }


    /**
     * remoteService is set to null on disconnect, so a null value means there is currently no live
     * service connection.
     */
    private static ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            MessageHandleManger.getInstance().handleOtherMessage(mcontext, BuildParamsUtil.getCommonInfo("-1009", "onServiceDisconnected"));
            LogUtils.showLogInfo(PushConstant.TAG,"onServiceDisconnected:");
            remoteService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                LogUtils.showLogInfo(PushConstant.TAG,"onServiceConnected:");
                remoteService = IPSAidlInterface.Stub.asInterface(service);

            } catch (Exception e) {
                e.printStackTrace();
                MessageHandleManger.getInstance().handleOtherMessage(mcontext, BuildParamsUtil.getCommonInfo("-1008", "onServiceConnected 异常：" + e.getMessage()));
            }

        }
    };


    private static IPSAidlInterface getRemoteService() {

        return remoteService;
    }


    /**
     * Each entry is read as an Integer or a String, because numeric manifest values come back as
     * Integer. For example, QF_PUSH_KEY set to 12345 becomes "12345". A value of any other type
     * throws ClassCastException, which init reports. Missing entries keep their current values.
     */
    private static void initKey(Context mcontext){
        if (null != mcontext) {
            ApplicationInfo appInfo;
            try {
                appInfo = mcontext.getPackageManager().getApplicationInfo(mcontext.getPackageName(), PackageManager.GET_META_DATA);
                if (appInfo.metaData!=null){
                    // 获取key
                    Object oKey = appInfo.metaData.get("QF_PUSH_KEY");
                    if (oKey!=null) {
                        KEY = oKey instanceof Integer ? String.valueOf(oKey) : (String)oKey;

                    }

                    // 获取app type
                    Object oAppType = appInfo.metaData.get("PUSH_APP_TYPE");
                    if (oAppType!=null) {
                        APP_TYPE = oAppType instanceof Integer ? String.valueOf(oAppType) : (String)oAppType;

                    }

                    // 获取后台类型
                    Object oPushServiceType = appInfo.metaData.get("PUSH_SERVICE_TYPE");
                    if (oPushServiceType!=null) {
                        PUSH_SERVIE_TYPE = oPushServiceType instanceof Integer ? String.valueOf(oPushServiceType) : (String)oPushServiceType;

                    }

                    // 后台服务通知标题
                    Object oPushServiceTitle = appInfo.metaData.get("PUSH_SERVICE_NOTIFY_TITLE");
                    if (oPushServiceTitle!=null) {
                        PUSH_SERVICE_NOTIFY_TITLE = oPushServiceTitle instanceof Integer ? String.valueOf(oPushServiceTitle) : (String)oPushServiceTitle;

                    }

                    Object oPushServiceContent = appInfo.metaData.get("PUSH_SERVICE_NOTIFY_CONTENT");
                    if (oPushServiceContent!=null) {
                        PUSH_SERVICE_NOTIFY_CONTENT = oPushServiceContent instanceof Integer ? String.valueOf(oPushServiceContent) : (String)oPushServiceContent;

                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // A missing package only prints the stack trace and leaves every setting at its
                // default.
                e.printStackTrace();
            }
        }

    }

    public static void closeSDK() {

        try {
            // stopPushService reports its own failures with code -1016, so this outer catch
            // handles only what escapes that method.
            stopPushService();
        } catch (Exception e) {
            MessageHandleManger.getInstance().handleOtherMessage(mcontext, BuildParamsUtil.getCommonInfo("-1015", "closeSDK 异常：" + e.getMessage()));
        }

    }

    private static boolean ValidateToken(Context context,String token){
        boolean token_flag = true;
        try{
            String strToken = DataManager.getInstance().getSdkTokenInfo(WSManager.mContext);
            if (!TextUtils.isEmpty(strToken)&&!strToken.equals(token)){ //token发生变更
                token_flag = false;
            }
        }catch (Exception e){
            token_flag = false;
        }
        return token_flag;
    }


    /**
     * 停止push服务
     */

    private static void stopPushService() {
        try {
            Intent service = new Intent();
            service.setClass(mcontext, QFPushService.class);
            // Stops the service started by init, using the context stored there; before init that
            // context is null.
            mcontext.stopService(service);
        } catch (Exception e) {
            e.printStackTrace();
            MessageHandleManger.getInstance().handleOtherMessage(mcontext, BuildParamsUtil.getCommonInfo("-1016", "stopPushService 异常：" + e.getMessage()));
        }
    }
}
