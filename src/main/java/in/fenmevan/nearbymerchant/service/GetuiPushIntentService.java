/*
 * Receives callbacks from the Getui push SDK and forwards them to a PushPresenter created on first
 * use and tagged with the source "gtpush". Message payloads go to handlePushMsg and client IDs go
 * to handleClientId. Every incoming message also checks whether the separate ":qfpushservice"
 * process is alive, and if it is not, restarts it through QFPushManager with QFPushIntentService.
 * In that way a Getui message can revive the other push channel. The pid, online-state and
 * command-result callbacks do nothing.
 */
package in.fenmevan.nearbymerchant.service;

import android.content.Context;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.cyrabex.base.lib.utils.ApkUtil;

import in.fenmevan.nearbymerchant.presenter.PushPresenter;

import cyrabex.pushlibrary.QFPushManager;

import timber.log.Timber;

public class GetuiPushIntentService extends GTIntentService {

    /**
     * Created lazily from the context of the first callback; both handlers repeat the same null
     * check, so whichever arrives first builds it.
     */
    private PushPresenter pushPresenter;

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        if (pushPresenter == null) pushPresenter = new PushPresenter(context);

        byte[] byteArr = msg.getPayload();
        // A null or empty payload only skips dispatch; the process check below still runs for
        // every message.
        if (byteArr != null && byteArr.length > 0) {
            // Decoded with the platform default charset, which is UTF-8 on Android.
            String jsonMessage = new String(byteArr);
            Timber.i("push into-------receiveGTPushMsg   " +  jsonMessage);
            // Getui messages supply no message id here, so the id argument is left empty.
            pushPresenter.handlePushMsg(jsonMessage, "", "gtpush");
        }

        // qf推服务运行在单独进程，若该进程已不在运行，则重新拉起
        String processName = getPackageName() + ":qfpushservice";
        if (!ApkUtil.isProcessRunning(context, processName)) {
            Timber.i("qfdead------------个推唤起qfpush服务");
            QFPushManager.init(context, QFPushIntentService.class);
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        if (pushPresenter == null) pushPresenter = new PushPresenter(context);

        Timber.i("onReceiveClientId -> " + "clientid = " + clientId);
        // The client ID is reported under the "gtpush" source, parallel to the token reported by
        // QFPushIntentService.
        pushPresenter.handleClientId(clientId, "gtpush");
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

    }

}
