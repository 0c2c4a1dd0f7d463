/*
 * Screen for the merchant's payment QR code that hosts the merchant QR fragment. Unlike the other
 * screens, it builds its user component once and hands the same instance to every caller.
 */
package in.fenmevan.nearbymerchant.ui.activity.me;

import android.content.Context;
import android.content.Intent;

import com.cyrabex.essential.di.HasComponent;
import com.cyrabex.essential.ui.BaseFragment;

import in.fenmevan.nearbymerchant.di.components.DaggerUserComponent;
import in.fenmevan.nearbymerchant.di.components.UserComponent;
import in.fenmevan.nearbymerchant.di.modules.UserModule;
import in.fenmevan.nearbymerchant.ui.activity.ComponentBaseActivity;
import in.fenmevan.nearbymerchant.ui.fragment.MerchantQrcodeScanFragment;

/**
 * Shows the merchant's payment QR code and saves it to the gallery.
 */
public class MerchantQrcodeScanActivity extends ComponentBaseActivity implements HasComponent<UserComponent> {

    /**
     * Null until the first getComponent call; it lives as long as this activity instance.
     */
    private UserComponent userComponent;

    public static Intent getCallingIntent(Context context) {
        return new Intent(context, MerchantQrcodeScanActivity.class);
    }

    @Override
    protected BaseFragment onCreateFragment() {
        // No onCreate override, so the app bar stays visible and the base class adds this
        // fragment.
        return MerchantQrcodeScanFragment.newInstance();
    }

    @Override
    public UserComponent getComponent() {
        // Built lazily and reused, so every injection in this screen comes from the same component
        // and shares any objects scoped to it.
        if (userComponent == null) {
            userComponent = DaggerUserComponent.builder()
                    .applicationComponent(getApplicationComponent())
                    .activityModule(getActivityModule())
                    .userModule(new UserModule())
                    .build();
        }
        return userComponent;
    }
}
