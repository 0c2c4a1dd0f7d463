/*
 * Login response holding the same items UserCache stores: user id, shop name, mobile, op uid and
 * op name, both pay urls, and whether a manage password exists. Getters only; a missing flag reads
 * false.
 */
package in.fenmevan.nearbymerchant.data.entity;

public class LoginEntity {
    private String userid;
    private String shopname;
    private String mobile;
    private String opuid;
    private String opname;
    private String pay_url;
    private String pay_trade_query_url;
    private boolean has_manage_pwd;

    public String getUserid() {
        return userid;
    }

    public String getShopname() {
        return shopname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOpuid() {
        return opuid;
    }

    public String getOpname() {
        return opname;
    }

    public String getPay_url() {
        return pay_url;
    }

    public String getPay_trade_query_url() {
        return pay_trade_query_url;
    }

    public boolean isHas_manage_pwd() {
        return has_manage_pwd;
    }
}
