/*
 * Holds an income-detail response: a top-level int amount plus a list of income records. Each
 * record has its own int amount, a creation time kept as a string, an action-type code and a
 * serial string. These are plain holders with no logic.
 */
package in.fenmevan.nearbymerchant.data.entity;

import java.util.List;

public class IncomeDetailRepEntity {
    private int amt;
    /**
     * Stays null until set, so callers should check it before iterating.
     */
    private List<IncomeEntity> data;

    public int getAmt() {
        return amt;
    }

    public void setAmt(int amt) {
        this.amt = amt;
    }

    public List<IncomeEntity> getData() {
        return data;
    }

    public void setData(List<IncomeEntity> data) {
        this.data = data;
    }

    /**
     * Holds one entry of the list. Its amount is an int and carries no fractional part.
     */
    public static class IncomeEntity {
        private int amt;
        private String ctime;
        private int action_type;
        private String biz_sn;

        public int getAmt() {
            return amt;
        }

        public void setAmt(int amt) {
            this.amt = amt;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public int getAction_type() {
            return action_type;
        }

        public void setAction_type(int action_type) {
            this.action_type = action_type;
        }

        public String getBiz_sn() {
            return biz_sn;
        }

        public void setBiz_sn(String biz_sn) {
            this.biz_sn = biz_sn;
        }
    }
}
