/*
 * Holds one page of the trade list answer: the trades and one statistics row per date.
 * NearService.getTradeList returns it inside a ResponseDataWrapper, and
 * UserDataRepository.getTradeList unwraps it. Every type here has only getters and no setters or
 * constructors taking values, so nothing in this code sets a field; values must be filled from
 * outside the class.
 */
package in.fenmevan.nearbymerchant.data.entity.pay;

import java.util.List;

public class TradeListEntity {
    /**
     * Either list stays null when nothing fills it, because neither field has a default, so
     * callers must check for null before iterating.
     */
    private List<Trade> trades;
    private List<StatItem> stats;

    public List<Trade> getTrades() {
        return trades;
    }

    public List<StatItem> getStats() {
        return stats;
    }

    public static class Trade {
        private String orderId;
        private String tradeType;
        private String busicd;
        private String payTypeLogo;
        private String staticCode;
        /**
         * Each trade carries two separate long amounts; nothing here links txamt to orderAmt or
         * fixes their unit.
         */
        private long txamt;
        private long orderAmt;
        private String userName;
        /**
         * The time is kept as the raw string and is not parsed here.
         */
        private String sysdtm;
        private String description;
        /**
         * May be null like the other lists; each Tag is a plain text and colour pair.
         */
        private List<Tag> tags;

        public String getOrderId() {
            return orderId;
        }

        public String getTradeType() {
            return tradeType;
        }

        public String getBusicd() {
            return busicd;
        }

        public String getPayTypeLogo() {
            return payTypeLogo;
        }

        public String getStaticCode() {
            return staticCode;
        }

        public long getTxamt() {
            return txamt;
        }

        public long getOrderAmt() {
            return orderAmt;
        }

        public String getUserName() {
            return userName;
        }

        public String getSysdtm() {
            return sysdtm;
        }

        public String getDescription() {
            return description;
        }

        public List<Tag> getTags() {
            return tags;
        }
    }

    /**
     * One statistics row keyed by a date string; nothing checks its totals against the trades on
     * the same page.
     */
    public static class StatItem {
        private String date;
        private int totalNum;
        private long totalAmt;
        private long orderAmt;

        public String getDate() {
            return date;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public long getTotalAmt() {
            return totalAmt;
        }

        public long getOrderAmt() {
            return orderAmt;
        }
    }

    /**
     * Both values are plain strings; the colour is not parsed or checked here.
     */
    public static class Tag {
        private String text;
        private String color;

        public String getText() {
            return text;
        }

        public String getColor() {
            return color;
        }
    }
}
