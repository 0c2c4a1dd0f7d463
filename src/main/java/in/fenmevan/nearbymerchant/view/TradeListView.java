/*
 * List screen that renders trades with a showNewPoint flag and accepts a pre-order id.
 */
package in.fenmevan.nearbymerchant.view;

import in.fenmevan.nearbymerchant.model.NewTradeModel;

import java.util.List;

public interface TradeListView extends BaseListView {

    void renderTrades(List<NewTradeModel> trades, boolean showNewPoint);

    void setPreOrderId(String preOrderId);
}
