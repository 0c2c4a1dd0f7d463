/*
 * Provides RxJava schedulers that run work on Android Looper threads. The main-thread scheduler is
 * built once and cached in an atomic reference. It prefers a scheduler from the RxAndroidPlugins
 * hook and otherwise wraps the main Looper. reset clears the cache so the next call builds it
 * again.
 */
package rx.android.schedulers;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;

import rx.Scheduler;
import rx.android.plugins.RxAndroidPlugins;
import rx.annotations.Experimental;


public final class AndroidSchedulers {

    private static final AtomicReference<AndroidSchedulers> instanceRef = new AtomicReference<AndroidSchedulers>();

    private static AndroidSchedulers getInstance() {
        // Several threads can each build an instance, but compareAndSet lets only one be stored.
        // The losers loop, read the stored one and drop their own.
        for (;;) {
            AndroidSchedulers current = instanceRef.get();
            if (current != null) {
                return current;
            }
            current = new AndroidSchedulers();
            if (instanceRef.compareAndSet(null, current)) {
                return current;
            }
        }

    }

    private final Scheduler mainThreadScheduler;

    private AndroidSchedulers() {
        // A non-null hook scheduler replaces the default, and this check runs only when the
        // instance is built.
        Scheduler main = RxAndroidPlugins.getInstance().getSchedulersHook().getMainThreadScheduler();

        if (main != null) {
            mainThreadScheduler = main;
        } else {
            mainThreadScheduler = new LooperScheduler(Looper.getMainLooper());
        }
    }

    public static Scheduler mainThread() {
        return getInstance().mainThreadScheduler;
    }

    /**
     * Each call returns a new scheduler, and none of them is cached.
     */
    public static Scheduler from(Looper looper) {
        if (looper == null) throw new NullPointerException("looper == null");
        return new LooperScheduler(looper);
    }

    @Experimental
    public static void reset() {
        // After this, the next mainThread call builds a new instance and reads the hook again.
        instanceRef.set(null);
    }
}
