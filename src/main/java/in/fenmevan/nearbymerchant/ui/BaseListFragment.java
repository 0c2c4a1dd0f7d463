/*
 * Base fragment for paged lists. It inflates a shared layout with a SwipeRefreshLayout around a
 * RecyclerView, plus empty, error and load-more views. Refresh, load-more and clicks on the error
 * or empty page are handed to the presenter of type M. The presenter drives the screen back
 * through the BaseListView callbacks, toggling the spinner, the load-more indicator and the empty
 * and error pages. A scroll listener allows pull-to-refresh only at the top, requests more data
 * near the end, and pauses Fresco image loading while the list moves.
 */
package in.fenmevan.nearbymerchant.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.cyrabex.essential.ui.BaseFragment;
import com.cyrabex.essential.ui.anim.SlideInRightAnimator;
import com.rey.material.widget.ProgressView;

import in.fenmevan.nearbymerchant.R;
import in.fenmevan.nearbymerchant.presenter.BaseListPresenter;
import in.fenmevan.nearbymerchant.view.BaseListView;

public class BaseListFragment<M extends BaseListPresenter> extends BaseFragment<M> implements BaseListView {

    /**
     * Binding from onCreateView; unbinding it in onDestroyView nulls the bound view fields, which
     * the posted refresh tasks check for.
     */
    protected Unbinder unbinder;
    @BindView(R.id.rv_base_list_fragment)
    public RecyclerView rvBaseListFragment;
    @BindView(R.id.common_empty_view)
    public View emptyView;
    @BindView(R.id.common_tv_empty)
    public TextView tvEmpty;
    /**
     * Optional binding, since the layout may lack this container; setEmptyView does nothing when
     * it is absent.
     */
    @Nullable
    @BindView(R.id.fl_content_root)
    public FrameLayout flContentRoot;
    @BindView(R.id.common_error_view)
    public View errorView;
    @BindView(R.id.pv_loadmore)
    public ProgressView pvLoadmore;
    @BindView(R.id.srl_base_list_fragment)
    public SwipeRefreshLayout srlBaseListFragment;
    /**
     * Set in onActivityCreated; the scroll listener reads visible positions from it, so it must
     * exist before any scroll event.
     */
    public LinearLayoutManager layoutManager;
    /**
     * Created in onActivityCreated on the main thread; startRefresh and stopRefresh post to it and
     * so depend on that having run first.
     */
    private Handler handler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        srlBaseListFragment.setColorSchemeResources(R.color.palette_orange);

        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip a full
        // re-layout.
        rvBaseListFragment.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        rvBaseListFragment.setLayoutManager(layoutManager);

        SlideInRightAnimator slideInRightAnimator = new SlideInRightAnimator();
        slideInRightAnimator.setInterpolator(new DecelerateInterpolator());
        // New items slide in from the right over 300 ms with a decelerating curve.
        slideInRightAnimator.setAddDuration(300);
        rvBaseListFragment.setItemAnimator(slideInRightAnimator);


        srlBaseListFragment.setOnRefreshListener(this::refreshData);
        rvBaseListFragment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastItem = layoutManager.findLastVisibleItemPosition();
                int firstItem = layoutManager.findFirstCompletelyVisibleItemPosition();
                int scrollOffset = rvBaseListFragment.computeVerticalScrollOffset();

                // Pull-to-refresh stays enabled only while the first item is fully visible or the
                // offset is zero. Elsewhere it is disabled so a downward drag scrolls the list,
                // except during a running refresh, which keeps it enabled.
                if (firstItem == 0 || scrollOffset == 0) {
                    enableSwipeRefreshLayout();
                } else {
                    if (!srlBaseListFragment.isRefreshing()) {
                        srlBaseListFragment.setEnabled(false);
                    }
                }

                // Requests more once the last visible position reaches the second-to-last item
                // while scrolling down. For example, with 20 items, position 18 or later and dy >
                // 0 triggers it, and it can trigger again on each such scroll event.
                if (lastItem >= (layoutManager.getItemCount() - 2) && dy > 0) {
                    loadMoreData();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image loading resumes only when scrolling settles; dragging and flinging both
                // pause it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    resumeImageLoading();
                } else {
                    pauseImageLoading();
                }
            }
        });

        handler = new Handler();
    }

    public void enableSwipeRefreshLayout() {
        srlBaseListFragment.setEnabled(true);
    }

    protected void loadMoreData() {
        presenter.loadMore();
    }

    public void refreshData() {
        presenter.refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != unbinder) {
            unbinder.unbind();
        }
    }

    @Override
    public void startRefresh() {
        // Posted instead of set directly, so it runs on the main thread after the current message;
        // the null check covers a view unbound in between.
        handler.post(() -> {
            if (srlBaseListFragment != null)
                srlBaseListFragment.setRefreshing(true);
        });
    }

    @Override
    public void stopRefresh() {
        handler.post(() -> {
            if (srlBaseListFragment != null)
                srlBaseListFragment.setRefreshing(false);
        });
    }

    @Override
    public void setLoadingMoreVisibility(boolean loadingMoreVisibility) {
        if (loadingMoreVisibility) {
            pvLoadmore.setVisibility(View.VISIBLE);
        } else {
            pvLoadmore.setVisibility(View.GONE);
        }
    }

    @Override
    public void setErrorPageVisible(boolean visible) {
        if (visible) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setEmptyPageVisible(boolean visible) {
        if (visible) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 在子类设置成自己的emptyview后必须加上这句话，否则不生效
     *
     * @param emptyView 空页面
     */
    protected void setEmptyView(View emptyView) {
        // Does nothing without fl_content_root. The new view replaces the emptyView field, and its
        // own common_tv_empty, if present, becomes the target of setEmptyText. It is inserted just
        // before the current last child; with 3 children it goes to index 2. The old empty view
        // stays in the container but is no longer toggled.
        if (flContentRoot != null) {
            this.emptyView = emptyView;
            TextView tv = (TextView) emptyView.findViewById(R.id.common_tv_empty);
            if (tv != null)
                tvEmpty = tv;
            flContentRoot.addView(emptyView, flContentRoot.getChildCount() - 1);
        }
    }

    public void setEmptyText(String str) {
        // Writes to whichever TextView setEmptyView last found, or the layout's own one otherwise.
        tvEmpty.setText(str);
    }

    /**
     * The error page and the empty page both call presenter.clickErrorView, so the presenter
     * treats taps on either the same way.
     */
    @OnClick({R.id.common_error_view})
    public void onClickCommonErrorView() {
        presenter.clickErrorView();
    }

    @OnClick({R.id.common_empty_view})
    public void onClickCommonEmptyView() {
        presenter.clickErrorView();
    }

    private void pauseImageLoading() {
        Fresco.getImagePipeline().pause();
    }

    private void resumeImageLoading() {
        Fresco.getImagePipeline().resume();
    }

}
