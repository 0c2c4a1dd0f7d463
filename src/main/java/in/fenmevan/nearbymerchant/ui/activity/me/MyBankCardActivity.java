/*
 * Shows the bank-card screen in the shared fragment-container layout, titled from the bank-card
 * string, with an orange back arrow in the app bar.
 */
package in.fenmevan.nearbymerchant.ui.activity.me;

import android.os.Bundle;

import com.cyrabex.essential.ui.BaseFragment;

import in.fenmevan.nearbymerchant.R;
import in.fenmevan.nearbymerchant.ui.activity.ComponentBaseActivity;

/**
 * 我的银行卡
 */
public class MyBankCardActivity extends ComponentBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        appBar.setTitle(getString(R.string.title_bank_card));
        // Tapping the arrow calls finish(), which returns to whichever screen started this one.
        appBar.setLeftNavigation(R.drawable.btn_back_orange, view -> finish());
    }

    @Override
    protected BaseFragment onCreateFragment() {
        return null;
    }
}
