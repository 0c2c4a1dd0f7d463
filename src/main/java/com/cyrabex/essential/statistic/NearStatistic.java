package com.cyrabex.essential.statistic;

import android.content.Context;

import com.cyrabex.base.lib.manager.SpManager;

import java.util.Map;

import timber.log.Timber;

/**
 * Event recorder. The analytics service is not part of this build: events are written to the log only.
 */
public class NearStatistic {

    public static void onSdkEvent(Context context, String event) {
        Timber.d("event %s", event);
    }

    public static void onSdkEvent(Context context, String event, Map<String, String> params) {
        Timber.d("event %s %s", event, params);
    }

    public static void onSdkEventValue(Context context, String event, int value, Map<String, String> params) {
        Timber.d("event %s value %d %s", event, value, params);
    }

    public static void onSdkEventWithAccountRole(Context context, String event) {
        Timber.d("event %s (with account role)", event);
    }

    /**
     * Local clock minus server clock, in ms, as saved under "time_differ_with_server"; 0 when unknown.
     */
    public static long getTimeDiff(Context context) {
        return SpManager.getInstance(context).getLong("time_differ_with_server", 0L);
    }
}
