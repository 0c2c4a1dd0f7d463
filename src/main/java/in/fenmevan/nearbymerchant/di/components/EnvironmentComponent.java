/*
 * A Dagger component for the start screen: it combines the objects ApplicationComponent exposes
 * with ActivityModule's Activity, and fills a WelcomeFragment's injected fields when inject is
 * called.
 */
package in.fenmevan.nearbymerchant.di.components;

import com.cyrabex.essential.di.PerActivity;

import dagger.Component;
import in.fenmevan.nearbymerchant.di.modules.ActivityModule;
import in.fenmevan.nearbymerchant.ui.fragment.WelcomeFragment;

/**
 * The graph of the start screen.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = ActivityModule.class)
public interface EnvironmentComponent {
    void inject(WelcomeFragment welcomeFragment);
}
