/*
 * Each event becomes a new WSInfo carrying only that event's fields, so a close has a null message
 * and an error has code 0. The matching method of the PushControlerIml singleton is called
 * directly, on the thread that delivered the event.
 */
package cyrabex.pushlibrary;

import cyrabex.pushlibrary.bean.WSInfo;

/**
 * 把WebSocket客户端的回调交给PushControlerIml
 */
public class WSCallBackImpl {

    public void onOpen() {
        PushControlerIml.getInstance().onWebSocketOpen();
    }

    public void onMessage(String message) {
        WSInfo wsInfo = new WSInfo();
        wsInfo.setMessage(message);
        PushControlerIml.getInstance().onWebSocketMessage(wsInfo);
    }

    public void onClose(int code, String reason, boolean remote) {
        WSInfo wsInfo = new WSInfo();
        wsInfo.setCode(code);
        wsInfo.setReason(reason);
        wsInfo.setRemote(remote);
        PushControlerIml.getInstance().onWebSocketclose(wsInfo);
    }

    public void onError(Exception e) {
        WSInfo wsInfo = new WSInfo();
        wsInfo.setE(e);
        PushControlerIml.getInstance().onWebSocketError(wsInfo);
    }
}
