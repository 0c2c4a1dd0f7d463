/*
 * Runs speech requests off the main thread: startSpeak packs a sound category and text into an
 * intent for this IntentService, and each delivered intent is handed to LocalVoiceManager on the
 * service's single worker thread, one at a time.
 */
package in.fenmevan.nearbymerchant.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import in.fenmevan.nearbymerchant.manager.LocalVoiceManager;

/**
 * Hands a (sound category, text) pair to LocalVoiceManager, which queues and plays it.
 */
public class OrderAlertIntentService extends IntentService {

    private static final String ACTION_SPEAK = "in.fenmevan.nearbymerchant.service.action.SPEAK";
    private static final String EXTRA_CATEGORY = "sound_category";
    private static final String EXTRA_TEXT = "sound_text";

    public OrderAlertIntentService() {
        super("OrderAlertIntentService");
    }

    /**
     * Either string may be null; they are passed through to LocalVoiceManager unchanged.
     */
    public static void startSpeak(Context context, String category, String text) {
        Intent intent = new Intent(context, OrderAlertIntentService.class);
        intent.setAction(ACTION_SPEAK);
        intent.putExtra(EXTRA_CATEGORY, category);
        intent.putExtra(EXTRA_TEXT, text);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent or any action other than ACTION_SPEAK is ignored, so the service simply
        // finishes that request.
        if (intent != null && ACTION_SPEAK.equals(intent.getAction())) {
            LocalVoiceManager.getInstance(this).speakText(intent.getStringExtra(EXTRA_CATEGORY),
                    intent.getStringExtra(EXTRA_TEXT));
        }
    }
}
