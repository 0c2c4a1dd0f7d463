/*
 * Holds app-wide constants: paging sizes, pay-mode and trade-type codes, response codes, dialog
 * intervals, and base URLs for each backend and environment, grouped under the nested URL classes.
 * The mutable URL fields below start on the ON_LINE set. changeEvnToOnline,
 * changeEnvToOffLineDebug or changeEvnToQA reassign them together. They are process-wide statics
 * read when network creators are built, so the switch must run before those creators are made.
 */
package in.fenmevan.nearbymerchant.data.common;

public class ConstValue {

    public static final int PAGE_NUM_INIT = 0;
    public static final int PAGE_SIZE = 10;
    public static final int PAGE_SIZE_20 = 20;
    public static final String QINIU_FUNC = "near-merchant";

    //qrcode pay mode
    public static final int QRCODE_PAY_MODE = 2;
    //scan pay mode
    public static final int SCAN_PAY_MODE = 1;



    public static final String MODE_OPUSER = "opuser";
    public static final String MODE_MANAGE = "manage";


    /**
     * WeChat and Alipay codes share one numbering, 1 and 2 for WeChat and 3 and 4 for Alipay, so
     * all four stay distinct when compared together.
     */
    public static final int WE_CHAT_QRCODE_PAY = 2;
    public static final int WE_CHAT_SWING_CARD_PAY = 1;


    public static final int ALIPAY_SWING_CARD_PAY = 3;
    public static final int ALIPAY_QRCODE_PAY = 4;


    /**
     * 券活动状态1进行中，2结束
     */
    public static final int COUPON_ACTIVITY_STAT_UNDER_WAY = 1;
    public static final int COUPON_ACTIVITY_STAT_FINISH = 2;

    /**
     * These flags are non-final, so they can be reassigned at runtime, and readers see the current
     * value rather than a constant inlined at compile time.
     */
    public static boolean IS_STORE_ENV = Boolean.TRUE;

    public static boolean MOCK_MODE = Boolean.FALSE;
    public static final String TRADE_TYPE_PAYMENT = "payment";
    public static final String TRADE_TYPE_REFUND = "refund";
    /**
     * Joins both trade types with a comma, for queries that cover payments and refunds at once.
     */
    public static final String TRADE_TYPE_ALL = "payment,refund";

    /**
     * Each nested class lists one backend's base URL for each environment. SERVER_SWIPE_CARD and
     * SERVER_APP_INIT have no matching mutable field here, so the switch methods never touch them.
     */
    public static class URL {


        public class SERVER_HOTFIX {
            public static final String ON_LINE = "http://o.paygate.example";
            public static final String ON_LINE_TEST = "http://203.0.113.6:9180";
            public static final String OFF_LINE_DEBUG = "http://203.0.113.5:9181";


        }

        public class SERVER_SWIPE_CARD {
            public static final String TRADE_API = "http://api.paygate.example/";
            public static final String OPEN_API = "https://0.openapi2.paygate.example/";
        }


        public class SERVER_APP_INIT {
            public static final String ON_LINE = "http://init.paygate.example";
            public static final String ON_LINE_TEST = "http://203.0.113.6:9100";
            public static final String OFF_LINE_DEBUG = "http://203.0.113.7:6201";


        }


        public class SERVER_GOODS_MANAGE {
            public static final String ON_LINE = "http://sh.paygate.example";
            public static final String ON_LINE_TEST = "http://203.0.113.6:9091";
            public static final String OFF_LINE_DEBUG = "http://203.0.113.3:9099";


        }


        public class SERVER_BY_FENMEVAN_REAL {

            public static final String ON_LINE = "https://api.nearby.example";
        }

        /**
         * All three non-production entries hold the same address, so a string comparison with
         * OFF_LINE_DEBUG is also true for ON_LINE_TEST and OFF_LINE_DEBUG2.
         */
        public class SERVER_BY_FENMEVAN {
            public static final String ON_LINE = "http://wx.paygate.example";
            public static final String OFF_LINE_DEBUG = "http://203.0.113.1:6202";
            public static final String ON_LINE_TEST = "http://203.0.113.1:6202";
            public static final String OFF_LINE_DEBUG2 = "http://203.0.113.1:6202";


        }


        public class SERVER_BY_QT {
            public static final String ON_LINE = "http://o.paygate.example/";
            public static final String ON_LINE_TEST = "https://o.qa.paytest.example";
            public static final String OFF_LINE_DEBUG = "http://203.0.113.2:6200";


        }


        public class PAY_QUERY {
            public static final String ON_LINE = "http://o2.paygate.example";
            public static final String ON_LINE_TEST = "https://o2.qa.paytest.example";
            public static final String OFF_LINE_DEBUG = "http://203.0.113.4:9020";


        }

        public class PAY {
            public static final String ON_LINE = "http://api.paygate.example";
            public static final String ON_LINE_TEST = "https://api.qa.paytest.example";
            public static final String OFF_LINE_DEBUG = "http://203.0.113.3:8022";


        }


    }


    /**
     * These are the current base URLs. Each switch method below overwrites the seven switchable
     * fields, and none of them touches SERVER_BY_FENMEVAN_URL_REAL.
     */
    public static String SERVER_BY_FENMEVAN_URL = URL.SERVER_BY_FENMEVAN.ON_LINE;
    public static String SERVER_BY_FENMEVAN_URL2 = URL.SERVER_BY_FENMEVAN.ON_LINE;
    public static String SERVER_BY_FENMEVAN_URL_REAL = URL.SERVER_BY_FENMEVAN_REAL.ON_LINE;
    public static String SERVER_BY_QT_URL = URL.SERVER_BY_QT.ON_LINE;
    public static String PAY_URL = URL.PAY.ON_LINE;
    public static String GOODS_MANAGE_URL = URL.SERVER_GOODS_MANAGE.ON_LINE;
    public static String PAY_TRADE_QUERY_URL = URL.PAY_QUERY.ON_LINE;
    public static String SERVER_HOT_FIX_URL = URL.SERVER_HOTFIX.ON_LINE;


    /**
     * Sets every switchable field back to the same ON_LINE values the field initializers use.
     */
    public static void changeEvnToOnline() {

        SERVER_BY_FENMEVAN_URL = URL.SERVER_BY_FENMEVAN.ON_LINE;
        SERVER_BY_FENMEVAN_URL2 = URL.SERVER_BY_FENMEVAN.ON_LINE;
        SERVER_BY_QT_URL = URL.SERVER_BY_QT.ON_LINE;
        PAY_URL = URL.PAY.ON_LINE;
        PAY_TRADE_QUERY_URL = URL.PAY_QUERY.ON_LINE;
        GOODS_MANAGE_URL = URL.SERVER_GOODS_MANAGE.ON_LINE;
        SERVER_HOT_FIX_URL = URL.SERVER_HOTFIX.ON_LINE;
    }

    /**
     * The second Fenmevan field takes OFF_LINE_DEBUG2, which holds the same address as
     * OFF_LINE_DEBUG.
     */
    public static void changeEnvToOffLineDebug() {
        SERVER_BY_FENMEVAN_URL = URL.SERVER_BY_FENMEVAN.OFF_LINE_DEBUG;
        SERVER_BY_FENMEVAN_URL2 = URL.SERVER_BY_FENMEVAN.OFF_LINE_DEBUG2;
        SERVER_BY_QT_URL = URL.SERVER_BY_QT.OFF_LINE_DEBUG;
        PAY_URL = URL.PAY.OFF_LINE_DEBUG;
        PAY_TRADE_QUERY_URL = URL.PAY_QUERY.OFF_LINE_DEBUG;
        GOODS_MANAGE_URL = URL.SERVER_GOODS_MANAGE.OFF_LINE_DEBUG;
        SERVER_HOT_FIX_URL = URL.SERVER_HOTFIX.OFF_LINE_DEBUG;


    }

    /**
     * QA mostly uses the ON_LINE_TEST addresses, but the second Fenmevan field takes
     * OFF_LINE_DEBUG2. For that backend the addresses are equal, so both fields land on one host.
     */
    public static void changeEvnToQA() {
        SERVER_BY_FENMEVAN_URL = URL.SERVER_BY_FENMEVAN.ON_LINE_TEST;
        SERVER_BY_FENMEVAN_URL2 = URL.SERVER_BY_FENMEVAN.OFF_LINE_DEBUG2;
        SERVER_BY_QT_URL = URL.SERVER_BY_QT.ON_LINE_TEST;
        PAY_URL = URL.PAY.ON_LINE_TEST;
        PAY_TRADE_QUERY_URL = URL.PAY_QUERY.ON_LINE_TEST;
        GOODS_MANAGE_URL = URL.SERVER_GOODS_MANAGE.ON_LINE_TEST;
        SERVER_HOT_FIX_URL = URL.SERVER_HOTFIX.ON_LINE_TEST;

    }

    /**
     * Seven days in milliseconds: 7 * 24 * 60 * 60 * 1000 = 604,800,000. The L suffix makes the
     * product a long.
     */
    public static final long FEEDBACK_DIALOG_SHOW_INTERVAL_DURATION = 7 * 24 * 60 * 60 * 1000L;
    public static final String PIC_SIZE_MIDDLE = "_320";

    /**
     * Three days is 259,200,000 ms, and seven days is 604,800,000 ms.
     */
    public static final long APP_UPDATE_DIALOG_SHOW_INTERVAL_AFTER_FIRST_SHOW = 3 * 24 * 60 * 60 * 1000L;
    public static final long APP_UPDATE_DIALOG_SHOW_INTERVAL_AFTER_SECOND_SHOW = 7 * 24 * 60 * 60 * 1000L;


    public static class OperatorPermission {
        public static String REFUND = "refund";
    }

    /**
     * The codes are strings, so compare them with equals. This keeps leading zeros such as those
     * in the success code.
     */
    public static class RESPOND_CODE {
        public static final String RESPCD_SUCCESS = "0000";
        public static final String RESPCD_LOGIN_ERROR = "2100";
        public static final String RESPCD_LOGIN_ERROR2 = "1117";
        public static final String RESPCD_NO_LOGIN = "2002";
    }


}
