/*
 * Sets up the process at start, in this order: the framework agency, a debug log tree, Fresco with
 * buffer memory chunks, and the Dagger application component that getApplicationComponent() later
 * returns. The push channel starts only when this is the main process and the stored login flag is
 * true, so a logged-out user or another process of the app starts nothing.
 */
package in.fenmevan.nearbymerchant;

import android.app.ActivityManager;
import android.app.Application;
import android.os.Process;

import com.cyrabex.essential.app.BaseApplicationAgency;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

import in.fenmevan.nearbymerchant.data.cache.UserCache;
import in.fenmevan.nearbymerchant.di.components.ApplicationComponent;
import in.fenmevan.nearbymerchant.di.components.DaggerApplicationComponent;
import in.fenmevan.nearbymerchant.di.modules.ApplicationModule;
import in.fenmevan.nearbymerchant.manager.MyPushManager;
import timber.log.Timber;

/**
 * The app: builds the application graph, sets up the framework, Fresco and the log, and starts the push channel
 * of a user who is logged in.
 */
public class NearApplication extends Application {
    private ApplicationComponent applicationComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        BaseApplicationAgency.getInstance().onCreate(this);
        // Plants the debug tree only if no tree is planted yet, so log lines are not printed
        // twice.
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build());
        applicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .build();
        if (isMainProcess() && UserCache.getInstance(this).hasLogin()) {
            MyPushManager.getInstance().startPush(this);
        }
    }

    /** The push service runs in a process of its own, which starts this Application too. */
    private boolean isMainProcess() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
                if (process.pid == Process.myPid()) {
                    return getPackageName().equals(process.processName);
                }
            }
        }
        // When the process list is unavailable or has no entry for this pid, the process counts as
        // the main one, so push may start.
        return true;
    }

    public ApplicationComponent getApplicationComponent() {
        return applicationComponent;
    }
}
