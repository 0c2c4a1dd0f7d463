/*
 * Checks the base URL of each RetrofitCreatorFactory creator across the offline-debug, QA and
 * online environments, including pay and query URLs cached in UserCache taking the place of the
 * environment's. It then logs in and fetches trades through the online creators with the HTTP
 * proxy pointed at the local AppServer. Environment switches are static state, so tearDown returns
 * to online and clears the proxy and the creators' resources.
 */
package in.fenmevan.nearbymerchant.data.network;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.cyrabex.base.lib.network.HRetrofitCreator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.fenmevan.nearbymerchant.data.cache.UserCache;
import in.fenmevan.nearbymerchant.data.common.ConstValue;
import in.fenmevan.nearbymerchant.data.entity.LoginEntity;
import in.fenmevan.nearbymerchant.data.repository.UserDataRepository;
import stubs.server.AppServer;

/** The creators follow the environment switches; requests through the online ones reach the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RetrofitCreatorFactoryTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Restores the online environment, since later tests would otherwise see this test's
        // switch.
        ConstValue.changeEvnToOnline();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        // Releases what HRetrofitCreator holds, so later tests do not reuse this test's creators.
        HRetrofitCreator.clearResourceBeforeExitApp();
        AppServer.stop();
    }

    private static void assertUrl(String url, HRetrofitCreator creator) {
        // getBaseUrl ends with a slash, so an expected URL without one gets one appended before
        // comparing.
        assertEquals(url.endsWith("/") ? url : url + "/", creator.getBaseUrl());
    }

    /**
     * Fenmevan and push share one base URL; the Fenmevan2 creator is checked against the real
     * online URL in every environment.
     */
    private void assertCreators(String fenmevan, String qiniu, String qt, String goods, String appConfig, String pay, String query) {
        assertUrl(fenmevan, RetrofitCreatorFactory.createFenmevanServerInstance());
        assertUrl(fenmevan, RetrofitCreatorFactory.createPushServerInstance());
        assertUrl(qiniu, RetrofitCreatorFactory.createQiNiuInstance());
        assertUrl(qt, RetrofitCreatorFactory.createQtServerInstance());
        assertUrl(goods, RetrofitCreatorFactory.createGoodsManageInstance());
        assertUrl(appConfig, RetrofitCreatorFactory.createAppConfigInstance());
        assertUrl(ConstValue.URL.SERVER_BY_FENMEVAN_REAL.ON_LINE, RetrofitCreatorFactory.createFenmevan2ServerInstance());
        // The pay and query creators take the context, since they read cached URLs from UserCache.
        assertUrl(pay, RetrofitCreatorFactory.createQposPayInstance(context));
        assertUrl(query, RetrofitCreatorFactory.createQposQueryInstance(context));
    }

    @Test
    public void creatorsFollowSwitchesAndReachStandIn() throws Exception {
        ConstValue.changeEnvToOffLineDebug();
        assertCreators("http://203.0.113.1:6202", ConstValue.URL.SERVER_BY_FENMEVAN.ON_LINE, "http://203.0.113.2:6200",
                "http://203.0.113.3:9099", ConstValue.URL.SERVER_APP_INIT.ON_LINE_TEST, "http://203.0.113.3:8022",
                "http://203.0.113.4:9020");
        ConstValue.changeEvnToQA();
        assertCreators("http://203.0.113.1:6202", ConstValue.URL.SERVER_BY_FENMEVAN.ON_LINE, "https://o.qa.paytest.example",
                "http://203.0.113.6:9091", ConstValue.URL.SERVER_APP_INIT.ON_LINE_TEST, "https://api.qa.paytest.example",
                "https://o2.qa.paytest.example");
        UserCache user = UserCache.getInstance(context);
        // With these cached, the pay and query creators use them instead of the QA URLs; the other
        // creators are unchanged.
        user.setPayUrl("http://api.paygate.example:8080");
        user.setPayTradeQueryUrl("http://o2.paygate.example:8080");
        assertCreators("http://203.0.113.1:6202", ConstValue.URL.SERVER_BY_FENMEVAN.ON_LINE, "https://o.qa.paytest.example",
                "http://203.0.113.6:9091", ConstValue.URL.SERVER_APP_INIT.ON_LINE_TEST, "http://api.paygate.example:8080",
                "http://o2.paygate.example:8080");
        // Empty strings clear the cache, so the online defaults apply again.
        user.setPayUrl("");
        user.setPayTradeQueryUrl("");
        ConstValue.changeEvnToOnline();
        assertCreators("http://wx.paygate.example", "http://wx.paygate.example", "http://o.paygate.example/",
                "http://sh.paygate.example", "http://init.paygate.example", "http://api.paygate.example",
                "http://o2.paygate.example");

        // the online URLs (port 80) reach the stand-in through an HTTP proxy on its port
        int port = AppServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        UserDataRepository repository = new UserDataRepository(context);
        // Blocks on the observable until the login reply is in.
        LoginEntity login = repository.login("13800000001", "0001", "654321").toBlocking().single();
        assertEquals("小林咖啡", login.getShopname());
        assertEquals("王小明", login.getOpname());
        // The user id from the login is cached before the trade list is asked for.
        user.setUserId(login.getUserid());
        // the pay URLs the server gave are cached and used first
        user.setPayTradeQueryUrl(login.getPay_trade_query_url());
        // Page 1 with page size 20 returns a full page of 20 trades from AppServer.
        assertEquals(20, repository.getTradeList(1, 20, "").toBlocking().single().getTrades().size());
    }
}
