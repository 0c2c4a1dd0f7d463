/*
 * Base of the app's screens. onCreate registers the screen with AppManager and, when the subclass
 * supplies a fragment, sets the fragment-container layout and adds that fragment. setContentView
 * wraps every layout in a vertical column with the app bar above a content frame. The class also
 * offers a lazily created loading dialog, toasts, a two-button dialog, and the modules that
 * subclasses' dependency components are built from; onDestroy reverses the registration.
 */
package in.fenmevan.nearbymerchant.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cyrabex.base.lib.manager.AppManager;
import com.cyrabex.base.lib.utils.ToastUtil;
import com.cyrabex.essential.ui.NearFragment;
import com.cyrabex.essential.widget.AppBar;
import com.cyrabex.essential.widget.dialog.DoubleBtnConfirmDialog;

import in.fenmevan.nearbymerchant.NearApplication;
import in.fenmevan.nearbymerchant.R;
import in.fenmevan.nearbymerchant.di.components.ApplicationComponent;
import in.fenmevan.nearbymerchant.di.modules.ActivityModule;

/**
 * Base of the app's screens: an app bar above the content, the fragment the screen hosts, loading, toasts
 * and dialogs, and what the screen's dependency graph is built from.
 */
public abstract class ComponentBaseActivity extends AppCompatActivity {
    protected AppBar appBar;
    /**
     * Read when the layout is set, so subclasses that want no bar call setHasAppBar(false) before
     * super.onCreate.
     */
    private boolean hasAppBar = true;
    private ProgressDialog loadingDialog;
    private NearFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy, so AppManager tracks only screens that are
        // alive.
        AppManager.addActivity(this);
        appBar = new AppBar(this);
        fragment = onCreateFragment();
        if (fragment != null) {
            setContentView(R.layout.activity_fragment_container);
            // After a recreation the fragment manager restores the fragment it already had, so
            // adding it again would put a second copy in the container.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
            }
        }
    }

    /** The fragment this screen hosts, or null when it lays out its own content. */
    protected abstract NearFragment onCreateFragment();

    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // addView throws if a view already has a parent, so the bar is only added while it is
        // unattached.
        if (appBar.getParent() == null) {
            root.addView(appBar, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        appBar.setVisibility(hasAppBar ? View.VISIBLE : View.GONE);
        FrameLayout content = new FrameLayout(this);
        root.addView(content, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The subclass layout is inflated into the content frame, so its views sit below the app
        // bar rather than over it.
        getLayoutInflater().inflate(layoutResID, content, true);
        super.setContentView(root);
    }

    /**
     * Before onCreate has created the bar only the flag is stored; afterwards the bar's visibility
     * changes at once.
     */
    public void setHasAppBar(boolean hasAppBar) {
        this.hasAppBar = hasAppBar;
        if (appBar != null) {
            appBar.setVisibility(hasAppBar ? View.VISIBLE : View.GONE);
        }
    }

    public AppBar getAppBar() {
        return appBar;
    }

    public void showLoading() {
        // Created once and reused; it cannot be dismissed by the back key, so hideLoading must
        // close it.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
        }
        // Showing a dialog on a finishing activity can fail because its window is going away, so
        // the request is skipped then.
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        ToastUtil.showShort(this, msg);
    }

    public void showNormalDialog(String title, DoubleBtnConfirmDialog.DoubleBtnClickListener listener) {
        new DoubleBtnConfirmDialog.Builder().setTitle(title).setDoubleBtnClickListener(listener).build(this).show();
    }

    protected ApplicationComponent getApplicationComponent() {
        return ((NearApplication) getApplication()).getApplicationComponent();
    }

    /**
     * Returns a new module on every call, so each component built from it gets its own.
     */
    protected ActivityModule getActivityModule() {
        return new ActivityModule(this);
    }

    @Override
    public void onBackPressed() {
        // The hosted fragment gets the back press first; returning true consumes it, and with no
        // fragment the default behaviour runs.
        if (fragment instanceof NearFragment && fragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Dismissing the dialog before the activity is destroyed avoids leaking its window.
        hideLoading();
        AppManager.removeActivity(this);
        super.onDestroy();
    }
}
