/*
 * Hosts the trade-list fragment and hands it a dependency graph. onCreateFragment supplies the
 * fragment; getComponent assembles the graph from the application component, this activity's
 * module and a new MainModule.
 */
package in.fenmevan.nearbymerchant.ui.activity.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyrabex.essential.di.HasComponent;
import com.cyrabex.essential.ui.BaseFragment;

import in.fenmevan.nearbymerchant.R;
import in.fenmevan.nearbymerchant.di.components.DaggerMainComponent;
import in.fenmevan.nearbymerchant.di.components.ManageComponent;
import in.fenmevan.nearbymerchant.di.modules.MainModule;
import in.fenmevan.nearbymerchant.ui.activity.ComponentBaseActivity;
import in.fenmevan.nearbymerchant.ui.fragment.pay.TradeListFragment;

/**
 * 流水: the shop's trades grouped by day.
 */
public class TradeListActivity extends ComponentBaseActivity implements HasComponent<ManageComponent> {

    public static Intent getCallingIntent(Context context) {
        return new Intent(context, TradeListActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the sibling screens, this onCreate sets no layout and no title; it only adds the
        // back arrow that calls finish().
        appBar.setLeftNavigation(R.drawable.btn_back_orange, view -> finish());
    }

    @Override
    protected BaseFragment onCreateFragment() {
        return TradeListFragment.newInstance();
    }

    @Override
    public ManageComponent getComponent() {
        // Each call builds a new graph, so callers that ask twice get two separate instances.
        return DaggerMainComponent.builder()
                .activityModule(getActivityModule())
                .applicationComponent(getApplicationComponent())
                .mainModule(new MainModule())
                .build();
    }
}
