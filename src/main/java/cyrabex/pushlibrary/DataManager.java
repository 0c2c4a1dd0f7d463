/*
 * Stores and reads the bound user id, app type, device id and a push token string in the private
 * SharedPreferences file "push_data", through a lazily created singleton. Writes use commit, so
 * they finish on the calling thread and report success; a successful save logs the stored user and
 * device ids.
 */
package cyrabex.pushlibrary;

import android.content.Context;
import android.content.SharedPreferences;

public class DataManager {
    private static DataManager mDataManager;
    public static DataManager getInstance() {
        if (mDataManager == null) {
            mDataManager = new DataManager();
        }
        return mDataManager;
    }
    private DataManager() {

    }

    public void savaBindInfo(Context context, String user_id, String apptype, String deviceid) {
        saveData(context, user_id, apptype, deviceid);
    }

    public void saveData(Context context,String user_id, String apptype, String deviceid) {
        SharedPreferences sp = context.getSharedPreferences("push_data", context.MODE_PRIVATE);
        // The three keys go through one editor, so a single commit writes them together.
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("user_id", user_id);
        edit.putString("apptype", apptype);
        edit.putString("deviceid", deviceid);
        if (edit.commit()) {
                dataTest(context);
        }
    }

    public void clearData(Context context) {
        SharedPreferences sp = context.getSharedPreferences("push_data", context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // Writes empty strings instead of removing keys, and the getters also default to "", so a
        // cleared state and a never-saved state read the same. The token under "qfsh_push_token"
        // is left in place.
        edit.putString("user_id", "");
        edit.putString("apptype", "");
        edit.putString("deviceid", "");
        edit.commit();

    }

    public String getUserid(Context context){
        SharedPreferences sp = context.getSharedPreferences("push_data", context.MODE_PRIVATE);
        // Returns "" when nothing was saved or after clearData.
        return sp.getString("user_id", "");
    }

    public String getapptype(Context context){
        SharedPreferences sp = context.getSharedPreferences("push_data", context.MODE_PRIVATE);
        return sp.getString("apptype", "");
    }

    public String getdeviceid(Context context){
        SharedPreferences sp = context.getSharedPreferences("push_data", context.MODE_PRIVATE);
        return sp.getString("deviceid", "");
    }
    /**
     * Logs only the user and device ids, not apptype or the token, even when it runs after
     * saveSDKTokenInfo.
     */
    public void  dataTest(Context context ){
        LogUtils.showLogInfo("PSDK_LOG","save:userid:" + getUserid(context) + "&&save:dev:" + getdeviceid(context));
    }

    public void saveSDKTokenInfo(Context context, String tokenInfo) {
        SharedPreferences sp = context.getSharedPreferences("push_data", context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("qfsh_push_token", tokenInfo);
        if (edit.commit()) {
            dataTest(context);
        }
    }
    public String getSdkTokenInfo(Context context){
        SharedPreferences sp = context.getSharedPreferences("push_data", context.MODE_PRIVATE);
        return sp.getString("qfsh_push_token", "");
    }
}
