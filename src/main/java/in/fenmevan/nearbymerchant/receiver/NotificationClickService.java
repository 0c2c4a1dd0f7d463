/*
 * Turns a notification tap into a screen start and then stops itself. A serialized push model
 * under "push_model" takes precedence and opens the main screen on the message tab with the
 * model's type; otherwise an int notify_type of 0 opens the trade list, and any other intent
 * starts nothing.
 */
package in.fenmevan.nearbymerchant.receiver;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import in.fenmevan.nearbymerchant.model.PushMessageModel;
import in.fenmevan.nearbymerchant.ui.activity.MainActivity;
import in.fenmevan.nearbymerchant.ui.activity.pay.TradeListActivity;

/**
 * Opens the page of a tapped notification: a pushed message opens the Notifications tab with its type,
 * the push SDK's own notice (notify_type 0) opens the trade list.
 */
public class NotificationClickService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Intent target = null;
            PushMessageModel model = (PushMessageModel) intent.getSerializableExtra("push_model");
            if (model != null) {
                target = MainActivity.getCallingIntent(this);
                target.putExtra("tab", MainActivity.FLAG_MESSAGE_TAB);
                target.putExtra("type", model.getType());
                // With CLEAR_TOP and SINGLE_TOP, a main screen already in the task has the screens
                // above it closed and receives the intent itself rather than being recreated.
                target.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            } else if (intent.getIntExtra("notify_type", -1) == 0) {
                target = TradeListActivity.getCallingIntent(this);
            }
            if (target != null) {
                // An activity started from a Service context needs NEW_TASK, as there is no
                // calling activity's task to join.
                target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(target);
            }
        }
        // stopSelf(startId) stops the service only if no newer start request has arrived;
        // START_NOT_STICKY keeps the system from restarting it after it is killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
