/*
 * Keeps the logged-in user's data in the private "user_cache" SharedPreferences file, one key per
 * item, behind a per-process singleton. Getters return "" or false for keys never written, and
 * setters save with apply(), so a value reads back at once while the disk write happens later.
 */
package in.fenmevan.nearbymerchant.data.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The logged-in user: login state, shop and cashier, and the pay servers given at login.
 */
public class UserCache {
    private static UserCache instance;
    private final Context context;
    private final SharedPreferences sp;

    private UserCache(Context context) {
        this.context = context;
        sp = context.getSharedPreferences("user_cache", Context.MODE_PRIVATE);
    }

    /**
     * Keeps the application context, never an Activity, and rebuilds the instance when a different
     * application context arrives; synchronized so two threads cannot build two instances.
     */
    public static synchronized UserCache getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new UserCache(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * False until setLogin(true), and false again after clear(), which removes this key along with
     * all the others.
     */
    public boolean hasLogin() {
        return sp.getBoolean("has_login", false);
    }

    public void setLogin(boolean login) {
        sp.edit().putBoolean("has_login", login).apply();
    }

    public String getShopName() {
        return sp.getString("shop_name", "");
    }

    public void setShopName(String shopName) {
        sp.edit().putString("shop_name", shopName).apply();
    }

    public String getMobile() {
        return sp.getString("mobile", "");
    }

    public void setMobile(String mobile) {
        sp.edit().putString("mobile", mobile).apply();
    }

    public String getOpName() {
        return sp.getString("op_name", "");
    }

    public void setOpName(String opName) {
        sp.edit().putString("op_name", opName).apply();
    }

    public String getOpUid() {
        return sp.getString("op_uid", "");
    }

    public void setOpUid(String opUid) {
        sp.edit().putString("op_uid", opUid).apply();
    }

    public String getUserId() {
        return sp.getString("user_id", "");
    }

    public void setUserId(String userId) {
        sp.edit().putString("user_id", userId).apply();
    }

    public String getPayUrl() {
        return sp.getString("pay_url", "");
    }

    public void setPayUrl(String payUrl) {
        sp.edit().putString("pay_url", payUrl).apply();
    }

    public String getPayTradeQueryUrl() {
        return sp.getString("pay_trade_query_url", "");
    }

    public void setPayTradeQueryUrl(String payTradeQueryUrl) {
        sp.edit().putString("pay_trade_query_url", payTradeQueryUrl).apply();
    }

    /**
     * Records only whether a manage password was set, not the password itself.
     */
    public boolean hasSetManagePassword() {
        return sp.getBoolean("manage_password", false);
    }

    public void setManagePassword(boolean set) {
        sp.edit().putBoolean("manage_password", set).apply();
    }

    /** Forgets the logged-in user (logout). */
    public void clear() {
        // Removes every key in the file, so each getter returns its default afterwards, e.g.
        // hasLogin() false and getShopName() "".
        sp.edit().clear().apply();
    }
}
