package in.fenmevan.nearbymerchant;

import android.app.Application;

import com.cyrabex.essential.app.BaseApplicationAgency;
import com.facebook.drawee.backends.pipeline.Fresco;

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
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
        Fresco.initialize(this);
        applicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .build();
        if (UserCache.getInstance(this).hasLogin()) {
            MyPushManager.getInstance().startPush(this);
        }
    }

    public ApplicationComponent getApplicationComponent() {
        return applicationComponent;
    }
}
