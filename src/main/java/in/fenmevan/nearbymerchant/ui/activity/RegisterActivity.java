/*
 * Register screen with a titled app bar and a back arrow that closes it; it hosts no fragment and
 * sets its own layout.
 */
package in.fenmevan.nearbymerchant.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyrabex.essential.ui.BaseFragment;

import in.fenmevan.nearbymerchant.R;

/**
 * 注册
 */
public class RegisterActivity extends ComponentBaseActivity {

    public static Intent getCallingIntent(Context context) {
        return new Intent(context, RegisterActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreateFragment returns null, so the base class sets no layout; this one is wrapped
        // with the app bar by the base setContentView.
        setContentView(R.layout.activity_fragment_container);
        appBar.setTitle(getString(R.string.title_register));
        appBar.setLeftNavigation(R.drawable.btn_back_orange, view -> finish());
    }

    @Override
    protected BaseFragment onCreateFragment() {
        return null;
    }
}
