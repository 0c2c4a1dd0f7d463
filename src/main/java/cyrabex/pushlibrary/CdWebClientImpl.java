/*
 * Extends the Java-WebSocket client so that every event goes to a WSCallBackImpl, with adjustable
 * connect and read timeouts and a flag that mutes a replaced connection. Timeouts may be set
 * before connect(): the read timeout is stored and applied to the socket that connect() creates.
 */
package cyrabex.pushlibrary;

import java.lang.reflect.Field;
import java.net.Socket;
import java.net.SocketException;
import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

public class CdWebClientImpl extends WebSocketClient {
    private final WSCallBackImpl callBack;
    // true: 该连接已被新连接替换，关闭时不再回调（不触发重连）
    private volatile boolean mflag = false;
    private int rwTimeout = PushConstant.R_W_TimeOut;

    public CdWebClientImpl(URI serverUri, WSCallBackImpl callBack) {
        super(serverUri, new Draft_6455(), null, PushConstant.Connect_TimeOut);
        this.callBack = callBack;
    }

    public void setMflag(boolean mflag) {
        this.mflag = mflag;
    }

    /**
     * Writes the library's private connectTimeout field by reflection; any failure, such as the
     * field being absent, is only logged and the earlier value stays.
     */
    public void setConnectTimeout(int connectTimeout) {
        try {
            Field field = WebSocketClient.class.getDeclaredField("connectTimeout");
            field.setAccessible(true);
            field.setInt(this, connectTimeout);
        } catch (Exception e) {
            LogUtils.showLogInfo("PSDK_LOG", "setConnectTimeout:" + e.toString());
        }
    }

    /**
     * Stores the value for later connects and applies it to the current socket if one exists; it
     * is SO_TIMEOUT in milliseconds, 0 meaning no read timeout.
     */
    public void setR_WTimeout(int r_wTimeout) {
        rwTimeout = r_wTimeout;
        if (getSocket() != null) {
            try {
                getSocket().setSoTimeout(rwTimeout);
            } catch (SocketException e) {
                LogUtils.showLogInfo("PSDK_LOG", "setR_WTimeout:" + e.toString());
            }
        }
    }

    @Override
    public void connect() {
        // A plain Socket is created here so the stored read timeout can be applied before
        // super.connect(); without it, setR_WTimeout would only store the value.
        if (getSocket() == null) {
            setSocket(new Socket());
        }
        setR_WTimeout(rwTimeout);
        super.connect();
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        if (!mflag) callBack.onOpen();
    }

    @Override
    public void onMessage(String message) {
        if (!mflag) callBack.onMessage(message);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        if (!mflag) callBack.onClose(code, reason, remote);
    }

    @Override
    public void onError(Exception ex) {
        if (!mflag) callBack.onError(ex);
    }
}
