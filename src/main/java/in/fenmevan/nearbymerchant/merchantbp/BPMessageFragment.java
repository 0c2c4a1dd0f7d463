/*
 * Shows a paged message list with pull-to-refresh and loading of more items when the list reaches
 * its bottom. onViewCreated starts a full load, and loadMessages then either replaces the
 * adapter's contents (forceReload) or appends to them. The loadingMore flag is shared with the
 * scroll listener so that only one append request runs at a time. A full load also saves the first
 * message's timestamp, in seconds, through spManager, and setupViews reads it back the next time
 * the view is built. Each request's Subscription is handed to the presenter.
 */
package in.fenmevan.nearbymerchant.merchantbp;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyrabex.base.lib.manager.SpManager;
import com.cyrabex.base.lib.utils.DateUtil;
import com.cyrabex.base.lib.utils.ScreenUtil;
import com.cyrabex.essential.reactive.ExecutorTransformer;
import com.cyrabex.essential.ui.BaseFragment;
import com.cyrabex.essential.widget.AppBar;

import in.fenmevan.nearbymerchant.R;
import in.fenmevan.nearbymerchant.data.entity.MessageListEntity;
import in.fenmevan.nearbymerchant.data.repository.MessageDataRepository;
import in.fenmevan.nearbymerchant.di.components.MainComponent;
import in.fenmevan.nearbymerchant.merchantbp.adapter.BPHomeMessageAdapter;
import in.fenmevan.nearbymerchant.presenter.DefaultSubscriber;

import java.util.ArrayList;

import javax.inject.Inject;

import rx.Subscription;

import timber.log.Timber;

public class BPMessageFragment extends BaseFragment<BPMessagePresenter> {
    @Inject
    MessageDataRepository messageDataRepository;
    @Inject
    ExecutorTransformer executorTransformer;
    @Inject
    SpManager spManager;

    private Unbinder unbinder;

    @BindView(R.id.appbar)
    AppBar mAppBar;
    @BindView(R.id.fg_bp_msg_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_empty)
    TextView mEmptyView;
    @BindView(R.id.fg_bp_msg_swl)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private BPHomeMessageAdapter messageAdapter;
    /**
     * Sent as the page size with every request, for full reloads and appends alike.
     */
    private final int pageSize = 15;
    /**
     * Set by the scroll listener when it starts an append and cleared when that request succeeds
     * or fails; it blocks a second append while one is pending and tells onError which UI to keep.
     */
    private boolean loadingMore = false;

    public static BPMessageFragment newInstance() {
        return new BPMessageFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection happens in onAttach because onCreateView calls setupViews, which already reads
        // spManager.
        getComponent(MainComponent.class).inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bpmessage, container, false);
        // Binding has to come before any use of mAppBar, mRecyclerView and the other bound fields;
        // the Unbinder is kept so onDestroyView can release them.
        unbinder = ButterKnife.bind(this, view);
        mAppBar.setTitle("通知");
        mAppBar.setTitleColor(getContext().getResources().getColor(R.color.color_333));
        setupViews();
        // On KitKat and above, the placeholder view is given the status bar's height so the
        // content below it starts under the bar; the cast assumes its parent is a LinearLayout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View fakeStatusBarView = view.findViewById(R.id.fake_statusbar_view);
            LinearLayout.LayoutParams fakeViewLayoutParams = (LinearLayout.LayoutParams)fakeStatusBarView.getLayoutParams();
            fakeViewLayoutParams.height = ScreenUtil.getStatusBarHeight(getContext());
            fakeStatusBarView.setLayoutParams(fakeViewLayoutParams);
        }
        return view;
    }

    private void setupViews() {
        // 秒级时间戳
        long latestSysMsgSecTimestamp = spManager.getLong("long_timestamp_latest_system_msg", System.currentTimeMillis() / 1000);
        // The adapter starts with an empty list, and the first full load fills it.
        messageAdapter = new BPHomeMessageAdapter(new ArrayList<>(0), latestSysMsgSecTimestamp);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(messageAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(view, 1) is false once the list cannot scroll further down.
                // The check runs on scroll-state changes, not on every onScrolled, and the
                // loadingMore guard stops repeated bottom hits from starting parallel appends.
                if (!ViewCompat.canScrollVertically(recyclerView, 1) && !loadingMore) {
                    loadingMore = true;
                    Timber.d("Loading more...");
                    loadMessages(false);
                }
            }
        });
        mSwipeRefreshLayout.setColorSchemeResources(R.color.palette_orange);
        // A pull-down reloads from the first page and replaces the list instead of appending.
        mSwipeRefreshLayout.setOnRefreshListener(() -> loadMessages(true));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load is a full reload, started after onCreateView has bound the views and set
        // the adapter.
        loadMessages(true);
    }

    private void loadMessages(final boolean forceReload) {
        int reqPage = 1;
        if (!forceReload) {
            reqPage = messageAdapter.getItemCount() + 1;
        }

        // executorTransformer's transformer is composed in before subscribing, and results arrive
        // in the anonymous DefaultSubscriber below.
        Subscription subscription = messageDataRepository.getMessageList(reqPage, pageSize)
                .compose(executorTransformer.transformer())
                .subscribe(new DefaultSubscriber(getContext()) {
                    @Override
                    public void onNext(Object o) {
                        // onNext receives a plain Object, so the cast assumes the repository emits
                        // MessageListEntity.
                        MessageListEntity messageListEntity = (MessageListEntity) o;
                        handleMessageList(messageListEntity);
                    }

                    public void handleMessageList(MessageListEntity messageListEntity) {
                        super.onNext(messageListEntity);
                        SwipeRefreshLayout swipeRefreshLayout = mSwipeRefreshLayout;
                        // The spinner is stopped one second later, on success and on error alike.
                        // The view is copied to a local first, so the lambda uses the view
                        // captured now rather than reading the field when it runs.
                        swipeRefreshLayout.postDelayed(() -> swipeRefreshLayout.setRefreshing(false),
                                1000);
                        if (forceReload) {
                            if (messageListEntity.getMessages() != null && messageListEntity.getMessages().size() > 0) {
                                // The first item's "yyyy-MM-dd HH:mm:ss" string is converted to
                                // milliseconds and then divided by 1000, so it matches the seconds
                                // value read in setupViews.
                                String latestSysMsgTimestamp = messageListEntity.getMessages().get(0).getTimestamp();
                                // A null or empty timestamp leaves the stored value as it was.
                                if (!TextUtils.isEmpty(latestSysMsgTimestamp)) {
                                    long latestSysMsgSecTimestamp = DateUtil.strToLong(latestSysMsgTimestamp, "yyyy-MM-dd HH:mm:ss") / 1000;
                                    spManager.save("long_timestamp_latest_system_msg", latestSysMsgSecTimestamp);
                                }

                                mRecyclerView.setVisibility(View.VISIBLE);
                                mEmptyView.setVisibility(View.GONE);
                                messageAdapter.setData(messageListEntity.getMessages());
                            } else {
                                // A full load that returns a null or empty list shows the empty
                                // view instead of the list.
                                mRecyclerView.setVisibility(View.GONE);
                                mEmptyView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // The append path passes whatever list arrived to addData, then clears
                            // loadingMore so the next time the bottom is reached a request can
                            // start again.
                            messageAdapter.addData(messageListEntity.getMessages());
                            loadingMore = false;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // When the failed request was an append, the list already shown stays
                        // visible; a failed full load swaps it for the empty view.
                        if (!loadingMore) {
                            mRecyclerView.setVisibility(View.GONE);
                            mEmptyView.setVisibility(View.VISIBLE);
                        }
                        SwipeRefreshLayout swipeRefreshLayout = mSwipeRefreshLayout;
                        swipeRefreshLayout.postDelayed(() -> swipeRefreshLayout.setRefreshing(false),
                                1000);
                        String message = e.getMessage();
                        // Append failures get the "load more failed" prefix on the toast and clear
                        // the flag, so scrolling can retry.
                        if (loadingMore) {
                            message = "加载更多失败，" + message;
                            loadingMore = false;
                        }
                        BPMessageFragment.this.showToast(message);
                    }
                });
        presenter.addSubscription(subscription);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references that were bound in onCreateView.
        unbinder.unbind();
    }
}
