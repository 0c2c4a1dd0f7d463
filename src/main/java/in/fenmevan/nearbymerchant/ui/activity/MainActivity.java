/*
 * Main screen for a logged-in merchant: a ViewPager with three fragments (home, notification, me)
 * kept in step with a bottom navigation bar. When a user is logged in, onCreate builds the pager
 * adapter and links pager and bar both ways. It also registers update, robot-message and local
 * unread-count listeners and opens the tab asked for by the intent's "tab" extra; onDestroy
 * removes those listeners. Back opens an exit confirmation that clears network resources and
 * finishes all activities. Several interface callbacks and the badge and unread-count methods have
 * empty bodies.
 */
package in.fenmevan.nearbymerchant.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.KeyEvent;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.cyrabex.base.lib.manager.AppManager;
import com.cyrabex.base.lib.manager.SpManager;
import com.cyrabex.base.lib.network.HRetrofitCreator;
import com.cyrabex.essential.di.HasComponent;
import com.cyrabex.essential.mvp.Interaction;
import com.cyrabex.essential.share.ShareManager;
import com.cyrabex.essential.tinker.ICheckHasNewPathDialog;
import com.cyrabex.essential.ui.BaseFragment;
import com.cyrabex.essential.widget.dialog.DoubleBtnConfirmDialog;
import com.tencent.tauth.Tencent;

import in.fenmevan.nearbymerchant.R;
import in.fenmevan.nearbymerchant.data.cache.UserCache;
import in.fenmevan.nearbymerchant.di.components.DaggerMainComponent;
import in.fenmevan.nearbymerchant.di.components.MainComponent;
import in.fenmevan.nearbymerchant.di.modules.MainModule;
import in.fenmevan.nearbymerchant.manager.NewMessageManager;
import in.fenmevan.nearbymerchant.manager.UpdateManager;
import in.fenmevan.nearbymerchant.merchantbp.BPHomeFragment;
import in.fenmevan.nearbymerchant.merchantbp.BPMeFragment;
import in.fenmevan.nearbymerchant.merchantbp.BPMessageFragment;
import in.fenmevan.nearbymerchant.merchantbp.BottomNavigationViewEx;
import in.fenmevan.nearbymerchant.merchantbp.NormalFragmentPagerAdapter;
import in.fenmevan.nearbymerchant.receiver.RobotMsgReceiver;
import in.fenmevan.nearbymerchant.view.HomeView2;
import in.fenmevan.nearbymerchant.view.WebInteraction;

import timber.log.Timber;

public class MainActivity extends ComponentBaseActivity implements HasComponent<MainComponent>,
        Interaction,
        ICheckHasNewPathDialog,
        UpdateManager.OnNeedUpdateVersionListener,
        RobotMsgReceiver.RobotNewMsgListener,
        HomeView2.HomeInteractionListener,
        WebInteraction {

    /**
     * Values of the "tab" intent extra. selectTab maps home to page 0, message to 1 and me to 2;
     * any other value, including FLAG_HOME_SERVICE and FLAG_KING_TAB, falls to page 0.
     */
    public static final int FLAG_HOME_TAB = 1;
    public static final int FLAG_HOME_SERVICE = 2;
    public static final int FLAG_KING_TAB = 3;
    public static final int FLAG_MESSAGE_TAB = 4;
    public static final int FLAG_ME_TAB = 5;

    /**
     * Set in onCreate before any use; read only for the stored customer-service unread count.
     */
    private SpManager spManager;

    public static Intent getCallingIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    @BindView(R.id.bottomNavigationView)
    BottomNavigationViewEx mBottomNavigationView;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    /**
     * Registered with LocalBroadcastManager in registerListenersAndSelectTab, so only in-process
     * broadcasts with this action reach it.
     */
    private BroadcastReceiver newMsgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if ("in.fenmevan.action.new_message_num_change".equals(action)) {
                    refreshUnreadCount();
                }
            }
        }
    };

    private void refreshUnreadCount() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(intent != null) {
            // A new intent switches pages only when it asks for the message tab. Its "type" extra,
            // default -1, is recorded in NewMessageManager before the switch, and other tab values
            // leave the current page unchanged.
            int appFixedTab = intent.getIntExtra("tab", FLAG_HOME_TAB);
            if(appFixedTab == FLAG_MESSAGE_TAB){
                int msgType = intent.getIntExtra("type", -1);
                NewMessageManager.getInstance().setClickPushMsgType(msgType);
                selectTab(FLAG_MESSAGE_TAB);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasAppBar(false);
        spManager = SpManager.getInstance(getApplicationContext());
        // Injection runs before setContentView; getComponent builds a fresh component each time it
        // is called.
        getComponent().inject(this);
        setContentView(R.layout.activity_bpmain);
        ButterKnife.bind(this);
        mBottomNavigationView.enableAnimation(false);
        mBottomNavigationView.enableShiftingMode(false);//取消shifting effect
        mBottomNavigationView.enableItemShiftingMode(false);
        //set margintop for icon
        mBottomNavigationView.setIconsMarginTop(BottomNavigationViewEx.dp2px(this, 7));
        mBottomNavigationView.setIconSize(22, 22);
        mBottomNavigationView.setTextSize(11);

        UserCache userCache = UserCache.getInstance(getApplicationContext());
        boolean isLogin = userCache.hasLogin();
        // Without a login the pager gets no adapter and no listeners or receiver are registered.
        if (isLogin) {
            setupFragmentAdapter();
            setupBottomNavigation();
            registerListenersAndSelectTab();
            StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        }
    }

    private void setupBottomNavigation() {
        // Maps page index to menu item id. The pager listener looks ids up by position, and the
        // bar listener inverts the map with indexOfValue; for example, action_me gives index 2 and
        // so page 2.
        final SparseIntArray tabIds = new SparseIntArray(3);
        tabIds.put(0, R.id.action_home);
        tabIds.put(1, R.id.action_message);
        tabIds.put(2, R.id.action_me);
        // A limit of 2 keeps both neighbouring pages alive, so all three fragments stay created
        // while switching.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //do nothing
            }

            @Override
            public void onPageSelected(int position) {
                mBottomNavigationView.setSelectedItemId(tabIds.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mBottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            int itemId = item.getItemId();
            // Switches pages without animation; returning true lets the bar mark the tapped item
            // as selected.
            mViewPager.setCurrentItem(tabIds.indexOfValue(itemId), false);
            return true;
        });
    }

    private void setupFragmentAdapter() {
        NormalFragmentPagerAdapter adapter = new NormalFragmentPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(BPHomeFragment.newInstance(), getString(R.string.home_page));
        adapter.addFragment(BPMessageFragment.newInstance(), getString(R.string.notification));
        adapter.addFragment(BPMeFragment.newInstance(), getString(R.string.me_home));
        mViewPager.setAdapter(adapter);
        mBottomNavigationView.setupWithViewPager(mViewPager);
    }

    private void registerListenersAndSelectTab() {
        UpdateManager.getUpdateManager().addOnNeedUpdateVersionListener(this);
        RobotMsgReceiver.addNewMsgListener(this);

        // The count is read under "unread_customer_service_count", default 0, and any positive
        // value asks for the badge.
        int unreadMsgCount = spManager.getInt("unread_customer_service_count", 0);
        Timber.d("unread custom service msg count: %d", unreadMsgCount);
        showUnreadBadge(unreadMsgCount > 0);

        // Only an intent asking for the message tab opens page 1; a missing intent or any other
        // value opens home.
        if (getIntent() != null && getIntent().getIntExtra("tab", FLAG_HOME_TAB) == FLAG_MESSAGE_TAB) {
            selectTab(FLAG_MESSAGE_TAB);
        } else {
            selectTab(FLAG_HOME_TAB);
        }
        final IntentFilter intentFilter = new IntentFilter("in.fenmevan.action.new_message_num_change");
        LocalBroadcastManager.getInstance(this).registerReceiver(newMsgReceiver, intentFilter);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected BaseFragment onCreateFragment() {
        // No single fragment is supplied; the pages come from the ViewPager adapter instead.
        return null;
    }

    @Override
    public void showNewMsgNotifyCount(int unreadCount) {

    }

    private void showUnreadBadge(boolean show) {
    }

    private void selectTab(int tabType) {
        switch (tabType) {
            case FLAG_HOME_TAB:
                mViewPager.setCurrentItem(0, false);
                break;
            case FLAG_MESSAGE_TAB:
                mViewPager.setCurrentItem(1, false);
                break;
            case FLAG_ME_TAB:
                mViewPager.setCurrentItem(2, false);
                break;
            // FLAG_HOME_SERVICE from gotoAllServicePage lands here and shows page 0.
            default:
                mViewPager.setCurrentItem(0, false);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Back never reaches the default handling; it always shows the exit dialog and consumes
        // the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitConfirmDialog();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    private void showExitConfirmDialog() {
        String title = getString(R.string.text_message);
        DoubleBtnConfirmDialog.DoubleBtnClickListener listener = createExitConfirmListener();
        showNormalDialog(title, listener);
    }

    @NonNull
    private DoubleBtnConfirmDialog.DoubleBtnClickListener createExitConfirmListener() {
        return new DoubleBtnConfirmDialog.DoubleBtnClickListener() {
            @Override
            public void onConfirm() {
                doOnConfirm();
            }

            @Override
            public void onCancel() {
                doOnCancel();
            }
        };
    }

    private void doOnCancel() {
        //do nothing
    }

    private void doOnConfirm() {
        //退出应用前清理资源
        HRetrofitCreator.clearResourceBeforeExitApp();
        // Runs after the network cleanup, so the cleanup happens before any activity is finished.
        AppManager.finishAllActivity();
    }

    @Override
    public MainComponent getComponent() {
        // A new component is assembled on each call from the activity module, the application
        // component and a new MainModule.
        return DaggerMainComponent.builder()
                .activityModule(getActivityModule())
                .applicationComponent(getApplicationComponent())
                .mainModule(new MainModule())
                .build();
    }

    @Override
    public void onNeedUpdateVersion(boolean needUpdate) {
        Timber.d("receive app update notify: %s", needUpdate);
        // Update notices and robot messages drive the same badge toggle, so whichever arrives last
        // sets its state.
        showUnreadBadge(needUpdate);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs whether or not the logged-in branch registered these listeners and the receiver.
        UpdateManager.getUpdateManager().removeOnNeedUpdateVersionListener(this);
        RobotMsgReceiver.removeMsgListener(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(newMsgReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ / QQ空间 分享结果
        if (requestCode == 10103 || requestCode == 10104) {
            // These request codes are passed to the Tencent SDK with ShareManager as listener
            // before the default handling in super.
            Tencent.onActivityResultData(requestCode, resultCode, data, ShareManager.getInstance(this));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void gotoAllServicePage() {
        // FLAG_HOME_SERVICE has no case in selectTab, so this shows the home page through the
        // default branch.
        selectTab(FLAG_HOME_SERVICE);
    }

    @Override
    public MainActivity getActivity() {
        return MainActivity.this;
    }

    @Override
    public void gotoScanQrcodeActivityForResult(int forRes) {
    }

    @Override
    public void gotoShareActivityForResult(int forRes) {
    }

    @Override
    public void onNewMsg(int robotMessageUnreadCount, String content) {
        Timber.d("receive new custom service msg : %d", robotMessageUnreadCount);
        // Any positive robot-message count asks for the badge; zero asks to hide it.
        showUnreadBadge(robotMessageUnreadCount > 0);
    }

    @Override
    public void returnToMainActivity() {
        //do nothing
    }

    @Override
    public void openUriActivity(Intent intent) {
        //do nothing
    }

    @Override
    public void clearTopWebActivity() {
        //do nothing
    }
}
