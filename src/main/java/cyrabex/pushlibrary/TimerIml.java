/*
 * Keeps at most one repeating timer: each start cancels any previous Timer first, and each start
 * needs a new TimerTask, since Timer rejects a task already scheduled.
 */
package cyrabex.pushlibrary;

import java.util.Timer;
import java.util.TimerTask;

public class TimerIml {
    private Timer timer;

    public void startTimerSchedule(TimerTask task, long delay, long period) {
        stopTimer();
        timer = new Timer();
        timer.schedule(task, delay, period);
    }

    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
