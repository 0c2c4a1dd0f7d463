/*
 * Receives callbacks from the QF push library and routes them to a PushPresenter created on first
 * use, tagged "qfpush". Message strings are parsed from JSON into QFPushEntity. Only a non-empty
 * msg field is passed on, together with its msg_id. Tokens go to handleClientId, and other data is
 * only logged.
 */
package in.fenmevan.nearbymerchant.service;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.cyrabex.base.lib.exception.NearLogger;

import in.fenmevan.nearbymerchant.data.entity.QFPushEntity;
import in.fenmevan.nearbymerchant.presenter.PushPresenter;

import cyrabex.pushlibrary.QFIntentService;

import timber.log.Timber;

public class QFPushIntentService extends QFIntentService {

    private PushPresenter pushPresenter;

    @Override
    public void onReceiveOtherData(Context context, String message) {
        Timber.i("push into-------ACTION_SDK_OTHER_INFO   " + message);

    }

    @Override
    public void onReceiveMessageData(Context context, String message) {
        Timber.i("push into-------ACTION_SDK_PUSH   " + message);
        if (pushPresenter == null) pushPresenter = new PushPresenter(context);
        try {
            // Malformed JSON throws JsonSyntaxException, which is logged through NearLogger and
            // the message is dropped; Gson returns null for null or empty input, which the check
            // below covers.
            QFPushEntity qfPushEntity = new Gson().fromJson(message, QFPushEntity.class);
            // Requires a parsed entity with a msg of at least one character; anything else is
            // ignored silently.
            if (qfPushEntity != null && qfPushEntity.getMsg() != null && qfPushEntity.getMsg().length() != 0) {
                pushPresenter.handlePushMsg(qfPushEntity.getMsg(), qfPushEntity.getMsg_id(), "qfpush");
            }
        } catch (JsonSyntaxException e) {
            NearLogger.log(e);
        }
    }

    @Override
    public void onReceiveTokenInfo(Context context, String token) {
        if (pushPresenter == null) pushPresenter = new PushPresenter(context);
        // The token plays the same role as the Getui client ID, reported under the "qfpush"
        // source.
        pushPresenter.handleClientId(token, "qfpush");
    }
}
