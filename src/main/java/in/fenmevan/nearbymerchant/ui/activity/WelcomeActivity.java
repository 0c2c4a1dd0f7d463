/*
 * Launcher screen with no app bar that hosts the welcome fragment. Its component is built from the
 * activity module and the application component only, with no user or main module.
 */
package in.fenmevan.nearbymerchant.ui.activity;

import android.os.Bundle;

import com.cyrabex.essential.di.HasComponent;
import com.cyrabex.essential.ui.BaseFragment;

import in.fenmevan.nearbymerchant.di.components.DaggerEnvironmentComponent;
import in.fenmevan.nearbymerchant.di.components.EnvironmentComponent;
import in.fenmevan.nearbymerchant.ui.fragment.WelcomeFragment;

/**
 * The launcher: the start page, then the main screen or the login guide.
 */
public class WelcomeActivity extends ComponentBaseActivity implements HasComponent<EnvironmentComponent> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the bar is already hidden when the base class lays out the
        // fragment container.
        setHasAppBar(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected BaseFragment onCreateFragment() {
        return new WelcomeFragment();
    }

    @Override
    public EnvironmentComponent getComponent() {
        // Built anew on every call; no screen-specific module is added.
        return DaggerEnvironmentComponent.builder()
                .activityModule(getActivityModule())
                .applicationComponent(getApplicationComponent())
                .build();
    }
}
