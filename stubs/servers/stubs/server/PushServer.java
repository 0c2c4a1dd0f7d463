/*
 * Push server stand-in: answers the QF push SDK (cyrabex.pushlibrary) and the Getui stand-in (stubs/sdk/com/igexin)
 * on the host names of stubs/hosts. HTTP: token/bind (MD5 sign checked with the app key of the manifest's
 * QF_PUSH_KEY meta-data, gives a device token), getservice (the WebSocket address), the SDK's unbind URL, and
 * Getui's getservice. WebSocket "pushcore": bind 10 (checked sign and token; answered 11 for a token login, 05 for
 * a user bind), heartbeat 00 (answered 01), acks 07, unbind 08 (answered 09); pushes go out as 06. "/getui": payloads.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

public final class PushServer {
    static String manifest = "src/main/AndroidManifest.xml";
    private static final Map<String, String> KEYS = new ConcurrentHashMap<>();       // apptype -> app key
    private static final Set<String> TOKENS = ConcurrentHashMap.newKeySet();          // issued device tokens
    private static final Map<String, String> USERS = new ConcurrentHashMap<>();       // device token -> bound user id
    private static final Map<String, WebSocket> CONNS = new ConcurrentHashMap<>();    // device token / Getui cid -> connection
    /** msg ids acknowledged (07) by devices, in order. */
    public static final List<String> ACKS = Collections.synchronizedList(new ArrayList<>());
    /** heartbeats (00) received. */
    public static final AtomicInteger HEARTBEATS = new AtomicInteger();
    private static final AtomicInteger PKG_ID = new AtomicInteger();
    private static WebSocketServer ws;

    private PushServer() {
    }

    /** Registers the push contexts on an HttpServer (e.g. the app server's) and starts the WebSocket server. */
    public static synchronized void attach(HttpServer http) throws IOException {
        Matcher m = Pattern.compile("android:name=\"(QF_PUSH_KEY|PUSH_APP_TYPE)\"\\s+android:value=\"([^\"]*)\"")
                .matcher(new String(Files.readAllBytes(Paths.get(manifest)), StandardCharsets.UTF_8));
        String key = null, appType = null;
        while (m.find()) {
            if (m.group(1).equals("QF_PUSH_KEY")) key = m.group(2); else appType = m.group(2);
        }
        KEYS.put(appType, key);
        startWebSocket();
        http.createContext("/pushapi/v1/token/bind", ex -> {
            JsonObject req = parse(body(ex));
            if (req == null || !signOk(req)) {
                reply(ex, "{\"respcd\":\"1102\",\"resperr\":\"sign error\"}");
                return;
            }
            String token = str(req, "device_token");
            if (!TOKENS.contains(token)) {
                token = md5(str(req, "apptype") + str(req, "packageName") + UUID.randomUUID());
                TOKENS.add(token);
            }
            reply(ex, "{\"respcd\":\"0000\",\"data\":{\"device_token\":\"" + token + "\"}}");
        });
        http.createContext("/pushapi/v1/getservice", ex -> {
            String token = query(ex, "device_token");
            reply(ex, TOKENS.contains(token)
                    ? "{\"respcd\":\"0000\",\"data\":{\"address\":\"ws://push.example:" + ws.getPort() + "/pushcore\"}}"
                    : "{\"respcd\":\"1103\",\"resperr\":\"unknown device token\"}");
        });
        http.createContext("/dev/unbind", ex -> {
            JsonObject req = parse(body(ex));
            boolean ok = req != null && signOk(req) && USERS.remove(str(req, "device_token")) != null;
            reply(ex, ok ? "{\"respcd\":\"0000\"}" : "{\"respcd\":\"1104\",\"resperr\":\"not bound\"}");
        });
        http.createContext("/getui/v1/getservice", ex ->
                reply(ex, "{\"address\":\"ws://sdk.getui.example:" + ws.getPort() + "/getui\"}"));
    }

    public static synchronized void stop() throws IOException, InterruptedException {
        if (ws != null) {
            ws.stop(1000);
            ws = null;
        }
        CONNS.clear();
    }

    /** Pushes a payment message to a device token (QF) or Getui client id; returns the QF msg_id, null when not connected. */
    public static String pushPayment(String clientId, String syssn, String amount) {
        String text = "收款" + amount + "元";
        JsonObject msg = new JsonObject();
        msg.addProperty("msg_id", "pay_" + syssn);
        msg.addProperty("type", 1);
        msg.addProperty("title", "收款通知");
        msg.addProperty("content", text);
        msg.addProperty("sound_type", "pay_success");
        msg.addProperty("voice_speak_msg", text);
        msg.addProperty("send_server_ts", System.currentTimeMillis());
        msg.addProperty("paydtm", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        msg.addProperty("syssn", syssn);
        return send(clientId, clientId, UUID.randomUUID().toString(), msg.toString());
    }

    /** Sends msg on the connection of clientId; a QF device gets it as 06 with the given device_id and msg_id. */
    public static String send(String clientId, String deviceId, String msgId, String msg) {
        WebSocket conn = CONNS.get(clientId);
        if (conn == null || !conn.isOpen()) {
            return null;
        }
        if ("/getui".equals(conn.getAttachment())) {
            conn.send(msg);
        } else {
            JsonObject pkg = new JsonObject();
            pkg.addProperty("pkg_type", "06");
            pkg.addProperty("pkg_id", String.valueOf(PKG_ID.incrementAndGet()));
            pkg.addProperty("msg_id", msgId);
            pkg.addProperty("device_id", deviceId);
            pkg.addProperty("msg", msg);
            conn.send(pkg.toString());
        }
        return msgId;
    }

    /** The user bound to a device token over the WebSocket, or null. */
    public static String boundUser(String token) {
        return USERS.get(token);
    }

    private static void startWebSocket() throws IOException {
        final CountDownLatch started = new CountDownLatch(1);
        ws = new WebSocketServer(new InetSocketAddress("127.0.0.1", 0)) {
            @Override
            public void onStart() {
                started.countDown();
            }

            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
                String resource = handshake.getResourceDescriptor();
                String path = resource.split("\\?")[0];
                conn.setAttachment(path);
                if (path.equals("/getui")) {
                    Matcher cid = Pattern.compile("[?&]cid=([^&]+)").matcher(resource);
                    if (cid.find()) CONNS.put(cid.group(1), conn);
                }
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
                handle(conn, parse(message));
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
                CONNS.values().remove(conn);
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
            }
        };
        ws.setReuseAddr(true);
        ws.start();
        try {
            started.await();
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    private static void handle(WebSocket conn, JsonObject pkg) {
        if (pkg == null) {
            return;
        }
        String type = str(pkg, "pkg_type");
        String token = str(pkg, "device_token");
        boolean ok = signOk(pkg) && TOKENS.contains(token);
        switch (type) {
            case "10": // bind: a token login (no user) is answered 11, a user bind 05
                String user = str(pkg, "userid");
                if (ok) {
                    CONNS.put(token, conn);
                    if (!user.isEmpty()) USERS.put(token, user);
                }
                answer(conn, user.isEmpty() ? "11" : "05", pkg, ok ? 0 : 1);
                break;
            case "00":
                if (ok) {
                    HEARTBEATS.incrementAndGet();
                    answer(conn, "01", pkg, 0);
                }
                break;
            case "07":
                if (ok) ACKS.add(str(pkg, "msgid"));
                break;
            case "08":
                if (ok) USERS.remove(token);
                answer(conn, "09", pkg, ok ? 0 : 1);
                break;
            default:
                break;
        }
    }

    private static void answer(WebSocket conn, String type, JsonObject req, int respcd) {
        if (conn.isOpen()) {
            conn.send("{\"pkg_type\":\"" + type + "\",\"pkg_id\":\"" + str(req, "pkg_id") + "\",\"respcd\":" + respcd + "}");
        }
    }

    /** The SDK's sign: MD5 of the sorted "name=value" pairs joined by '&', followed by the app key. */
    static boolean signOk(JsonObject req) {
        String key = KEYS.get(str(req, "apptype"));
        if (key == null) {
            return false;
        }
        List<String> params = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : req.entrySet()) {
            if (!e.getKey().equals("sign")) params.add(e.getKey() + "=" + e.getValue().getAsString());
        }
        for (String nullable : new String[]{"appversion", "dev_network", "device_token"}) {
            if (!req.has(nullable)) params.add(nullable + "=null");  // the SDK signs a null value it leaves out of the JSON
        }
        Collections.sort(params);
        return md5(String.join("&", params) + key).equals(str(req, "sign"));
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject parse(String s) {
        try {
            return new JsonParser().parse(s).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String body(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            Scanner sc = new Scanner(in, "UTF-8").useDelimiter("\\A");
            return sc.hasNext() ? sc.next() : "";
        }
    }

    private static String query(HttpExchange ex, String name) {
        String q = ex.getRequestURI().getRawQuery();
        Matcher m = Pattern.compile("(?:^|&)" + name + "=([^&]*)").matcher(q == null ? "" : q);
        return m.find() ? m.group(1) : "";
    }

    private static void reply(HttpExchange ex, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
