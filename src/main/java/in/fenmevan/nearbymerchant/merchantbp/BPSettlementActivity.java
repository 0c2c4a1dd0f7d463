/*
 * Shows settlement records in a list. onCreate binds views, injects the repository and sets up an
 * empty adapter, and onPostCreate then calls loadSettlements. That method zips four settlement
 * requests: type 1 for the current month, the previous month and two months back, plus type 2 for
 * two months back. The results are merged into one list in that order and passed to the adapter.
 * Work is subscribed on the io scheduler and observed on the main thread.
 */
package in.fenmevan.nearbymerchant.merchantbp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrabex.base.lib.utils.DateUtil;
import com.cyrabex.essential.di.HasComponent;
import com.cyrabex.essential.mvp.Interaction;
import com.cyrabex.essential.ui.NearFragment;

import in.fenmevan.nearbymerchant.R;
import in.fenmevan.nearbymerchant.data.entity.SettlementRepEntity;
import in.fenmevan.nearbymerchant.data.repository.UserDataRepository;
import in.fenmevan.nearbymerchant.di.components.DaggerMainComponent;
import in.fenmevan.nearbymerchant.di.components.MainComponent;
import in.fenmevan.nearbymerchant.di.modules.MainModule;
import in.fenmevan.nearbymerchant.merchantbp.adapter.BPSettlementAdapter;
import in.fenmevan.nearbymerchant.presenter.DefaultSubscriber;
import in.fenmevan.nearbymerchant.ui.activity.ComponentBaseActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BPSettlementActivity extends ComponentBaseActivity  implements HasComponent<MainComponent>,
        Interaction {

    /**
     * Created in onCreate with an empty list; loadSettlements replaces its data once all four
     * responses arrive.
     */
    private BPSettlementAdapter settlementAdapter;
    @BindView(R.id.activity_bp_settlement_rv) RecyclerView mRecyclerView;
    @Inject UserDataRepository userDataRepository;

    private int page = 1;

    @Nullable
    @Override
    protected NearFragment onCreateFragment() {
        // Returning null means no fragment is hosted; the activity's own layout is the content.
        return null;
    }

    public static Intent getCallingIntent(Context context){
        return new Intent(context, BPSettlementActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasAppBar(true);
        setContentView(R.layout.activity_bpsettlement);
        // Views are bound and the repository injected here, in onCreate, so both are ready when
        // onPostCreate starts the load.
        ButterKnife.bind(this);
        getComponent().inject(this);
        appBar.setTitle("结算");
        appBar.setRightText("明细");
        appBar.setTitleColor(ContextCompat.getColor(this, R.color.color_333));
        appBar.setRightClickListener(v->{
        });
        settlementAdapter = new BPSettlementAdapter(new ArrayList<>(0));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(settlementAdapter);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle saveInstanceState) {
        super.onPostCreate(saveInstanceState);
        // Loading starts only after onCreate has finished creating the adapter and injecting
        // userDataRepository.
        loadSettlements();
    }

    private void loadSettlements() {
        // All three months are "yyyy-MM" strings; getDateBeforeMonth(1, …) and (2, …) give the
        // months one and two before the current one.
        String curMonth = DateUtil.getNowDateStr("yyyy-MM");
        String lastMonth = DateUtil.getDateBeforeMonth(1, "yyyy-MM");
        String lastSecondMonth = DateUtil.getDateBeforeMonth(2, "yyyy-MM");

        // zip emits only after each of the four sources has emitted, and an error from any one of
        // them sends the whole load to onError with nothing shown.
        Observable.zip(userDataRepository.getSettlement(1, curMonth),
                userDataRepository.getSettlement(1, lastMonth),
                userDataRepository.getSettlement(1, lastSecondMonth),
                userDataRepository.getSettlement(2, lastSecondMonth),
                (curEntity, lastEntity, lastSecondEntity, businessEntity) -> {
                    // The merged order is the current month, the previous month, two months back,
                    // then the type 2 entries; a null getData() would make addAll throw, which
                    // reaches onError.
                    List<SettlementRepEntity.SettlementDataEntity> data = new ArrayList<>(0);
                    data.addAll(curEntity.getData());
                    data.addAll(lastEntity.getData());
                    data.addAll(lastSecondEntity.getData());
                    data.addAll(businessEntity.getData());
                    return data;
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber(getApplicationContext()){
                    @Override
                    public void onNext(Object o) {
                        // The unchecked cast relies on the zip function above returning this list
                        // type.
                        List<SettlementRepEntity.SettlementDataEntity> data = (List<SettlementRepEntity.SettlementDataEntity>) o;
                        handleSettlements(data);
                    }

                    public void handleSettlements(List<SettlementRepEntity.SettlementDataEntity> data) {
                        super.onNext(data);
                        // The entire merged list is handed to the adapter in one call.
                        settlementAdapter.refreshData(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The failure message is shown as a toast after DefaultSubscriber's own
                        // error handling runs.
                        BPSettlementActivity.this.showToast(e.getMessage());
                    }
                });
    }

    @Override
    public MainComponent getComponent() {
        // A new MainComponent is built on every call; onCreate calls it once for injection.
        return DaggerMainComponent.builder()
                .activityModule(getActivityModule())
                .applicationComponent(getApplicationComponent())
                .mainModule(new MainModule())
                .build();
    }
}
