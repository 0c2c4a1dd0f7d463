/*
 * Keeps a paged list of trades, fetched from the repository PAGE_SIZE rows at a time and
 * optionally filtered by pay type. Every request goes through load, which sets the loading flag
 * and hands the reply to handleTradeList. Page 1 replaces the list, later pages are appended, and
 * each trade is joined to the stats entry of its own day. page, hasMore and loading carry the
 * paging state between calls, and renderTrades always gets a copy of the list. setView must be
 * called first, because every path writes to the view.
 */
package in.fenmevan.nearbymerchant.presenter;

import com.cyrabex.essential.reactive.ExecutorTransformer;

import in.fenmevan.nearbymerchant.data.entity.pay.TradeListEntity;
import in.fenmevan.nearbymerchant.data.repository.UserDataRepository;
import in.fenmevan.nearbymerchant.model.NewTradeModel;
import in.fenmevan.nearbymerchant.view.TradeListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * The trade list: pages of the server's trades, newest first, each with the totals of its day,
 * optionally of one pay type.
 */
public class TradeListPresenter extends BaseListPresenter {
    static final int PAGE_SIZE = 20;

    private final UserDataRepository userDataRepository;
    private final ExecutorTransformer executorTransformer;
    private TradeListView view;

    private final List<NewTradeModel> trades = new ArrayList<>();
    private String payType = "";
    /**
     * The last page that arrived; loadMore asks for the one after it.
     */
    private int page = 1;
    /**
     * Recomputed after each successful page. A short page ends paging.
     */
    private boolean hasMore = true;
    private boolean loading = false;

    @Inject
    public TradeListPresenter(UserDataRepository userDataRepository, ExecutorTransformer executorTransformer) {
        this.userDataRepository = userDataRepository;
        this.executorTransformer = executorTransformer;
    }

    public void setView(TradeListView view) {
        this.view = view;
    }

    /** Shows only the trades of one pay type ("" for all), from the first page. */
    public void setPayType(String payType) {
        this.payType = payType;
        trades.clear();
        // The emptied list is rendered at once, so rows of the former filter disappear before the
        // new reply arrives.
        view.renderTrades(new ArrayList<>(trades), false);
        view.startRefresh();
        load(1, false);
    }

    @Override
    public void refresh() {
        load(1, false);
    }

    /** A new trade came in: reload and mark the rows above the former newest one. */
    public void refreshNewTrades() {
        if (!trades.isEmpty()) {
            // The newest trade code is kept before reloading, so the view can mark the rows that
            // arrive above it.
            view.setPreOrderId(trades.get(0).getTradeCode());
        }
        view.startRefresh();
        load(1, true);
    }

    @Override
    public void loadMore() {
        // Paging is blocked while a request runs, after the last page, and before any trade is in
        // the list.
        if (!loading && hasMore && !trades.isEmpty()) {
            view.setLoadingMoreVisibility(true);
            load(page + 1, false);
        }
    }

    @Override
    public void clickErrorView() {
        view.setErrorPageVisible(false);
        view.setEmptyPageVisible(false);
        view.startRefresh();
        load(1, false);
    }

    private void load(final int reqPage, final boolean showNewPoint) {
        loading = true;
        addSubscription(userDataRepository.getTradeList(reqPage, PAGE_SIZE, payType)
                .compose(executorTransformer.transformer())
                .subscribe(new DefaultSubscriber(view.getContext()) {
                    @Override
                    public void onNext(Object o) {
                        handleTradeList(reqPage, (TradeListEntity) o, showNewPoint);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loading = false;
                        view.stopRefresh();
                        view.setLoadingMoreVisibility(false);
                        // Only a failed first-page load with nothing on screen shows the error
                        // page. Otherwise the rows stay and a toast shows the message.
                        if (reqPage == 1 && trades.isEmpty()) {
                            view.setEmptyPageVisible(false);
                            view.setErrorPageVisible(true);
                        } else {
                            view.showToast(e.getMessage());
                        }
                    }
                }));
    }

    private void handleTradeList(int reqPage, TradeListEntity entity, boolean showNewPoint) {
        loading = false;
        view.stopRefresh();
        view.setLoadingMoreVisibility(false);
        // The list is cleared only once a page-1 reply arrives, so a failed refresh keeps the old
        // rows.
        if (reqPage == 1) {
            trades.clear();
        }
        Map<String, TradeListEntity.StatItem> stats = new HashMap<>();
        if (entity.getStats() != null) {
            for (TradeListEntity.StatItem statItem : entity.getStats()) {
                stats.put(statItem.getDate(), statItem);
            }
        }
        List<TradeListEntity.Trade> pageTrades = entity.getTrades() != null ? entity.getTrades() : new ArrayList<>();
        for (TradeListEntity.Trade trade : pageTrades) {
            // The day key is the first ten characters of sysdtm. A null or shorter sysdtm gives
            // "", so that trade gets null stats, as does any day the stats list lacks.
            String day = trade.getSysdtm() != null && trade.getSysdtm().length() >= 10 ? trade.getSysdtm().substring(0, 10) : "";
            trades.add(new NewTradeModel(trade, stats.get(day)));
        }
        page = reqPage;
        // With PAGE_SIZE 20, a page of 7 rows ends paging. A full page of 20 keeps it open, even
        // if the next request returns nothing.
        hasMore = pageTrades.size() >= PAGE_SIZE;
        view.setErrorPageVisible(false);
        view.setEmptyPageVisible(trades.isEmpty());
        view.renderTrades(new ArrayList<>(trades), showNewPoint);
    }
}
