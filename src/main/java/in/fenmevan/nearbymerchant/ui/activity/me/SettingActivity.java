/*
 * Hosts the settings fragment and serves the dependency graph its views inject from. The fragment
 * comes from onCreateFragment, and getComponent builds one UserComponent on first request and
 * returns that same instance afterwards.
 */
package in.fenmevan.nearbymerchant.ui.activity.me;

import com.cyrabex.essential.di.HasComponent;
import com.cyrabex.essential.ui.BaseFragment;

import in.fenmevan.nearbymerchant.di.components.DaggerUserComponent;
import in.fenmevan.nearbymerchant.di.components.UserComponent;
import in.fenmevan.nearbymerchant.di.modules.UserModule;
import in.fenmevan.nearbymerchant.ui.activity.ComponentBaseActivity;
import in.fenmevan.nearbymerchant.ui.fragment.SettingFragment;

/**
 * 设置: hosts {@link SettingFragment}, which sets up the app bar.
 */
public class SettingActivity extends ComponentBaseActivity implements HasComponent<UserComponent> {

    /**
     * Null until getComponent first runs, then reused, so every fragment injecting from this
     * activity shares one component.
     */
    private UserComponent userComponent;

    @Override
    protected BaseFragment onCreateFragment() {
        return SettingFragment.createFragment();
    }

    @Override
    public UserComponent getComponent() {
        if (userComponent == null) {
            // The build needs the base class's application component and activity module, plus a
            // fresh UserModule.
            userComponent = DaggerUserComponent.builder()
                    .applicationComponent(getApplicationComponent())
                    .activityModule(getActivityModule())
                    .userModule(new UserModule())
                    .build();
        }
        return userComponent;
    }
}
