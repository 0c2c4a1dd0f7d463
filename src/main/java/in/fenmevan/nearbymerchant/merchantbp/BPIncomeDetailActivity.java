/*
 * Shows a list of income entries gathered from four repository requests. onCreate sets up the app
 * bar, binds the RecyclerView, injects the repository and attaches an empty adapter. onPostCreate
 * then starts the load. The four requests run on an IO thread and are zipped into a single list,
 * and the adapter is refreshed with that list on the main thread. A loading indicator covers the
 * request and is hidden on both success and error.
 */
package in.fenmevan.nearbymerchant.merchantbp;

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
import in.fenmevan.nearbymerchant.data.entity.IncomeDetailRepEntity;
import in.fenmevan.nearbymerchant.data.repository.UserDataRepository;
import in.fenmevan.nearbymerchant.di.components.DaggerMainComponent;
import in.fenmevan.nearbymerchant.di.components.MainComponent;
import in.fenmevan.nearbymerchant.di.modules.MainModule;
import in.fenmevan.nearbymerchant.merchantbp.adapter.BPIncomeAdapter;
import in.fenmevan.nearbymerchant.presenter.DefaultSubscriber;
import in.fenmevan.nearbymerchant.ui.activity.ComponentBaseActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements HasComponent so getComponent() can build the Dagger component that injects this
 * activity.
 */
public class BPIncomeDetailActivity extends ComponentBaseActivity implements HasComponent<MainComponent>, Interaction {

    @BindView(R.id.activity_bp_income_detail_rv)
    RecyclerView mRecyclerView;

    @Inject
    UserDataRepository userDataRepository;

    private BPIncomeAdapter incomeAdapter;

    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasAppBar(true);
        setContentView(R.layout.activity_bpincome_detail);
        ButterKnife.bind(this);
        // getComponent() builds a fresh component on each call rather than caching one.
        getComponent().inject(this);
        appBar.setLeftNavigation(R.drawable.btn_back_orange, view -> finish());
        appBar.setTitle("收入明细");
        appBar.setTitleColor(ContextCompat.getColor(this, R.color.color_333));
        // The adapter starts with an empty list. Rows appear only after refreshData is called from
        // the load.
        incomeAdapter = new BPIncomeAdapter(new ArrayList<>(0));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(incomeAdapter);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        loadIncomeDetails();
    }

    @Override
    protected NearFragment onCreateFragment() {
        return null;
    }

    /**
     * Month strings use the yyyy-MM format. month is the current month, month1 is one month back
     * and month2 is two months back. The first argument is 1 for all three months, and a fourth
     * request uses 2 with month2.
     */
    private void loadIncomeDetails() {
        String month = DateUtil.getNowDateStr("yyyy-MM");
        String month1 = DateUtil.getDateBeforeMonth(1,"yyyy-MM");
        String month2 = DateUtil.getDateBeforeMonth(2,"yyyy-MM");
        showLoading();
        // zip emits once, only after all four responses arrive. The list order is current month,
        // then month1, then month2 with 1, then month2 with 2. If any request fails, onError runs
        // and nothing is shown.
        Observable.zip(
                userDataRepository.getIncomeDetail(1, month),
                userDataRepository.getIncomeDetail(1, month1),
                userDataRepository.getIncomeDetail(1, month2),
                userDataRepository.getIncomeDetail(2, month2),
                (incomeDetailRepEntity, incomeDetailRepEntity2, incomeDetailRepEntity3, incomeDetailRepEntity4) -> {
                    List<IncomeDetailRepEntity.IncomeEntity> list = new ArrayList<>(0);
                    list.addAll(incomeDetailRepEntity.getData());
                    list.addAll(incomeDetailRepEntity2.getData());
                    list.addAll(incomeDetailRepEntity3.getData());
                    list.addAll(incomeDetailRepEntity4.getData());
                    return list;
                }
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber(getApplicationContext()) {
                    @Override
                    public void onNext(Object o) {
                        // The cast is unchecked because DefaultSubscriber is used raw; it holds
                        // because the zip function always returns this list type.
                        List<IncomeDetailRepEntity.IncomeEntity> list = (List<IncomeDetailRepEntity.IncomeEntity>) o;
                        super.onNext(list);
                        // hideLoading runs in both onNext and onError, pairing with the
                        // showLoading call above.
                        BPIncomeDetailActivity.this.hideLoading();
                        incomeAdapter.refreshData(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        BPIncomeDetailActivity.this.hideLoading();
                        BPIncomeDetailActivity.this.showToast(e.getMessage());
                    }
                });
    }

    @Override
    public MainComponent getComponent() {
        return DaggerMainComponent.builder()
                .activityModule(getActivityModule())
                .applicationComponent(getApplicationComponent())
                .mainModule(new MainModule())
                .build();
    }
}
