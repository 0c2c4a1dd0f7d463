/*
 * Provides app-wide objects to Dagger, each built from the one application Context kept by the
 * constructor; every binding but SpManager is @Singleton, so the component builds it once and
 * shares it.
 */
package in.fenmevan.nearbymerchant.di.modules;

import android.content.Context;

import com.cyrabex.base.lib.manager.SpManager;
import com.cyrabex.essential.reactive.AsyncExecutorTransformer;
import com.cyrabex.essential.reactive.ExecutorTransformer;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import in.fenmevan.nearbymerchant.data.repository.MessageDataRepository;
import in.fenmevan.nearbymerchant.data.repository.UserDataRepository;

/**
 * Objects that live as long as the application.
 */
@Module
public class ApplicationModule {
    private final Context context;

    public ApplicationModule(Context context) {
        // The application context is kept rather than the passed one, so the singletons built from
        // it never hold on to an Activity.
        this.context = context.getApplicationContext();
    }

    @Provides
    @Singleton
    public Context provideContext() {
        return context;
    }

    @Provides
    @Singleton
    public ExecutorTransformer provideExecutorTransformer() {
        return new AsyncExecutorTransformer();
    }

    /**
     * Unscoped, so each injection calls SpManager.getInstance again.
     */
    @Provides
    public SpManager provideSpManager() {
        return SpManager.getInstance(context);
    }

    @Provides
    @Singleton
    public UserDataRepository provideUserDataRepository() {
        return new UserDataRepository(context);
    }

    @Provides
    @Singleton
    public MessageDataRepository provideMessageDataRepository() {
        return new MessageDataRepository(context);
    }
}
