/*
 * Wraps one trade and its day's totals for the trade list, reading most values straight from the
 * trade and computing the day header once in the constructor.
 */
package in.fenmevan.nearbymerchant.model;

import android.text.TextUtils;

import in.fenmevan.nearbymerchant.data.entity.pay.TradeListEntity;

import java.util.List;

/**
 * One row of the trade list: a trade and the totals of its day.
 */
public class NewTradeModel {
    private final TradeListEntity.Trade trade;
    private final TradeListEntity.StatItem statItem;
    private final long headerId;

    public NewTradeModel(TradeListEntity.Trade trade, TradeListEntity.StatItem statItem) {
        this.trade = trade;
        this.statItem = statItem;
        String day = trade.getSysdtm() == null ? "" : trade.getSysdtm();
        // The first ten characters, a yyyy-MM-dd day, lose their dashes and become a number of the
        // form yyyyMMdd; a null or shorter time gives 0, and any other non-digit there makes
        // parseLong throw.
        this.headerId = day.length() >= 10 ? Long.parseLong(day.substring(0, 10).replace("-", "")) : 0;
    }

    /** Rows of one day share a header: the day as yyyyMMdd. */
    public long getHeaderId() {
        return headerId;
    }

    public TradeListEntity.StatItem getStatItem() {
        return statItem;
    }

    public String getTradeCode() {
        return trade.getOrderId();
    }

    public String getTradeType() {
        return trade.getTradeType();
    }

    public String getBusinessCode() {
        // Null becomes "", which isPrepay then compares against its two codes.
        return trade.getBusicd() == null ? "" : trade.getBusicd();
    }

    public String getPayTypeLogo() {
        return trade.getPayTypeLogo();
    }

    public String getStaticCode() {
        return trade.getStaticCode();
    }

    public boolean isShowStaticCode() {
        // TextUtils.isEmpty treats null and "" alike.
        return !TextUtils.isEmpty(trade.getStaticCode());
    }

    public boolean isPrepay() {
        // True only for two fixed business codes.
        return TextUtils.equals("700000", getBusinessCode()) || TextUtils.equals("700003", getBusinessCode());
    }

    public long getTxAmt() {
        return trade.getTxamt();
    }

    /** The amount before discounts. */
    public long getPrepayAmt() {
        return trade.getOrderAmt();
    }

    public String getUserName() {
        return trade.getUserName();
    }

    /** The time of day, HH:mm. */
    public String getOrderTime() {
        String time = trade.getSysdtm();
        // Characters 11 to 15 of "yyyy-MM-dd HH:mm:ss" are HH:mm; a null or shorter time is
        // returned unchanged.
        return time != null && time.length() >= 16 ? time.substring(11, 16) : time;
    }

    public String getDescription() {
        return trade.getDescription();
    }

    public List<TradeListEntity.Tag> getTags() {
        return trade.getTags();
    }
}
