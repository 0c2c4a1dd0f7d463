/*
 * Turns a page address or a page key into an Intent that opens it, and prefers a locally stored
 * hybrid page over its online copy. Addresses starting with http open in WebActivity. The nearmcht
 * scheme becomes an implicit intent handled inside this app. Paths starting with a slash are
 * looked for in the local hybrid folder. When a local page is missing, the online fallback comes
 * from a JSON map kept in SpManager under hybrid_update_map_jsonstr. That map has a built-in
 * three-entry default for when nothing is stored. Each entry maps a path or key to an object
 * holding offline and online addresses.
 */
package in.fenmevan.nearbymerchant.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cyrabex.base.lib.manager.SpManager;
import com.cyrabex.essential.hybrid.HybridUpdateValue;

import in.fenmevan.nearbymerchant.ui.activity.WebActivity;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class HybridUtil {

  /**
   * Returns null for an empty uri and for an unrecognised prefix. It also returns null for a slash
   * path that is neither stored locally nor listed in the map with an online address.
   */
  public static Intent getIntent(Context context, String uri, String title, boolean showProgressBar) {
    if (TextUtils.isEmpty(uri)) {
      return null;
    }

    Intent intent = null;

    // Matches both http and https addresses.
    if (uri.startsWith("http")) {
      intent = WebActivity.getIntent(context, uri, title, showProgressBar);
    } else if (uri.startsWith("nearmcht")) {
      Timber.v("uri scheme--" + uri);
      intent = new Intent();
      intent.setData(Uri.parse(uri));
      // Limiting the intent to this app's package means the nearmcht link resolves only to this
      // app's own activities.
      intent.setPackage(context.getPackageName());
    } else if (uri.startsWith("/")) {
      // The local copy lives at the local path prefix plus the uri. When it exists, the same uri
      // is appended to the served prefix and that address is loaded.
      File hybridUrlFile = new File(HybridUpdateValue.getHybridPrefixUrlLocalPath(context) + uri);
      if (hybridUrlFile.exists()) {
        intent = WebActivity.getIntent(context, HybridUpdateValue.getHybridPrefixUrl(context) + uri, title, showProgressBar);
      } else {
        // Example: for /templates/activity.html with no local file, the default map yields that
        // entry's online address, and that address opens in WebActivity.
        String url = getOnlineUrl(context, uri);
        if (!TextUtils.isEmpty(url)) {
          intent = WebActivity.getIntent(context, url, title, showProgressBar);
        }
      }
    }

    return intent;
  }

  /**
   * Works like the four-argument form. When an intent results, it also carries lastLevelRule under
   * arg_html_params.
   */
  public static Intent getIntent(Context context, String uri, String title, boolean showProgressBar, String lastLevelRule) {
    Intent intent = getIntent(context, uri, title, showProgressBar);
    if (intent != null) {
      intent.putExtra("arg_html_params", lastLevelRule);
    }
    return intent;
  }

  /**
   * Unlike getIntent, keyStr is a map key, not a path. Its offline entry gives the path to look
   * for locally, and its online entry gives the fallback.
   */
  public static Intent getIntentByKey(Context context, String keyStr, String title, boolean showProgressBar) {
    String offlineUrl = getOfflineUrl(context, keyStr);
    Intent intent = null;

    // A key missing from the map gives an empty offline path, which fails this check, so null is
    // returned. Example: member_right_preview in the default map gives
    // /templates/member-detail.html.
    if (offlineUrl.startsWith("/")) {
      File hybridUrlFile = new File(HybridUpdateValue.getHybridPrefixUrlLocalPath(context) + offlineUrl);
      if (hybridUrlFile.exists()) {
        intent = WebActivity.getIntent(context, HybridUpdateValue.getHybridPrefixUrl(context) + offlineUrl, title, showProgressBar);
      } else {
        String url = getOnlineUrlByKey(context, keyStr);
        if (!TextUtils.isEmpty(url)) {
          intent = WebActivity.getIntent(context, url, title, showProgressBar);
        }
      }
    }

    return intent;
  }

  /**
   * Skips both the map and the local folder, and opens the page for key from the asset-based path
   * that HybridUpdateValue builds.
   */
  public static Intent getIntentByKeyTest(Context context, String key, String title, boolean showProgressBar) {
    return WebActivity.getIntent(context, HybridUpdateValue.getHybridPrefixAssetLocalPath(key), title, showProgressBar);
  }


  /**
   * Looks the key up in the stored map and returns its online address. Returns an empty string
   * when the key or its online field is missing, when the stored text is empty, or when that text
   * is not valid JSON.
   */
  private static String getOnlineUrl(Context context, String key) {

    // When no map has been stored yet, the built-in default with three entries is used.
    String mapGson = SpManager.getInstance(context)
        .getString("hybrid_update_map_jsonstr",
            "{\n" +
                "    \"/templates/activity.html\":{\n" +
                "        \"offline\":\"/templates/activity.html\",\n" +
                "        \"online\":\"http://h5.merchant-host.example/near/activity.html\"\n" +
                "    },\n" +
                "    \"notify_special_sale_preview\":{\n" +
                "        \"offline\":\"/templates/sale-preview.html\",\n" +
                "        \"online\":\"https://h5-test.merchant-host.example/near-v2/sale-preview.html\"\n" +
                "    },\n" +
                "    \"member_right_preview\":{\n" +
                "        \"offline\":\"/templates/member-detail.html\",\n" +
                "        \"online\":\"https://h5.merchant-host.example/near-v2/member-detail.html\"\n" +
                "    }\n" +
                "}");
    if (!TextUtils.isEmpty(mapGson)) {
      try {
        JSONObject jsonObject = new JSONObject(mapGson).optJSONObject(key);
        return jsonObject != null ? jsonObject.optString("online") : "";
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return "";
  }

  /**
   * Same lookup as getOnlineUrl, but returns the offline path, which getIntentByKey expects to
   * start with a slash.
   */
  private static String getOfflineUrl(Context context, String key) {
    String mapGson = SpManager.getInstance(context).getString("hybrid_update_map_jsonstr",
        "{\n" +
            "    \"/templates/activity.html\":{\n" +
            "        \"offline\":\"/templates/activity.html\",\n" +
            "        \"online\":\"http://h5.merchant-host.example/near/activity.html\"\n" +
            "    },\n" +
            "    \"notify_special_sale_preview\":{\n" +
            "        \"offline\":\"/templates/sale-preview.html\",\n" +
            "        \"online\":\"https://h5-test.merchant-host.example/near-v2/sale-preview.html\"\n" +
            "    },\n" +
            "    \"member_right_preview\":{\n" +
            "        \"offline\":\"/templates/member-detail.html\",\n" +
            "        \"online\":\"https://h5.merchant-host.example/near-v2/member-detail.html\"\n" +
            "    }\n" +
            "}");
    if (!TextUtils.isEmpty(mapGson)) {
      try {
        JSONObject jsonObject = new JSONObject(mapGson).optJSONObject(key);
        return jsonObject != null ? jsonObject.optString("offline") : "";
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return "";
  }

  /**
   * Same lookup as getOnlineUrl. getIntentByKey uses it to find the fallback address for a key.
   */
  private static String getOnlineUrlByKey(Context context, String key) {

    String mapGson = SpManager.getInstance(context)
        .getString("hybrid_update_map_jsonstr",
            "{\n" +
                "    \"/templates/activity.html\":{\n" +
                "        \"offline\":\"/templates/activity.html\",\n" +
                "        \"online\":\"http://h5.merchant-host.example/near/activity.html\"\n" +
                "    },\n" +
                "    \"notify_special_sale_preview\":{\n" +
                "        \"offline\":\"/templates/sale-preview.html\",\n" +
                "        \"online\":\"https://h5-test.merchant-host.example/near-v2/sale-preview.html\"\n" +
                "    },\n" +
                "    \"member_right_preview\":{\n" +
                "        \"offline\":\"/templates/member-detail.html\",\n" +
                "        \"online\":\"https://h5.merchant-host.example/near-v2/member-detail.html\"\n" +
                "    }\n" +
                "}");
    if (!TextUtils.isEmpty(mapGson)) {
      try {
        JSONObject jsonObject = new JSONObject(mapGson).optJSONObject(key);
        return jsonObject != null ? jsonObject.optString("online") : "";
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return "";
  }
}
