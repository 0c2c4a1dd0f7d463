/*
 * Shows the payment-collection screen in the shared fragment-container layout, titled from the
 * acquiring string, with a back arrow that closes it.
 */
package in.fenmevan.nearbymerchant.ui.activity.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyrabex.essential.ui.BaseFragment;

import in.fenmevan.nearbymerchant.R;
import in.fenmevan.nearbymerchant.ui.activity.ComponentBaseActivity;

/**
 * 收款
 */
public class AcquiringActivity extends ComponentBaseActivity {

    /**
     * The intent carries no extras, so onCreate reads nothing from it and callers only supply a
     * context.
     */
    public static Intent getCallingIntent(Context context) {
        return new Intent(context, AcquiringActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        appBar.setTitle(getString(R.string.title_acquiring));
        appBar.setLeftNavigation(R.drawable.btn_back_orange, view -> finish());
    }

    @Override
    protected BaseFragment onCreateFragment() {
        return null;
    }
}
