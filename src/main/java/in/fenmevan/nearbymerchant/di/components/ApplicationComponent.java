/*
 * Names the objects that the application-wide component hands out: the context, the executor
 * transformer, the SpManager and the two repositories. The Singleton scope ties scoped bindings to
 * one component instance. The other components read these objects through method references to
 * this interface.
 */
package in.fenmevan.nearbymerchant.di.components;

import android.content.Context;

import com.cyrabex.base.lib.manager.SpManager;
import com.cyrabex.essential.reactive.ExecutorTransformer;

import javax.inject.Singleton;

import dagger.Component;
import in.fenmevan.nearbymerchant.data.repository.MessageDataRepository;
import in.fenmevan.nearbymerchant.data.repository.UserDataRepository;
import in.fenmevan.nearbymerchant.di.modules.ApplicationModule;

/**
 * A component whose lifetime is the life of the application.
 */
@Singleton
@Component(modules = ApplicationModule.class)
public interface ApplicationComponent {
    Context context();

    ExecutorTransformer executorTransformer();

    SpManager spManager();

    UserDataRepository userDataRepository();

    MessageDataRepository messageDataRepository();
}
