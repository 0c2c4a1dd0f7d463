/*
 * Builds the JSON text of the push client's requests and callback payloads, as well as query maps
 * and GET URLs for its connection endpoints. Each request builder (bind, unbind, keep-alive,
 * message ack, token request) does three things: it puts its fields into a JSONObject, builds a
 * parallel "name=value" array of the same fields, and sorts and joins that array with "&". It then
 * appends a key and stores the MD5 hex of the result as "sign". EncodeByMD5 and the two hex
 * helpers below produce every signature. The callback builders only wrap response codes and
 * messages and add no signature. All methods are static and share no state besides the hex digit
 * table.
 */
package cyrabex.pushlibrary;

import android.text.TextUtils;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class BuildParamsUtil {
    // 构造绑定相关字段
    public static String getBindData(String apptype, String deviceid, String pkid, String pkgtype, String user_id,
                                     String plarform, String plarform_ver, String sdk, String sdkversion, String app_version, String dev_network, String mobile_type, String reconnect_state,
                                     String packagname, String brand, String model, String manufacturer, String devicetoken) {

        // Returns the bind request as JSON text with 18 device and app fields plus "sign". A
        // JSONException is only printed, so the caller still gets the fields that were put before
        // it was thrown.
        String bindData = null;
        JSONObject obj = new JSONObject();

        try {
            obj.put("apptype", apptype);
            obj.put("deviceid", deviceid);
            obj.put("dev_network", dev_network);
            obj.put("mobile_type", mobile_type);
            obj.put("pkg_id", pkid);
            obj.put("pkg_type", pkgtype);
            obj.put("userid", user_id);
            obj.put("platform", plarform);
            obj.put("platform_ver", plarform_ver);
            obj.put("reconnect_state", reconnect_state);
            obj.put("sdk", sdk);
            obj.put("appversion", app_version);
            obj.put("sdkversion", sdkversion);
            obj.put("packageName", packagname);
            obj.put("device_token", devicetoken);
            obj.put("brand",brand);
            obj.put("model",model);
            obj.put("manufacturer",manufacturer);
            // The array repeats each JSON field as "name=value". A field added to the request
            // needs a slot here too and a larger array, because an unfilled null slot makes
            // Arrays.sort throw NullPointerException. A null argument is concatenated as the text
            // "null".
            String[] params = new String[18];
            params[0] = "apptype" + "=" + apptype;
            params[1] = "appversion" + "=" + app_version;
            params[2] = "deviceid" + "=" + deviceid;
            params[3] = "dev_network" + "=" + dev_network;
            params[4] = "mobile_type" + "=" + mobile_type;
            params[5] = "pkg_id" + "=" + pkid;
            params[6] = "pkg_type" + "=" + pkgtype;
            params[7] = "userid" + "=" + user_id;
            params[8] = "platform" + "=" + plarform;
            params[9] = "platform_ver" + "=" + plarform_ver;
            params[10] = "sdk" + "=" + sdk;
            params[11] = "sdkversion" + "=" + sdkversion;
            params[12] = "reconnect_state" + "=" + reconnect_state;
            params[13] = "packageName" + "=" + packagname;
            params[14] = "device_token" + "=" + devicetoken;
            params[15] = "brand" + "=" + brand;
            params[16] = "model" + "=" + model;
            params[17] = "manufacturer" + "=" + manufacturer;

            // Sorting uses String.compareTo on the whole "name=value" text, so it is
            // case-sensitive UTF-16 order. Because '=' sorts below letters and '_', "platform=..."
            // comes before "platform_ver=..." and "sdk=..." before "sdkversion=...".
            Arrays.sort(params);
            String sign = "";
            // Puts "&" between entries and none after the last; for example ["a=1","b=2"] gives
            // "a=1&b=2".
            for (int i = 0; i < params.length; i++) {
                if (i != params.length - 1) {
                    sign += params[i] + "&";
                } else {
                    sign += params[i];
                }
            }
            // The digest input is the joined string followed directly by WSManager.KEY with no
            // separator. Values are signed exactly as passed, not URL-encoded.
            obj.put("sign", EncodeByMD5(sign + WSManager.KEY));


        } catch (JSONException e) {
            e.printStackTrace();
        }

        // toString runs even after a caught JSONException, so the returned text is never null.
        bindData = obj.toString();

        return bindData;
    }

    // 构造解绑相关字段
    public static String getUnbindData(String apptype, String deviceid, String userid, String plarform, String sdk,
                                       int pkid, String pkgtype, String sdkversion, String app_version, String dev_network, String mobile_type, String packagname, String devicetoken) {
        // Unbind request with 13 signed fields. pkid arrives as an int and is written to JSON as
        // its decimal string via pkid + "", the same text that is concatenated into the signature.
        String unBindData = null;
        JSONObject obj = new JSONObject();

        try {
            obj.put("apptype", apptype);
            obj.put("appversion", app_version);
            obj.put("deviceid", deviceid);
            obj.put("dev_network", dev_network);
            obj.put("mobile_type", mobile_type);
            obj.put("pkg_id", pkid + "");
            obj.put("pkg_type", pkgtype);
            obj.put("userid", userid);
            obj.put("platform", plarform);
            obj.put("sdk", sdk);
            obj.put("sdkversion", sdkversion);
            obj.put("packageName", packagname);
            obj.put("device_token", devicetoken);

            // The listing order here differs from getBindData's, but Arrays.sort below makes the
            // order of these assignments irrelevant to the signature.
            String[] params = new String[13];
            params[0] = "apptype" + "=" + apptype;
            params[1] = "appversion" + "=" + app_version;
            params[2] = "deviceid" + "=" + deviceid;
            params[3] = "dev_network" + "=" + dev_network;
            params[4] = "mobile_type" + "=" + mobile_type;
            params[5] = "pkg_id" + "=" + pkid;
            params[6] = "pkg_type" + "=" + pkgtype;
            params[7] = "platform" + "=" + plarform;
            params[8] = "sdk" + "=" + sdk;
            params[9] = "userid" + "=" + userid;
            params[10] = "sdkversion" + "=" + sdkversion;
            params[11] = "packageName" + "=" + packagname;
            params[12] = "device_token" + "=" + devicetoken;

            Arrays.sort(params);
            String sign = "";
            for (int i = 0; i < params.length; i++) {
                if (i != params.length - 1) {
                    sign += params[i] + "&";
                } else {
                    sign += params[i];
                }
            }

            obj.put("sign", EncodeByMD5(sign + WSManager.KEY));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        unBindData = obj.toString();

        return unBindData;
    }

    // 构造心跳相关字段
    public static String getKeepAliveData(String apptype, String pkg_id, String pkgtype, String sdkversion,
                                          String app_version, String dev_network, String mobile_type, String deviceid, String packagname, String devicetoken) {
        // Keep-alive request with 10 fields and no user or platform fields. It is signed with the
        // same sort, join and MD5 steps as the bind request.
        String keepLiveData = null;
        JSONObject obj = new JSONObject();

        try {
            obj.put("apptype", apptype);
            obj.put("deviceid", deviceid);
            obj.put("dev_network", dev_network);
            obj.put("mobile_type", mobile_type);
            obj.put("pkg_id", pkg_id);
            obj.put("pkg_type", pkgtype);
            obj.put("appversion", app_version);
            obj.put("sdkversion", sdkversion);
            obj.put("packageName", packagname);
            obj.put("device_token", devicetoken);

            // The array size must equal the number of assignments below, 10 here.
            String[] params = new String[10];
            params[0] = "apptype" + "=" + apptype;
            params[1] = "appversion" + "=" + app_version;
            params[2] = "deviceid" + "=" + deviceid;
            params[3] = "dev_network" + "=" + dev_network;
            params[4] = "mobile_type" + "=" + mobile_type;
            params[5] = "pkg_id" + "=" + pkg_id;
            params[6] = "pkg_type" + "=" + pkgtype;
            params[7] = "sdkversion" + "=" + sdkversion;
            params[8] = "packageName" + "=" + packagname;
            params[9] = "device_token" + "=" + devicetoken;

            Arrays.sort(params);
            String sign = "";
            for (int i = 0; i < params.length; i++) {
                if (i != params.length - 1) {
                    sign += params[i] + "&";
                } else {
                    sign += params[i];
                }
            }

            obj.put("sign", EncodeByMD5(sign + WSManager.KEY));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        keepLiveData = obj.toString();

        return keepLiveData;
    }

    // 构造心跳相关字段（带错误信息）
    public static String getOnceKeepAliveData(String apptype, String pkg_id, String pkgtype, String sdkversion,
                                              String app_version, String err_info, String dev_network, String mobile_type, String deviceid, String packagname, String devicetoken) {
        // Same as getKeepAliveData plus an "err_info" field, which is both sent and signed, so the
        // signature changes with the error text.
        String keepLiveData = null;
        JSONObject obj = new JSONObject();

        try {
            obj.put("apptype", apptype);
            obj.put("deviceid", deviceid);
            obj.put("dev_network", dev_network);
            obj.put("mobile_type", mobile_type);
            obj.put("pkg_id", pkg_id);
            obj.put("pkg_type", pkgtype);
            obj.put("appversion", app_version);
            obj.put("err_info", err_info);
            obj.put("sdkversion", sdkversion);
            obj.put("packageName", packagname);
            obj.put("device_token", devicetoken);

            // Eleven slots: the ten keep-alive fields plus err_info.
            String[] params = new String[11];
            params[0] = "apptype" + "=" + apptype;
            params[1] = "appversion" + "=" + app_version;
            params[2] = "deviceid" + "=" + deviceid;
            params[3] = "dev_network" + "=" + dev_network;
            params[4] = "mobile_type" + "=" + mobile_type;
            params[5] = "pkg_id" + "=" + pkg_id;
            params[6] = "pkg_type" + "=" + pkgtype;
            params[7] = "sdkversion" + "=" + sdkversion;
            params[8] = "err_info" + "=" + err_info;
            params[9] = "packageName" + "=" + packagname;
            params[10] = "device_token" + "=" + devicetoken;

            Arrays.sort(params);
            String sign = "";
            for (int i = 0; i < params.length; i++) {
                if (i != params.length - 1) {
                    sign += params[i] + "&";
                } else {
                    sign += params[i];
                }
            }

            obj.put("sign", EncodeByMD5(sign + WSManager.KEY));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        keepLiveData = obj.toString();

        return keepLiveData;
    }

    // 构造收到消息的返回应答相关字段
    public static String getPushReturnData(String apptype, String pkgackid, String pkgMsgId, int pkgid, long timestamp,
                                           String dev_network, String sdkversion, String app_version, String mobile_type, String deviceid, String packagname, String devicetoken) {
        // Acknowledgement for a received message. pkg_type is fixed to "07" and respcd to "0", and
        // both constants appear identically in the JSON and in the signed list.
        String pushReturnData = null;
        JSONObject obj = new JSONObject();

        try {

            obj.put("apptype", apptype);
            obj.put("deviceid", deviceid);
            obj.put("mobile_type", mobile_type);
            obj.put("pkg_id", pkgid + "");
            obj.put("pkg_type", "07");
            obj.put("pkg_ack_id", pkgackid);
            obj.put("msgid", pkgMsgId);
            obj.put("respcd", "0");
            obj.put("appversion", app_version);
            obj.put("sdkversion", sdkversion);
            obj.put("packageName", packagname);
            obj.put("device_token", devicetoken);

            // A timestamp of 0 means the current time in milliseconds is used instead; any other
            // value, negative ones included, is used as given.
            String arrivalTime = timestamp == 0 ? System.currentTimeMillis() + "" : timestamp + "";
            if (TextUtils.isEmpty(arrivalTime)) {
                arrivalTime = System.currentTimeMillis() + "";
            }

            // 毫秒时间戳截去后三位，转为秒
            obj.put("arrival_time", arrivalTime.substring(0, arrivalTime.length() - 3));

            obj.put("dev_network", dev_network);

            String[] params = new String[14];

            params[0] = "apptype" + "=" + apptype;
            params[1] = "appversion" + "=" + app_version;
            params[2] = "pkg_id" + "=" + pkgid;
            params[3] = "pkg_type" + "=" + "07";
            params[4] = "pkg_ack_id" + "=" + pkgackid;
            params[5] = "msgid" + "=" + pkgMsgId;
            params[6] = "respcd" + "=" + "0";
            // Must be cut the same way as the JSON value; for example 123456 becomes "123" in
            // both. Text shorter than three characters makes substring throw
            // StringIndexOutOfBoundsException, which the JSONException catch does not handle.
            params[7] = "arrival_time" + "=" + arrivalTime.substring(0, arrivalTime.length() - 3);
            params[8] = "dev_network" + "=" + dev_network;
            params[9] = "sdkversion" + "=" + sdkversion;
            params[10] = "mobile_type" + "=" + mobile_type;
            params[11] = "deviceid" + "=" + deviceid ;
            params[12] ="packageName" + "=" + packagname;
            params[13] ="device_token" + "=" + devicetoken;

            Arrays.sort(params);
            String sign = "";

            for (int i = 0; i < params.length; i++) {
                if (i != params.length - 1) {
                    sign += params[i] + "&";
                } else {
                    sign += params[i];
                }
            }

            obj.put("sign", EncodeByMD5(sign + WSManager.KEY));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        pushReturnData = obj.toString();
        return pushReturnData;
    }


    // 构造获取推送token的请求数据，使用传入的key签名
    public static String buildGetPushTokenInfo(String apptype,String platform,String sdk, String userid,
                                               String devicetoken,String deviceid,String appversion,String platformver,String sdkversion, String devnetwork,
                                               String mobiletype,String pkgname, String brand, String model, String manufacturer, String key) {
        // Token request with the bind request's fields minus pkg_id, pkg_type and reconnect_state.
        // Unlike every other builder, it signs with the caller-supplied key instead of
        // WSManager.KEY; a null key is appended as the text "null".
        String pushtoken = null;

        JSONObject obj = new JSONObject();
        try {
            obj.put("apptype", apptype);
            obj.put("platform", platform);
            obj.put("sdk", sdk);
            obj.put("userid", userid);
            obj.put("device_token", devicetoken);
            obj.put("deviceid", deviceid);
            obj.put("appversion", appversion);
            obj.put("platform_ver", platformver);
            obj.put("sdkversion", sdkversion);
            obj.put("dev_network", devnetwork);
            obj.put("mobile_type", mobiletype);
            obj.put("packageName", pkgname);
            obj.put("brand",brand);
            obj.put("model",model);
            obj.put("manufacturer",manufacturer);

            // Fifteen slots, one per JSON field above.
            String[] params = new String[15];
            params[0] = "apptype" + "=" + apptype;
            params[1] = "platform" + "=" + platform;
            params[2] = "sdk" + "=" + sdk;
            params[3] = "userid" + "=" + userid;
            params[4] = "device_token" + "=" + devicetoken;
            params[5] = "deviceid" + "=" + deviceid;
            params[6] = "appversion" + "=" + appversion;
            params[7] = "platform_ver" + "=" + platformver;
            params[8] = "sdkversion" + "=" + sdkversion;
            params[9] = "dev_network" + "=" + devnetwork;
            params[10] = "mobile_type" + "=" + mobiletype;
            params[11] = "packageName" + "=" + pkgname;
            params[12] = "brand" + "=" + brand;
            params[13] = "model" + "=" + model;
            params[14] = "manufacturer" + "=" + manufacturer;
            Arrays.sort(params);

            String sign = "";
            for (int i = 0; i < params.length; i++) {
                if (i != params.length - 1) {
                    sign += params[i] + "&";
                } else {
                    sign += params[i];
                }
            }
            obj.put("sign", EncodeByMD5(sign + key));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pushtoken = obj.toString();
        return pushtoken;
    }


    /**
     * 主动断开链接错误回调
     * @param respcd  错误编码
     * @param respmsg 错误信息
     * @param code  错误编码
     * @param reason  错误原因
     * @param remote  是否是远程断开连接
     */
    public static String getCloseInfo(String respcd, String respmsg, int code, String reason, boolean remote) {
        // Close callback payload. code is stored as a JSON number and remote as a JSON boolean,
        // not as strings, and no signature is added.
        String closeInfo = null;
        JSONObject obj = new JSONObject();
        try {
            obj.put("respcd", respcd);
            obj.put("respmsg", respmsg);
            obj.put("code", code);
            obj.put("reason", reason);
            obj.put("remote", remote);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        closeInfo = obj.toString();
        return closeInfo;
    }

    /**
     * 错误回调
     * @param respcd 错误编码
     * @param respmsg 错误信息
     * @param erroinfo  错误原因
     */
    public static String getExceptionInfo(String respcd, String respmsg, String erroinfo) {
        // Error payload. err_code is always -1 whatever the arguments, so only respcd, respmsg and
        // the err_info text vary.
        String closeInfo = null;
        JSONObject obj = new JSONObject();
        try {
            obj.put("respcd", respcd);
            obj.put("respmsg", respmsg);
            obj.put("err_info", erroinfo);
            obj.put("err_code", -1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        closeInfo = obj.toString();
        return closeInfo;
    }
    /**
     * 错误回调
     * @param respcd 错误编码
     * @param respmsg 错误信息
     */
    public static String getCommonInfo(String respcd, String respmsg) {
        // Smallest payload, with only respcd and respmsg. CrashHandler sends it with respcd
        // "-1024" for uncaught exceptions.
        String closeInfo = null;
        JSONObject obj = new JSONObject();
        try {
            obj.put("respcd", respcd);
            obj.put("respmsg", respmsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        closeInfo = obj.toString();
        return closeInfo;
    }


    // 时间戳转换
    private static String getTimeString(long timeMillis) {
        // Formats with a fixed GMT+8 offset whatever the device time zone, and the pattern puts
        // two spaces between date and time. A new SimpleDateFormat is made on each call, so calls
        // from different threads share no formatter.
        Date date = new Date(timeMillis);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return simpleDateFormat.format(date);
    }

    // 计算MD5摘要，返回16进制字串
    public static String EncodeByMD5(String para) {
        // Returns 32 lowercase hex characters for the 16-byte MD5 digest, or "" when the runtime
        // has no MD5. getBytes() uses the platform default charset, so non-ASCII values are hashed
        // in that encoding; para must not be null.
        String ret = "";
        try {
            MessageDigest digester = MessageDigest.getInstance("MD5");
            byte[] result = digester.digest(para.getBytes());
            ret = byteArrayToHexString(result);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Lowercase digits indexed 0 to 15 by byteToHexString.
     */
    private static final String hexDigits[] = {"0", "1", "2", "3", "4",
            "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    // 转换字节数组为16进制字串
    private static String byteArrayToHexString(byte[] b) {
        // Appends two characters per byte, so the output is twice as long as the input array.
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            resultSb.append(byteToHexString(b[i]));
        }
        return resultSb.toString();
    }

    private static String byteToHexString(byte b) {
        // Java bytes are signed, so negatives are shifted into 0..255. For example -1 becomes 255,
        // giving d1 = 15 and d2 = 15, "ff"; 10 gives "0" and "a", keeping the leading zero.
        int n = b;
        if (n < 0) {
            n = 256 + n;
        }
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[d1] + hexDigits[d2];
    }


    /**
     * 返回get方式请求地址的参数
     */
    public static Map<String, Object> getAddressUrlPrams(String apptype, String deviceid, String pkgtype, String pkgid, String userid, String plarform, String plarform_ver, String sdk, String sdkversion, String app_version, String dev_network, String mobile_type, String reconnect_state,String packagname,String devicetoken ){
        // Query parameters for the address request, with no signature. "timestamp" is a Long of
        // current milliseconds, so each call yields a fresh value. HashMap keeps no fixed order,
        // and getSendGetMethodURL carries that order into the URL.
        Map<String,Object> params = new HashMap<>();
        params.put("apptype",apptype);
        params.put("deviceid",deviceid);
        params.put("dev_network",dev_network);
        params.put("mobile_type",mobile_type);
        params.put("userid",userid);
        params.put("platform",plarform);
        params.put("platform_ver",plarform_ver);
        params.put("reconnect_state",reconnect_state);
        params.put("sdk",sdk);
        params.put("appversion",app_version);
        params.put("sdkversion",sdkversion);
        params.put("packageName",packagname);
        params.put("timestamp",System.currentTimeMillis());//生成当前系统时间戳
        params.put("device_token",devicetoken);
        return params ;

    }

    public static Map<String, Object> getSocketConnectUrlParams(String userid,String deviceid,String plarform,String plarform_ver,String sdk, String apptype,String sdkversion,String mobile_type,String  devnetwork,String app_version){
        // Key spellings here are sent verbatim and differ from the JSON builders, for example
        // "plarform" versus "platform". Changing them changes the query the server receives.
        Map<String,Object> params = new HashMap<>();
        params.put("userid",userid);
        params.put("deviceid",deviceid);
        params.put("plarform",plarform);
        params.put("plarform_ver",plarform_ver);
        params.put("sdk",sdk);
        params.put("apptype",apptype);
        params.put("sdkversion",sdkversion);
        params.put("mobile_type",mobile_type);
        params.put("dev_network",devnetwork);
        params.put("appversion",app_version);
        params.put("timestamp",System.currentTimeMillis());//生成当前系统时间戳
        return params;
    }

    public static String getSendGetMethodURL(String url, Map<String,Object> params)throws Exception {
        // Appends "?name=value" pairs joined by "&". Only values are URL-encoded as UTF-8 and keys
        // go in raw, so {"a": "x y"} on base "u" gives "u?a=x+y" because URLEncoder turns spaces
        // into "+". A null or empty map returns url unchanged, and a null value becomes the text
        // "null".
        StringBuilder sb = new StringBuilder();
        sb.append(url);
        if(params!=null && !params.isEmpty()){
            sb.append('?');
            for(Map.Entry<String, Object> entry : params.entrySet()){
                sb.append(entry.getKey()).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"))
                        .append('&');
            }
            // Runs only after at least one pair was appended, so it always removes the final "&"
            // left by the loop.
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

}
