/*
 * Saves the unread customer-service count from each broadcast through SpManager, then passes the
 * count and the broadcast's content to every registered listener. Listeners live in a static list
 * shared by the whole process; adding the same listener twice keeps one entry.
 */
package in.fenmevan.nearbymerchant.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyrabex.base.lib.manager.SpManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 客服消息：记下未读数并告知关心的页面
 */
public class RobotMsgReceiver extends BroadcastReceiver {
    /**
     * Static, so a listener stays registered across receiver instances until removeMsgListener is
     * called.
     */
    private static final List<RobotNewMsgListener> listeners = new ArrayList<>();

    public interface RobotNewMsgListener {
        void onNewMsg(int robotMessageUnreadCount, String content);
    }

    public static void addNewMsgListener(RobotNewMsgListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeMsgListener(RobotNewMsgListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without the extra counts as 0, which is saved and passed on like any other
        // count.
        int count = intent.getIntExtra("unread_count", 0);
        SpManager.getInstance(context.getApplicationContext()).save("unread_customer_service_count", count);
        // Iterating over a copy lets a listener add or remove listeners from inside its callback
        // without a ConcurrentModificationException.
        for (RobotNewMsgListener listener : new ArrayList<>(listeners)) {
            listener.onNewMsg(count, intent.getStringExtra("content"));
        }
    }
}
