/*
 * Binds BPMainActivity's pager and bottom navigation bar from its view tree, and clears both
 * fields on unbind.
 */
package in.fenmevan.nearbymerchant.merchantbp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.fenmevan.nearbymerchant.R;

public class BPMainActivity_ViewBinding implements Unbinder {
    private BPMainActivity target;

    @UiThread
    public BPMainActivity_ViewBinding(BPMainActivity target) {
        // An activity binds against its window's decor view, which contains the whole inflated
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BPMainActivity_ViewBinding(BPMainActivity target, View source) {
        this.target = target;

        // A missing view or one of the wrong type makes the lookup fail, with the quoted field
        // name in the error.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        target.mBottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottomNavigationView, "field 'mBottomNavigationView'", BottomNavigationViewEx.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BPMainActivity target = this.target;
        // A second unbind() throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mBottomNavigationView = null;
    }
}
