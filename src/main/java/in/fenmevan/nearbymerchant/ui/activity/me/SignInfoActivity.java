/*
 * Shows the sign info screen: a fragment container layout under an app bar titled from resources,
 * whose back icon closes the activity.
 */
package in.fenmevan.nearbymerchant.ui.activity.me;

import android.os.Bundle;

import com.cyrabex.essential.ui.BaseFragment;

import in.fenmevan.nearbymerchant.R;
import in.fenmevan.nearbymerchant.ui.activity.ComponentBaseActivity;

/**
 * 签约信息
 */
public class SignInfoActivity extends ComponentBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires the super call in onCreate, and it comes before the layout and app bar
        // are set up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        appBar.setTitle(getString(R.string.title_sign_info));
        appBar.setLeftNavigation(R.drawable.btn_back_orange, view -> finish());
    }

    @Override
    protected BaseFragment onCreateFragment() {
        return null;
    }
}
