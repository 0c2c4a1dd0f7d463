/*
 * Builds the query string for GET requests from WSManager's static fields, the stored token,
 * device details and the current time, with every value URL-encoded in UTF-8. It reads userid,
 * deviceid, the platform fields, APP_TYPE and mContext directly, so WSManager's setters or bind
 * must have run first. The two public static strings hold the last error and close descriptions
 * and are overwritten on each call to their setters.
 */
package cyrabex.pushlibrary;

import android.text.TextUtils;

import java.net.URLEncoder;

public class RequestUrlUtil {

    private static final String CHARSET = "UTF-8";
    public static String exception_info;
    public static String close_info;

    /**
     * Parameters are always appended in the same order, each followed by '&': userid, deviceid,
     * device_token, plarform, plarform_ver, sdk, apptype, sdkversion, mobile_type, dev_network,
     * appversion, timestamp. For base "x" with userid "u1" and no deviceid or token, the result
     * starts "x?userid=u1&deviceid=&device_token=&plarform=android". The throws clause covers the
     * checked encoding exception of URLEncoder.encode.
     */
    public static String getSendGetMethodURL(String url)
        throws Exception {
        // 构造请求参数
        StringBuffer sbUrl = new StringBuffer();
        sbUrl.append(url).append('?');
        if (!TextUtils.isEmpty(WSManager.userid)) {
            sbUrl.append("userid").append("=").append(URLEncoder.encode(WSManager.userid, CHARSET)).append('&');
        } else {
            sbUrl.append("userid").append("=").append("").append('&');
        }
        if (!TextUtils.isEmpty(WSManager.deviceid)) {
            sbUrl.append("deviceid").append("=").append(URLEncoder.encode(WSManager.deviceid, CHARSET)).append('&');
        } else {
            sbUrl.append("deviceid").append("=").append("").append('&');
        }
        String tk = getTokenUtil.getTokenDetail(WSManager.mContext);
        if (!TextUtils.isEmpty(tk)) {
            sbUrl.append("device_token").append("=").append(URLEncoder.encode(tk, CHARSET)).append('&');
        } else {
            sbUrl.append("device_token").append("=").append("").append('&');
        }
        // The plarform value is always the constant "android", not WSManager.plarform.
        sbUrl.append("plarform").append("=").append(URLEncoder.encode("android", CHARSET)).append('&');
        if (!TextUtils.isEmpty(WSManager.plarform_ver)) {
            sbUrl.append("plarform_ver").append("=").append(URLEncoder.encode(WSManager.plarform_ver, CHARSET)).append('&');
        } else {
            // Unlike the other empty cases, a missing plarform_ver is sent as the literal text
            // null.
            sbUrl.append("plarform_ver").append("=").append("null").append('&');
        }
        if (!TextUtils.isEmpty(WSManager.sdk)) {
            sbUrl.append("sdk").append("=").append(URLEncoder.encode(WSManager.sdk, "utf-8")).append('&');
        } else {
            sbUrl.append("sdk").append("=").append("").append('&');
        }
        if (!TextUtils.isEmpty(WSManager.APP_TYPE)) {
            sbUrl.append("apptype").append("=").append(URLEncoder.encode(WSManager.APP_TYPE, CHARSET)).append('&');
        } else {
            sbUrl.append("apptype").append("=").append("").append('&');
        }
        if (!TextUtils.isEmpty(PushConstant.SDK_VERSION)) {
            sbUrl.append("sdkversion").append("=").append(URLEncoder.encode(PushConstant.SDK_VERSION, CHARSET)).append('&');
        } else {
            sbUrl.append("sdkversion").append("=").append("").append('&');
        }
        // app型号
        if (!TextUtils.isEmpty(Util.getAppMobileModel())) {
            sbUrl.append("mobile_type").append("=").append(URLEncoder.encode(Util.getAppMobileModel(), CHARSET)).append('&');
        } else {
            sbUrl.append("mobile_type").append("=").append("").append('&');
        }
        // 设备连接网络的方式
        if (!TextUtils.isEmpty(NetTypeUtil.getNetType(WSManager.mContext))) {
            sbUrl.append("dev_network").append("=").append(URLEncoder.encode(NetTypeUtil.getNetType(WSManager.mContext), CHARSET)).append('&');
        } else {
            sbUrl.append("dev_network").append("=").append("").append('&');
        }
        // app版本号码
        if (!TextUtils.isEmpty(Util.getVersion(WSManager.mContext))) {
            sbUrl.append("appversion").append("=").append(URLEncoder.encode(Util.getVersion(WSManager.mContext), CHARSET)).append('&');
        } else {
            sbUrl.append("appversion").append("=").append("").append('&');
        }
        // 时间戳逻辑 最后执行的操作
        sbUrl.append("timestamp").append("=").append(URLEncoder.encode(String.valueOf(System.currentTimeMillis()), CHARSET)).append('&');
        // The timestamp is always appended last with a trailing '&', so this removes exactly that
        // separator, turning "...&timestamp=123&" into "...&timestamp=123".
        sbUrl.deleteCharAt(sbUrl.length() - 1);
        LogUtils.showLogInfo("PSDK_LOG", sbUrl.toString());
        return sbUrl.toString();
    }

    public static void setExceptionInfo(Exception e,String op){
        if(e!=null){
            // A null exception leaves the previous text in place. Otherwise, message "timeout"
            // with op "connect" gives "timeout_reason:connect".
            exception_info = e.getMessage()+"_reason:"+op;
        }
    }

    public static void setCloseInfo(int code,String reson,boolean remote){
        // No separator follows "reson" before the reason, so code 1000, reason "bye" and remote
        // true give "code_1000_resonbye_remotetrue".
        close_info = "code_"+code+"_reson"+reson+"_remote"+remote;
    }

}
