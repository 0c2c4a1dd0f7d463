/*
 * Builds a label of at most 10 characters for the active network. It returns "unknow" when there
 * is no context, no connectivity service or no active network, or when an exception occurs.
 */
package cyrabex.pushlibrary;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

public class NetTypeUtil {

    public static String getNetType(Context context) {
        String net_type = "";
        try {
            if (context == null) {
                return "unknow";
            }
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo net_info = connectivity.getActiveNetworkInfo();
                if (net_info != null) {
                    net_type = net_info.getTypeName();
                    String sub_type_name = net_info.getSubtypeName();
                    if (!TextUtils.isEmpty(sub_type_name)) {
                        // The subtype is added in brackets only when it is non-empty, so "WIFI"
                        // with no subtype stays "WIFI".
                        net_type += "[" + sub_type_name + "]";
                    }
                    if (!TextUtils.isEmpty(net_type)) {
                        // "MOBILE" with subtype "LTE" gives "MOBILE[LTE]", which is 11 characters
                        // and is cut to "MOBILE[LTE".
                        if (net_type.length() > 10) {
                            net_type = net_type.substring(0, 10);
                        } else {
                            // This branch returns the whole string unchanged.
                            net_type = net_type.substring(0, net_type.length());
                        }
                    }
                    return net_type;
                } else {
                    return "unknow";
                }
            } else {
                return "unknow";
            }
        } catch (Exception e) {
            return "unknow";
        }
    }

}
