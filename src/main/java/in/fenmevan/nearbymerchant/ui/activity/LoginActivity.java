/*
 * Login screen with no app bar that hosts the login fragment. getComponent builds a user component
 * from this screen's activity module, the application component and a new user module.
 */
package in.fenmevan.nearbymerchant.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyrabex.essential.di.HasComponent;
import com.cyrabex.essential.ui.BaseFragment;

import in.fenmevan.nearbymerchant.di.components.DaggerUserComponent;
import in.fenmevan.nearbymerchant.di.components.UserComponent;
import in.fenmevan.nearbymerchant.di.modules.UserModule;
import in.fenmevan.nearbymerchant.merchantbp.BPLoginFragment;

/**
 * 登录
 */
public class LoginActivity extends ComponentBaseActivity implements HasComponent<UserComponent> {

    public static Intent getCallingIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the bar is already hidden when the base class lays out the
        // fragment container.
        setHasAppBar(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected BaseFragment onCreateFragment() {
        return BPLoginFragment.newInstance();
    }

    @Override
    public UserComponent getComponent() {
        // A new component is built on every call, so callers do not share objects scoped to it.
        return DaggerUserComponent.builder()
                .activityModule(getActivityModule())
                .applicationComponent(getApplicationComponent())
                .userModule(new UserModule())
                .build();
    }
}
