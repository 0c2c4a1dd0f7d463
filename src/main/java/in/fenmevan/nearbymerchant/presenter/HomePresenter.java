/*
 * Fills the home page: the merchant name comes from the local user cache, and one repository fetch
 * yields the banners and the day's trade totals. setView must come before initBPData or
 * loadDataForBP, since both write straight to the view. loadDataForBP runs the fetch through the
 * injected transformer and registers the subscription with the base presenter through
 * addSubscription. Each emission replaces the banner list and both statistic cards.
 */
package in.fenmevan.nearbymerchant.presenter;

import android.content.Context;

import com.cyrabex.essential.mvp.presenter.BasePresenter;
import com.cyrabex.essential.reactive.ExecutorTransformer;

import in.fenmevan.nearbymerchant.R;
import in.fenmevan.nearbymerchant.data.cache.UserCache;
import in.fenmevan.nearbymerchant.data.repository.UserDataRepository;
import in.fenmevan.nearbymerchant.model.home.Banner;
import in.fenmevan.nearbymerchant.model.home.BannerConfig;
import in.fenmevan.nearbymerchant.model.home.HomeDataCardModel;
import in.fenmevan.nearbymerchant.view.HomeView2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 首页：店名、banner、今日收款金额与笔数
 */
public class HomePresenter extends BasePresenter {

    /** One block of the home page. */
    public static class BlockDataWrapper {
    }

    private final Context context;
    private final UserDataRepository userDataRepository;
    private final ExecutorTransformer executorTransformer;
    private HomeView2 view;
    private HomeView2.HomeInteractionListener interactionListener;

    @Inject
    public HomePresenter(Context context, UserDataRepository userDataRepository, ExecutorTransformer executorTransformer) {
        this.context = context;
        this.userDataRepository = userDataRepository;
        this.executorTransformer = executorTransformer;
    }

    public void setView(HomeView2 view) {
        this.view = view;
    }

    public void setInteractionListener(HomeView2.HomeInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    public void initBPData() {
        view.showMerchantName(UserCache.getInstance(context).getShopName());
    }

    /**
     * Pass false for a silent reload. hideLoading is still called on both success and error, so
     * the view must accept it without a matching showLoading.
     */
    public void loadDataForBP(boolean showLoading) {
        if (showLoading) {
            view.showLoading();
        }
        addSubscription(userDataRepository.getHomeData()
                .compose(executorTransformer.transformer())
                .subscribe(data -> {
                    view.hideLoading();
                    List<Banner> banners = new ArrayList<>();
                    // When the banner list is null, an empty BannerConfig is still rendered, which
                    // clears any banners shown before.
                    if (data.getBanners() != null) {
                        for (int i = 0; i < data.getBanners().size(); i++) {
                            banners.add(new Banner(data.getBanners().get(i).getImg_url(), data.getBanners().get(i).getLink()));
                        }
                    }
                    view.renderBanner(new BannerConfig(banners));
                    // Shifts the raw amount two decimal places left and prints it without an
                    // exponent. For example, 12345 becomes "123.45" and 5 becomes "0.05". It is
                    // shown with the yuan unit string.
                    String amount = new BigDecimal(data.getTrade_amt()).movePointLeft(2).toPlainString();
                    view.renderStatisticsData(
                            new HomeDataCardModel.CardData(amount, context.getString(R.string.home_unit_yuan)),
                            new HomeDataCardModel.CardData(String.valueOf(data.getTrade_count()),
                                    context.getString(R.string.home_unit_count)));
                }, e -> {
                    view.hideLoading();
                    // The throwable's message is shown as is and can be null when it carries none.
                    view.showToast(e.getMessage());
                }));
    }
}
