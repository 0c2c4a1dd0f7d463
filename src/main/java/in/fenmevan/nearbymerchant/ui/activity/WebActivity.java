/*
 * Shows a web page in its own screen. The URL, title and progress-bar flag travel as intent
 * extras, and all of them are copied into the web fragment's arguments. Back goes through the
 * fragment before the screen closes. The WebInteraction callbacks let the page start a QR scan,
 * open other screens or apps, return to the main screen or close this one. getComponent builds a
 * fresh component each time from the activity module, the application component and a main module.
 */
package in.fenmevan.nearbymerchant.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyrabex.essential.di.HasComponent;
import com.cyrabex.essential.ui.BaseFragment;

import in.fenmevan.nearbymerchant.R;
import in.fenmevan.nearbymerchant.di.components.DaggerMainComponent;
import in.fenmevan.nearbymerchant.di.components.ManageComponent;
import in.fenmevan.nearbymerchant.di.modules.MainModule;
import in.fenmevan.nearbymerchant.presenter.WebLogicPresenter;
import in.fenmevan.nearbymerchant.ui.fragment.WebLogicFragment;
import in.fenmevan.nearbymerchant.view.WebInteraction;

import timber.log.Timber;

/**
 * A web page in its own screen: the page's title in the app bar, back goes through the page history, then closes.
 */
public class WebActivity extends ComponentBaseActivity implements WebInteraction, HasComponent<ManageComponent> {

    /**
     * The extra keys are the presenter's argument keys, so the fragment reads them directly from
     * its arguments.
     */
    public static Intent getIntent(Context context, String url, String title, boolean showProgressBar) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(WebLogicPresenter.ARG_URL, url);
        intent.putExtra(WebLogicPresenter.ARG_TITLE, title);
        intent.putExtra(WebLogicPresenter.ARG_SHOW_PROGRESS_BAR, showProgressBar);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Routing the arrow through onBackPressed gives the hosted fragment the first chance to
        // handle back before the screen closes.
        appBar.setLeftNavigation(R.drawable.btn_back_orange, view -> onBackPressed());
    }

    @Override
    protected BaseFragment onCreateFragment() {
        Intent intent = getIntent();
        WebLogicFragment fragment = WebLogicFragment.createFragment(
                intent.getStringExtra(WebLogicPresenter.ARG_URL), intent.getStringExtra(WebLogicPresenter.ARG_TITLE));
        // also hands over the progress bar flag
        fragment.getArguments().putAll(intent.getExtras());
        return fragment;
    }

    @Override
    public ManageComponent getComponent() {
        return DaggerMainComponent.builder()
                .activityModule(getActivityModule())
                .applicationComponent(getApplicationComponent())
                .mainModule(new MainModule())
                .build();
    }

    @Override
    public void gotoScanQrcodeActivityForResult(int forRes) {
        // started by the page's fragment, so the result comes back to its onActivityResult
        getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                .startActivityForResult(QrcodeScanActivity.getCallingIntent(this), forRes);
    }

    @Override
    public void gotoShareActivityForResult(int forRes) {
        //no share screen in this app
    }

    @Override
    public void returnToMainActivity() {
        // CLEAR_TOP closes the screens above a main screen already in the task instead of stacking
        // a new one on top.
        startActivity(MainActivity.getCallingIntent(this).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    public void openUriActivity(Intent intent) {
        if (intent == null) {
            return;
        }
        // When no installed app handles the intent, the failure is logged and the screen stays as
        // it is.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Timber.w(e, "no screen for %s", intent.getData());
        }
    }

    @Override
    public void clearTopWebActivity() {
        finish();
    }
}
