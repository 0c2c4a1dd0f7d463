/*
 * Hosts a three-page ViewPager (home, messages, me) whose pages stay in sync with a bottom
 * navigation bar. onCreate inflates the layout, binds the two views, turns off the bar's animation
 * and shifting modes, then fills the pager and links it to the bar in both directions.
 */
package in.fenmevan.nearbymerchant.merchantbp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseIntArray;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.fenmevan.nearbymerchant.R;

public class BPMainActivity extends AppCompatActivity {

    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    @BindView(R.id.bottomNavigationView)
    BottomNavigationViewEx mBottomNavigationView;

    /**
     * Gives callers a ready Intent, so they do not build the target class reference themselves.
     */
    public static Intent getCallingIntent(Context context) {
        return new Intent(context, BPMainActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bpmain);

        ButterKnife.bind(this);

        // Animation and both shifting modes are off, so every item keeps a fixed size and label.
        mBottomNavigationView.enableAnimation(false);
        mBottomNavigationView.enableShiftingMode(false);
        mBottomNavigationView.enableItemShiftingMode(false);
        mBottomNavigationView.setIconSize(15.6f, 15.7f);
        mBottomNavigationView.setTextSize(11);

        // The adapter is set before navigation is wired, so the pager already has its pages when
        // the listeners are added.
        setupFragments();
        setupNavigation();
    }

    private void setupNavigation() {
        // Maps pager position to menu item id; the order must match the order of addFragment calls
        // in setupFragments.
        final SparseIntArray indexMap = new SparseIntArray(3);
        indexMap.put(0, R.id.action_home);
        indexMap.put(1, R.id.action_message);
        indexMap.put(2, R.id.action_me);

        // A limit of 2 keeps all three pages alive, because every page is at most two positions
        // from any other.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a page highlights its menu item, e.g. position 1 selects
                // action_message.
                mBottomNavigationView.setSelectedItemId(indexMap.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mBottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            int itemId = item.getItemId();
            // Reverse lookup from menu id to position, e.g. action_me gives index 2; false
            // switches pages without a scroll animation. When the pager is already on that page no
            // new page-selected event fires, so the two listeners do not loop.
            mViewPager.setCurrentItem(indexMap.indexOfValue(itemId), false);
            // Returning true lets the bar show the tapped item as selected.
            return true;
        });
    }

    private void setupFragments() {
        // Pages are added in the order home, message, me, so they take positions 0, 1 and 2 in
        // indexMap.
        NormalFragmentPagerAdapter adapter = new NormalFragmentPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(BPHomeFragment.newInstance(), getString(R.string.home_page));
        adapter.addFragment(BPMessageFragment.newInstance(), getString(R.string.notification));
        adapter.addFragment(BPMeFragment.newInstance(), getString(R.string.me_home));
        mViewPager.setAdapter(adapter);
    }
}
