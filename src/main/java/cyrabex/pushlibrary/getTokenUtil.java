/*
 * Gets and stores the SDK push token. getPushTK sends device and app details plus any saved token
 * to the bind endpoint. It then calls back with either the new device token and an empty error, or
 * an empty token and error info coded -1025. The token is saved as a small JSON string holding the
 * token and an isChange flag. BuildTokenProperty writes that string, getTokenPropertyInfo reads it
 * back, and getTokenDetail returns the token from the value DataManager holds.
 */
package cyrabex.pushlibrary;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import org.json.JSONObject;

import cyrabex.pushlibrary.bean.TokenInfo;
import cyrabex.pushlibrary.bean.TokenPropertity;

public class getTokenUtil {

	/**
	 * The callback is always called exactly once. Sub-codes are -103 for an empty reply and -102
	 * for a non-"0000" respcd. They are -105 for missing data, -101 for an empty device_token and
	 * -104 for any exception.
	 */
	public static void getPushTK(final Context context, final String apptype,
			final String key,
			final IGetTokenResponse igetTokenResponse) {

		String tolen = getTokenDetail(context);
		String requestParam = BuildParamsUtil.buildGetPushTokenInfo(apptype,
				"android", "pushcore",
				"", TextUtils.isEmpty(tolen) ? "" : tolen,
				"", Util.getVersion(context),
				Util.getplatform_version(), PushConstant.SDK_VERSION,
				NetTypeUtil.getNetType(context),
				Util.getAppMobileModel(), Util.getPackageName(context),
				Util.getBrandName(), Util.getModel(),
				Util.getManufacturer(),key);
		GetUrlRequest.getPushToken("http://push.example/pushapi/v1/token/bind",requestParam,
				new IGetUrlInterface() {
					@Override
					public void onResponse(String response) {
						try {
							if (!TextUtils.isEmpty(response)) {
								Gson gson = new Gson();
								TokenInfo gettokeninfo = gson.fromJson(
										response, TokenInfo.class);
								// A null respcd throws here and ends up in the catch as -104.
								if (gettokeninfo != null
										&& gettokeninfo.getRespcd().equals(
												"0000")) {
									if (gettokeninfo.getData() != null) {
										String device_token = gettokeninfo
												.getData().getDevice_token();
										if (!TextUtils.isEmpty(device_token)) {
											igetTokenResponse.onResponse(
													device_token, "");

										} else {
											igetTokenResponse
													.onResponse(
															"",
															BuildParamsUtil
																	.getCommonInfo(
																			"-1025",
																			"get token error -101"));
										}
									} else {
										igetTokenResponse
												.onResponse(
														"",
														BuildParamsUtil
																.getCommonInfo(
																		"-1025",
																		"get token error -105"));
									}
								} else {
									igetTokenResponse
											.onResponse(
													"",
													BuildParamsUtil
															.getCommonInfo(
																	"-1025",
																	"get token error -102"));

								}

							} else {
								igetTokenResponse
										.onResponse(
												"",
												BuildParamsUtil
														.getCommonInfo(
																"-1025",
																"get token error -103"));
							}
						} catch (Exception e) {
							igetTokenResponse
									.onResponse(
											"",
											BuildParamsUtil
													.getCommonInfo(
															"-1025",
															"get token error -104"
																	+ e.getMessage()));
						}

					}
				});

	}

	/**
	 * For example, ("abc", true) gives {"token":"abc","isChange":true}. If building fails, an
	 * empty string is returned.
	 */
	public static String BuildTokenProperty(String token, boolean isChange) {
		String PropertityInfo = "";
		try {
			JSONObject jo = new JSONObject();
			jo.put("token", token);
			jo.put("isChange", isChange);
			PropertityInfo = jo.toString();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return PropertityInfo;
	}

	/**
	 * Keys that are absent keep the TokenPropertity defaults, and an empty input skips parsing. A
	 * parse failure sets the token to "" and changed to true.
	 */
	public static TokenPropertity getTokenPropertyInfo(String tokenPropertity) {
		TokenPropertity ptr = new TokenPropertity();

		try {
			if (!TextUtils.isEmpty(tokenPropertity)) {
				JSONObject jo = new JSONObject(tokenPropertity);
				if (jo.has("isChange"))
					ptr.setChanged(jo.getBoolean("isChange"));
				if (jo.has("token"))
					ptr.setToken(jo.getString("token"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			ptr.setToken("");
			ptr.setChanged(true);
		}

		return ptr;

	}

	/**
	 * The returned token can be whatever the default is when nothing has been stored, and callers
	 * such as getPushTK handle an empty value.
	 */
	public static String getTokenDetail(Context context) {
		String tolen = DataManager.getInstance().getSdkTokenInfo(context);
		TokenPropertity tokenPropertyInfo = getTokenPropertyInfo(tolen);
		return tokenPropertyInfo.getToken();
	}

}
