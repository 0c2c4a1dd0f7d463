/*
 * Connects to the push service over a WebSocket through a single shared instance.
 * createWebSocketClient builds a query URL from device, app and token details, fetches the socket
 * address, and falls back to the fixed ws address whenever the reply is empty, cannot be parsed or
 * is not a success. create then replaces any earlier client, adds TLS for wss addresses, applies
 * the stored timeouts and connects. Later sendData and the timeout setters act on whichever client
 * create made last.
 */
package cyrabex.pushlibrary;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.net.URI;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.java_websocket.client.WebSocketClient;

import cyrabex.pushlibrary.bean.GetAddressInfo;

public class WebSocketClientImpl {

	/**
	 * The four MSG_WHAT codes are public constants for open, incoming message, close
	 * (user-initiated or not) and connection error events.
	 */
	public static final int MSG_WHAT_OPEN = 101;// 连接打开成功
	public static final int MSG_WHAT_MESSAGE = 102;// 接收服务推送过来的信息
	public static final int MSG_WHAT_CLOSE = 103;// 关闭服务的连接用户主动关闭和被动关闭
	public static final int MSG_WHAT_ERROR = 104;// 连接异常
	private static WebSocketClientImpl mWebSocketManager;
	/**
	 * Set by create and replaced on every later create; null until the first one.
	 */
	public CdWebClientImpl client;
	private String request_url;
	/**
	 * Both timeouts are in the units the client's setters take, and each create applies the
	 * current values to the new client.
	 */
	private int Connect_TimeOut = 20000;
	private int R_W_TimeOut = 90000;

	private WebSocketClientImpl() {
	}

	// 获取单利
	public static WebSocketClientImpl getInstance() {
		if (null == mWebSocketManager) {
			mWebSocketManager = new WebSocketClientImpl();
		}
		return mWebSocketManager;
	}

	public void createWebSocketClient(final WSCallBackImpl callBack)
			throws Exception {
		// getAddressUrl can throw, and that exception goes to the caller before any request is
		// sent.
		String url = getAddressUrl("http://push.example/pushapi/v1/getservice");
		GetUrlRequest.getUrl(url, new IGetUrlInterface() {
			@Override
			public void onResponse(String response) {
				LogUtils.showLogInfo("PSDK_LOG", "get address onResponse:"
						+ response);
				try {
					if (!TextUtils.isEmpty(response)) {
						Gson gson = new Gson();
						GetAddressInfo addressInfo = gson.fromJson(response,
								GetAddressInfo.class);
						if (addressInfo != null) {
							// Only a non-empty respcd equal to "0000" counts as success: "0000"
							// enters the branch, while "" or "1001" use the default address.
							if (!(TextUtils.isEmpty(addressInfo.getRespcd()) ||
									!addressInfo.getRespcd().equals("0000"))) {
								if (addressInfo.getData() != null && !TextUtils.isEmpty(addressInfo.getData().getAddress()))
									request_url = addressInfo.getData()
											.getAddress();
								else
									request_url = "ws://push.example/pushcore";
							} else
								request_url = "ws://push.example/pushcore";
						} else {
							request_url = "ws://push.example/pushcore";
						}
					} else {
						request_url = "ws://push.example/pushcore";
					}

				} catch (Exception e) {
					LogUtils.showLogInfo("PSDK_LOG", "get address Exception:"
							+ e.getMessage());
					request_url = "ws://push.example/pushcore";
				}
				// buildURI runs in every path, so a fallback address is also passed through
				// RequestUrlUtil before connecting.
				URI uri = buildURI(request_url);

				create(callBack, uri, request_url);

			}
		});

	}

	public void create(final WSCallBackImpl callBack, URI uri, String request_url) {

		LogUtils.showLogInfo("PSDK_LOG", "ps  2login add:"
				+ uri.toString());
		// The earlier client is flagged and closed first, so only one connection stays open at a
		// time.
		if (null != client) {
			client.setMflag(true);
			client.close();
			client = null;
		}
		client = new CdWebClientImpl(uri, callBack);
		// setSSL calls setSocket on the new client, so it must run after the client exists and
		// before connect.
		if (request_url.startsWith("wss")) {
			setSSL();
		}
		// The reconnect flag is turned on each time a connection is started.
		PushControlerIml.getInstance().setReconnectFlag(true);
		client.setConnectTimeout(Connect_TimeOut);
		client.setR_WTimeout(R_W_TimeOut);
		client.connect();
	}

	/**
	 * Any failure here is reported as code -1021, and the client then connects without the custom
	 * socket.
	 */
	private void setSSL() {
		SSLContext sslContext;
		try {
			LogUtils.showLogInfo("PSDK_LOG", "setSSL:");
			// server chains are checked against the system trust store
			TrustManagerFactory trustManagerFactory = TrustManagerFactory
					.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// Passing a null KeyStore makes the factory use the platform's default trust store;
			// the first trust manager it returns is taken as the X509 one.
			trustManagerFactory.init((KeyStore) null);
			final X509TrustManager defaultTrustManager = (X509TrustManager) trustManagerFactory
					.getTrustManagers()[0];
			X509TrustManager tm = new X509TrustManager() {
				public void checkClientTrusted(X509Certificate[] chain,
						String authType) throws CertificateException {
				}

				// A chain passes only if the default manager accepts it and the leaf certificate
				// is within its validity dates; any failure becomes one CertificateException.
				public void checkServerTrusted(X509Certificate[] chain,
						String authType) throws CertificateException {
					try {
						defaultTrustManager.checkServerTrusted(chain, authType);
						chain[0].checkValidity();
					} catch (Exception e) {
						throw new CertificateException(
								"Certificate not valid or trusted by pushsdk");
					}
				}

				public X509Certificate[] getAcceptedIssuers() {
					return new X509Certificate[0];
				}
			};
			sslContext = SSLContext.getInstance("TLS");

			sslContext.init(null, new TrustManager[] { tm }, null);
			SSLSocket socket = (SSLSocket) sslContext.getSocketFactory()
					.createSocket();
			// the certificate must also name the host connected to
			SSLParameters sslParameters = socket.getSSLParameters();
			sslParameters.setEndpointIdentificationAlgorithm("HTTPS");
			socket.setSSLParameters(sslParameters);
			socket.setSoTimeout(PushConstant.R_W_TimeOut);
			client.setSocket(socket);

		} catch (Exception e) {
			e.printStackTrace();
			MessageHandleManger.getInstance().handleOtherMessage(
					WSManager.mContext,
					BuildParamsUtil.getCommonInfo(
							"-1021",
							"setSSL 异常 ，异常信息："
									+ e.getMessage()));

		}

	}

	/**
	 * On failure this reports code -1022 and returns the fixed ws address without the query
	 * parameters.
	 */
	private URI buildURI(String request_url) {
		URI url = null;
		try {
			request_url = RequestUrlUtil.getSendGetMethodURL(request_url);
			LogUtils.showLogInfo("PSDK_LOG",
					"sendGetMethodURL:" + request_url);
			url = URI.create(request_url);

		} catch (Exception e) {
			LogUtils.showLogInfo("PSDK_LOG", "buildURI:"
					+ "Exception:" + e.getMessage());
			e.printStackTrace();
			MessageHandleManger.getInstance().handleOtherMessage(
					WSManager.mContext,
					BuildParamsUtil.getCommonInfo(
							"-1022",
							"buildURI 异常 ，异常信息："
									+ e.getMessage()));

			url = URI.create("ws://push.example/pushcore");

		}
		return url;

	}

	/**
	 * The stored SDK token is read here and goes into the query along with app type, device id,
	 * user id, OS, SDK and app versions, network type, model, reconnect state and package name.
	 */
	private String getAddressUrl(String base_address) throws Exception {
		String tolen = getTokenUtil.getTokenDetail(WSManager.mContext);
		Map<String, Object> addressUrlPrams = BuildParamsUtil
				.getAddressUrlPrams(DataManager.getInstance().getapptype(
						WSManager.mContext), DataManager.getInstance()
						.getdeviceid(WSManager.mContext),
						"1",
						"04", DataManager.getInstance()
						.getUserid(WSManager.mContext),
						"android",
						WSManager.plarform_ver,
						WSManager.sdk,
						PushConstant.SDK_VERSION,
						Util.getVersion(WSManager.mContext),
						NetTypeUtil.getNetType(WSManager.mContext),
						Util.getAppMobileModel(), WSManager.reconne_state,
						Util.getPackageName(WSManager.mContext), tolen);

		String sendGetMethod = BuildParamsUtil.getSendGetMethodURL(
				base_address, addressUrlPrams);
		return sendGetMethod;

	}

	public WebSocketClient getWebSocketClient() {
		return client;
	}

	/**
	 * The new value is kept for later connections and also applied at once to the current client
	 * if one exists.
	 */
	public void setConnectTimeOut(int connect_timeOut) {
		Connect_TimeOut = connect_timeOut;
		if (null != client) {
			client.setConnectTimeout(Connect_TimeOut);
		}
	}

	public void setR_WTimeout(int r_wTimeout) {
		R_W_TimeOut = r_wTimeout;
		if (null != client) {
			client.setR_WTimeout(R_W_TimeOut);
		}
	}

	/**
	 * A send failure is reported as code -1023 and then passed to the current client's onError.
	 */
	public void sendData(String message) {
		LogUtils.showLogInfo("PSDK_LOG", "sendData----->"
				+ message);

		try {
			client.send(message);
		} catch (Exception e) {
			MessageHandleManger.getInstance().handleOtherMessage(
					WSManager.mContext,
					BuildParamsUtil.getCommonInfo(
							"-1023",
							"sendData 异常 ，异常信息："
									+ e.getMessage()));
			WebSocketClientImpl.getInstance().getWebSocketClient()
					.onError(e);
			LogUtils.showLogInfo("PSDK_LOG", e.toString());
		}
	}



}
