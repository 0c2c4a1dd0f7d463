/*
 * Builds HRetrofitCreator instances, each bound to one backend's base URL read from ConstValue at
 * call time. The environment switch must therefore run before a creator is made. The two pay
 * creators first ask UserCache for a stored URL and fall back to the ConstValue default. Several
 * creators compare the current Fenmevan URL with its OFF_LINE_DEBUG address to pick a different
 * host. Because ON_LINE_TEST holds the same address, those branches are also taken under QA.
 */
package in.fenmevan.nearbymerchant.data.network;

import android.content.Context;
import android.text.TextUtils;

import com.cyrabex.base.lib.network.HRetrofitCreator;

import in.fenmevan.nearbymerchant.data.cache.UserCache;
import in.fenmevan.nearbymerchant.data.common.ConstValue;

public class RetrofitCreatorFactory {


    /**
     * Passes the application context to the cache lookup instead of the caller's context.
     */
    public static HRetrofitCreator createQposPayInstance(Context context) {
        return new HRetrofitCreator(resolvePayUrl(context.getApplicationContext()), HRetrofitCreator.getErrorHandler());
    }

    public static HRetrofitCreator createQposQueryInstance(Context context) {
        return new HRetrofitCreator(resolvePayTradeQueryUrl(context.getApplicationContext()),
                HRetrofitCreator.getErrorHandler());
    }

    public static HRetrofitCreator createFenmevanServerInstance() {
        return new HRetrofitCreator(ConstValue.SERVER_BY_FENMEVAN_URL, HRetrofitCreator.getErrorHandler());
    }
    /**
     * In debug, and in QA because the addresses are equal, this uses the constructor that takes
     * the error handler first and points at the ON_LINE address. Otherwise it follows the current
     * Fenmevan URL.
     */
    public static HRetrofitCreator createQiNiuInstance() {
        if (ConstValue.SERVER_BY_FENMEVAN_URL.equals(ConstValue.URL.SERVER_BY_FENMEVAN.OFF_LINE_DEBUG)) {
            return new HRetrofitCreator(HRetrofitCreator.getErrorHandler(), ConstValue.URL.SERVER_BY_FENMEVAN.ON_LINE);
        } else {
            return new HRetrofitCreator(ConstValue.SERVER_BY_FENMEVAN_URL, HRetrofitCreator.getErrorHandler());
        }
    }

    public static HRetrofitCreator createQtServerInstance() {
        return new HRetrofitCreator(ConstValue.SERVER_BY_QT_URL, HRetrofitCreator.getErrorHandler());
    }

    /**
     * No switch method reassigns SERVER_BY_FENMEVAN_URL_REAL, so this targets its initial address
     * unless other code sets the field.
     */
    public static HRetrofitCreator createFenmevan2ServerInstance() {
        return new HRetrofitCreator(ConstValue.SERVER_BY_FENMEVAN_URL_REAL, HRetrofitCreator.getErrorHandler());
    }

    public static HRetrofitCreator createGoodsManageInstance() {
        return new HRetrofitCreator(ConstValue.GOODS_MANAGE_URL, HRetrofitCreator.getErrorHandler());
    }

    /**
     * Debug and QA pick the APP_INIT test host, and online picks APP_INIT ON_LINE, since APP_INIT
     * has no mutable field in ConstValue.
     */
    public static HRetrofitCreator createAppConfigInstance() {
        if (ConstValue.SERVER_BY_FENMEVAN_URL.equals(ConstValue.URL.SERVER_BY_FENMEVAN.OFF_LINE_DEBUG) || ConstValue.SERVER_BY_FENMEVAN_URL.equals(ConstValue.URL.SERVER_BY_FENMEVAN.OFF_LINE_DEBUG)) {
            return new HRetrofitCreator(ConstValue.URL.SERVER_APP_INIT.ON_LINE_TEST, HRetrofitCreator.getErrorHandler());
        } else {
            return new HRetrofitCreator(ConstValue.URL.SERVER_APP_INIT.ON_LINE, HRetrofitCreator.getErrorHandler());
        }
    }

    /**
     * Both branches yield the same address, because the first branch runs only when the current
     * URL already equals OFF_LINE_DEBUG.
     */
    public static HRetrofitCreator createPushServerInstance() {
        if (ConstValue.SERVER_BY_FENMEVAN_URL.equals(ConstValue.URL.SERVER_BY_FENMEVAN.OFF_LINE_DEBUG)) {
            return new HRetrofitCreator(ConstValue.URL.SERVER_BY_FENMEVAN.OFF_LINE_DEBUG, HRetrofitCreator.getErrorHandler());
        } else {
            return new HRetrofitCreator(ConstValue.SERVER_BY_FENMEVAN_URL, HRetrofitCreator.getErrorHandler());
        }
    }

    // Cached pay URL, or the default one when none is cached.
    private static String resolvePayUrl(Context context) {
        String payUrl = UserCache.getInstance(context).getPayUrl();

        // TextUtils.isEmpty treats null and an empty string alike, so either one falls back to the
        // default.
        if (!TextUtils.isEmpty(payUrl)) {
            return payUrl;
        } else {
            return ConstValue.PAY_URL;
        }

    }

    // Cached trade query URL, or the default one when none is cached.
    private static String resolvePayTradeQueryUrl(Context context) {
        String payTradeQueryUrl = UserCache.getInstance(context).getPayTradeQueryUrl();

        if (!TextUtils.isEmpty(payTradeQueryUrl)) {
            return payTradeQueryUrl;
        } else {
            return ConstValue.PAY_TRADE_QUERY_URL;
        }

    }

}
