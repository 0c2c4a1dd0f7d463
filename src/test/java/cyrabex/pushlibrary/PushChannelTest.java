/*
 * Drives the app's push path end to end under Robolectric against local HTTP servers:
 * MyPushManager starts the QF push service, the token it obtains is bound with AppServer, and
 * messages sent through PushServer come back as intents for QFPushIntentService and the Getui
 * services. Robolectric only records started services, so the tests pull each started intent from
 * the shadow application with await and run the target service themselves with handle or
 * buildService. setUp points the HTTP proxy at the local server and logs in user 10001;
 * startChannel must run before any step that needs the token, and tearDown closes the SDK
 * connection before stopping the servers.
 */
package cyrabex.pushlibrary;

import static in.fenmevan.nearbymerchant.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.Service;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.cyrabex.base.lib.manager.SpManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import in.fenmevan.nearbymerchant.data.cache.UserCache;
import in.fenmevan.nearbymerchant.manager.MyPushManager;
import in.fenmevan.nearbymerchant.model.PushMessageModel;
import in.fenmevan.nearbymerchant.receiver.NotificationClickService;
import in.fenmevan.nearbymerchant.service.GetuiPushIntentService;
import in.fenmevan.nearbymerchant.service.GetuiPushService;
import in.fenmevan.nearbymerchant.service.QFPushIntentService;
import in.fenmevan.nearbymerchant.ui.activity.MainActivity;
import stubs.server.AppServer;
import stubs.server.PushServer;

/** The QF push SDK against the push server stand-in, started the way the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class PushChannelTest {
    private Application app;
    /**
     * The default uncaught exception handler as it was before the test; restored in tearDown
     * because the service and a test replace it.
     */
    private Thread.UncaughtExceptionHandler handler;
    /**
     * The push token from the 10003 intent; PushServer addresses the connection by it.
     */
    private String token;
    /**
     * Kept so a test can call onStartCommand on the live service and destroy it.
     */
    private ServiceController<QFPushService> pushService;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        handler = Thread.getDefaultUncaughtExceptionHandler();
        // Port 0 lets AppServer pick a free port, which is returned and used for the proxy;
        // PushServer is served by the same HTTP server.
        int port = AppServer.start(0);
        PushServer.attach(AppServer.httpServer());
        // the SDK's fixed port-80 URLs reach the stand-ins through an HTTP proxy on their port
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        // startChannel waits for this user id to have the token bound on AppServer.
        UserCache user = UserCache.getInstance(app);
        user.setUserId("10001");
        user.setLogin(true);
        // These counters are static on PushServer, so each test starts them from zero.
        PushServer.HEARTBEATS.set(0);
        PushServer.ACKS.clear();
    }

    @After
    public void tearDown() throws Exception {
        // The SDK's connection and heartbeat are stopped before the servers, so neither reconnects
        // or beats into the next test.
        PushControlerIml.getInstance().closePusHConnect();
        PushControlerIml.getInstance().stopHeartBeed();
        PushServer.stop();
        AppServer.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        // Without this, the crash collector of one test would stay installed for the next.
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    /** startPush → signed token → WebSocket bind → token bound with the app server; heartbeats. */
    private void startChannel() throws Exception {
        MyPushManager.getInstance().startPush(app);
        // Picks the intent that started QFPushService out of the recorded starts; any intent
        // recorded before it is consumed.
        Intent start = await(i -> i.getComponent().getClassName().equals(QFPushService.class.getName()));
        // create then startCommand with start id 1, as the system would run a freshly started
        // service.
        pushService = Robolectric.buildService(QFPushService.class, start).create().startCommand(0, 1);
        // Action 10003 carries the token the service obtained.
        Intent tokenIntent = await(action(10003));
        token = tokenIntent.getStringExtra("push_token");
        // Running the intent service on the token intent is what binds it with AppServer for user
        // 10001.
        handle(tokenIntent);
        // Both the binding and at least one heartbeat are needed before the channel counts as up.
        waitFor(() -> token.equals(AppServer.boundClientId("10001")) && PushServer.HEARTBEATS.get() > 0);
        // Runs any main-looper posts left by the start, so tests begin from a drained looper.
        idle();
    }

    @Test
    public void startPushBindsTheTokenAndHeartbeats() throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        // Installed before the service starts, so the handler the service installs has this one to
        // pass crashes on to.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        startChannel();
        // The token is stored in SpManager and marked as bound.
        assertEquals(token, SpManager.getInstance(app).getString("settingPushClientId", ""));
        assertTrue(SpManager.getInstance(app).getBoolean("push_binded_client_id", false));

        // restarted by the system with its first intent; a crash still reaches the handler it replaced
        assertEquals(Service.START_REDELIVER_INTENT, pushService.get().onStartCommand(null, 0, 2));
        Throwable crash = new IllegalStateException("crash");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        // Comparing with a one-item list checks that the crash arrived exactly once and nothing
        // else crashed.
        assertEquals(Arrays.asList(crash), crashes);

        PushServer.stop();  // push server down and back: reconnected, a payment arrives
        // The restarted server has a new port, so the proxy is moved to it for the reconnect to
        // reach it.
        System.setProperty("http.proxyPort", String.valueOf(AppServer.start(0)));
        PushServer.attach(AppServer.httpServer());
        // pushPayment is retried until it returns non-null for the token.
        waitFor(() -> PushServer.pushPayment(token, "r1", "1.00") != null);
        // The payment comes back as action 10001.
        await(action(10001));

        MyPushManager.getInstance().stopPush(app);  // logout: the service is stopped, closed, no reconnect
        List<String> stopped = new ArrayList<>();
        // Drains every recorded stop, since the QF service may not be the only one stopped.
        for (Intent i; (i = shadowOf(app).getNextStoppedService()) != null; ) stopped.add(i.getComponent().getClassName());
        assertTrue(stopped.contains(QFPushService.class.getName()));
        // A recorded stop does not run the service's lifecycle, so onDestroy is run here.
        pushService.destroy();
        waitFor(() -> !WSManager.getInstance().getConnectState());
        // After logout the unbind state stays false as well as the connection being closed.
        assertFalse(PushControlerIml.getInstance().getUnbindState());
    }

    /** A payment on the app server reaches the merchant as one notification, broadcasts, and a tap target. */
    @Test
    public void paymentIsNotifiedOnceAndOpensNotifications() throws Exception {
        startChannel();
        List<String> broadcasts = new ArrayList<>();
        // Collects action names only, so both asserts below test membership, not order or count.
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        };
        IntentFilter filter = new IntentFilter("in.fenmevan.action.new_trade");
        filter.addAction("in.fenmevan.action.new_message_num_change");
        // Both actions are local broadcasts and arrive only once the main looper runs.
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, filter);

        // The amount 1250 is in hundredths: the notification below reads 12.50. The returned syssn
        // is reused for the Getui duplicate.
        String syssn = AppServer.addTrade("10001", "", 1250, "wechat");
        Intent pushed = await(action(10001));
        // The acknowledgement is checked before the intent is handled, so it does not wait for the
        // notification.
        waitFor(() -> PushServer.ACKS.size() > 0);               // 07 ack sent
        handle(pushed);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(nm).size() == 1);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("收款12.50元", n.extras.getString(Notification.EXTRA_TEXT));
        // The sound URI ends with the raw resource id, so the comparison is by id, not file name.
        assertTrue(n.sound.toString().endsWith("/" + in.fenmevan.nearbymerchant.R.raw.ding_voice));
        // Delivers the local broadcasts sent while the payment was handled.
        idle();
        assertTrue(broadcasts.contains("in.fenmevan.action.new_trade"));
        assertTrue(broadcasts.contains("in.fenmevan.action.new_message_num_change"));

        // Getui: the same payment (its message id seen on the QF channel) dropped, a new one notified
        Robolectric.buildService(GetuiPushService.class).create().startCommand(0, 1);
        // Getui action 1 carries the client id the pushes are addressed to.
        String cid = await(getui(1)).getStringExtra("clientid");
        // Same syssn as the QF payment above, so this one must be dropped.
        waitFor(() -> PushServer.pushPayment(cid, syssn, "12.50") != null);
        PushServer.pushPayment(cid, "gt", "1.00");
        // Each action-2 intent gets a fresh intent service; of the two payments only the new one
        // adds a notification, making two in all.
        for (int k = 0; k < 2; k++) Robolectric.buildService(GetuiPushIntentService.class, await(getui(2))).create().startCommand(0, 1);
        waitFor(() -> shadowOf(nm).size() == 2);

        // tapping opens the Notifications tab with the message type
        Intent click = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("收款12.50元", ((PushMessageModel) click.getSerializableExtra("push_model")).getContent());
        // The click service turns the tap into the MainActivity start checked below.
        Robolectric.buildService(NotificationClickService.class, click).create().startCommand(0, 2);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(MainActivity.FLAG_MESSAGE_TAB, opened.getIntExtra("tab", 0));
        // Type 1 is the message type the QF payment carried in its push model.
        assertEquals(1, opened.getIntExtra("type", 0));

        // logged out: no notification
        UserCache.getInstance(app).setLogin(false);
        PushServer.pushPayment(token, "logged-out", "3.00");
        // The logged-out payment is still delivered and handled; only the notification is left
        // out, so the count stays at two.
        handle(await(action(10001)));
        idle();
        assertEquals(2, shadowOf(nm).size());
    }

    /** The SDK's dispatch: user bind (05), unbind (08→09), the unbind URL, wrong device id, duplicate, unknown type, sign. */
    @Test
    public void dispatchBranchesAndSign() throws Exception {
        startChannel();
        // A type-2 message; the QF msg ids are passed separately as q0, q1 and q2.
        String msg = "{\"msg_id\":\"m1\",\"type\":2,\"content\":\"c\"}";
        // The second argument is the device id; it differs from the token, so the message is
        // refused.
        PushServer.send(token, "not-" + token, "q0", msg);               // wrong device id: refused
        // Refusals and status texts arrive as action 10002 with an other_message.
        assertNotNull(await(other("token 不一致")));
        PushServer.send(token, token, "q1", msg);
        PushServer.send(token, token, "q1", msg);                        // same QF msg id: dropped
        PushServer.send(token, token, "q2", msg);
        // If the duplicate q1 had been delivered, the second await would see q1 instead of q2.
        assertEquals("q1", new org.json.JSONObject(await(action(10001)).getStringExtra("push_message")).getString("msg_id"));
        assertEquals("q2", new org.json.JSONObject(await(action(10001)).getStringExtra("push_message")).getString("msg_id"));

        // Snapshot of the heartbeat count, so only a report after the unknown type satisfies the
        // wait.
        int beats = PushServer.HEARTBEATS.get();
        PushControlerIml.getInstance().onWebSocketMessage(info("{\"pkg_type\":\"77\"}"));  // unknown: reported upstream
        waitFor(() -> PushServer.HEARTBEATS.get() > beats);

        // Binds a user over the WebSocket with package type 05.
        WSManager.getInstance().bind(WSManager.mContext, "u1", "dev1", "android", "9", "pushcore");
        waitFor(() -> "u1".equals(PushServer.boundUser(token)));            // 05 answered
        // A 05 reply with a non-zero respcd is fed straight into the dispatch.
        PushControlerIml.getInstance().onWebSocketMessage(info("{\"pkg_type\":\"05\",\"respcd\":1}"));
        assertNotNull(await(other("绑定失败")));                              // a refused bind is told so
        PushControlerIml.getInstance().unbind("1", "u1");                 // 08; the SDK closes at once, so
        waitFor(() -> PushServer.boundUser(token) == null);                // the 09 answer is fed here:
        PushControlerIml.getInstance().onWebSocketMessage(info("{\"pkg_type\":\"09\",\"respcd\":0}"));
        assertNotNull(await(other("解绑成功")));                              // 09 → uninit

        // Rebinds with a second user so the HTTP unbind below has a binding to remove.
        WSManager.getInstance().bind(WSManager.mContext, "u2", "dev1", "android", "9", "pushcore");
        waitFor(() -> "u2".equals(PushServer.boundUser(token)));
        // The unbind is sent over HTTP instead of the WebSocket.
        new GetUrlRequest().dohttpPost(BuildParamsUtil.getUnbindData(WSManager.APP_TYPE, "dev1", "u2", "android",
                "pushcore", 1, "08", "v2.0.6", "1", "wifi", "m", app.getPackageName(), token));
        // Asserted without waiting, so dohttpPost must return only after the server has handled
        // the request.
        assertNull(PushServer.boundUser(token));

        // a signed token request with the wrong key is refused, with the app's key answered
        String bad = BuildParamsUtil.buildGetPushTokenInfo(WSManager.APP_TYPE, "android", "pushcore", "", "", "", "1",
                "9", "v2.0.6", "wifi", "m", app.getPackageName(), "b", "m", "x", "wrong-key");
        List<String> answers = new ArrayList<>();
        // The answer arrives through the callback, possibly on another thread, hence the wait on
        // the list size.
        GetUrlRequest.getPushToken("http://push.example/pushapi/v1/token/bind", bad, answers::add);
        waitFor(() -> answers.size() == 1);
        // 1102 is the server's refusal code for the bad signature.
        assertTrue(answers.get(0).contains("1102"));
        // Signed with WSManager.KEY and carrying the current token, so the server answers with
        // that token.
        String good = BuildParamsUtil.buildGetPushTokenInfo(WSManager.APP_TYPE, "android", "pushcore", "", token, "",
                "1", "9", "v2.0.6", "wifi", "m", app.getPackageName(), "b", "m", "x", WSManager.KEY);
        GetUrlRequest.getPushToken("http://push.example/pushapi/v1/token/bind", good, answers::add);
        waitFor(() -> answers.size() == 2);
        assertTrue(answers.get(1).contains(token));
    }

    /**
     * Wraps raw JSON so a package type can be fed to onWebSocketMessage without the server.
     */
    private static cyrabex.pushlibrary.bean.WSInfo info(String message) {
        cyrabex.pushlibrary.bean.WSInfo info = new cyrabex.pushlibrary.bean.WSInfo();
        info.setMessage(message);
        return info;
    }

    /**
     * create runs the service's setup; onHandleIntent is then called on the test thread, so its
     * effects are done when handle returns.
     */
    private void handle(Intent intent) {
        QFPushIntentService service = Robolectric.buildService(QFPushIntentService.class, intent).create().get();
        service.onHandleIntent(intent);
    }

    /**
     * Matches intents for QFPushIntentService by action: here 10001 for messages, 10002 for other
     * messages, 10003 for the token.
     */
    private static Predicate<Intent> action(int action) {
        return i -> i.getComponent().getClassName().equals(QFPushIntentService.class.getName())
                && i.getIntExtra("action", 0) == action;
    }

    private static Predicate<Intent> getui(int action) {
        // Matched by class-name suffix; action 1 carries the client id, 2 a message.
        return i -> i.getComponent().getClassName().endsWith("GetuiPushIntentService") && i.getIntExtra("action", 0) == action;
    }

    private static Predicate<Intent> other(String text) {
        // An action-10002 intent whose other_message contains the given text.
        return i -> action(10002).test(i) && i.getStringExtra("other_message").contains(text);
    }

    /**
     * Each recorded start is read once: starts that do not match are consumed and lost, so awaits
     * must follow the order the intents are sent. Later starts stay queued. Fails through waitFor
     * after its time limit.
     */
    private Intent await(Predicate<Intent> match) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent i;
            while ((i = shadowOf(app).getNextStartedService()) != null) {
                // Starts without a component, such as implicit ones, are skipped.
                if (i.getComponent() != null && match.test(i)) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Runs every task posted to the main looper up to now.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
