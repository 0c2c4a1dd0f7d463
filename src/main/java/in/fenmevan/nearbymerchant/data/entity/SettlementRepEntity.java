/*
 * Settlement records under data, each with a creation time string and an int amount and state; the
 * list is null when absent and the numbers 0.
 */
package in.fenmevan.nearbymerchant.data.entity;

import java.util.List;

public class SettlementRepEntity {
    private List<SettlementDataEntity> data;

    public List<SettlementDataEntity> getData() {
        return data;
    }

    public static class SettlementDataEntity {
        private String ctime;
        private int amt;
        private int state;

        public String getCtime() {
            return ctime;
        }

        public int getAmt() {
            return amt;
        }

        public int getState() {
            return state;
        }
    }
}
