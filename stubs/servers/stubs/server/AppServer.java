/*
 * App server stand-in: answers the app's servers (o.paygate.example login and password check, wx.paygate.example home,
 * notices, settlements, incomes, QR data and push bind, o2.paygate.example trade list, init.paygate.example start page)
 * on 127.0.0.1, reached through the hosts file stubs/hosts, dispatching by Host header and path. Every answer is computed
 * from the data of stubs/seed.json (dates given there as offsets from today), reloaded at each start.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public final class AppServer {
    static String seed = "stubs/seed.json";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Map<String, Function<Map<String, String>, Object>> ROUTES = new HashMap<>();
    private static final Map<String, String> BINDS = new ConcurrentHashMap<>();   // userid -> push client id
    private static final AtomicInteger SN = new AtomicInteger();
    private static HttpServer http;
    private static JsonObject data;
    private static int port;

    static {
        ROUTES.put("o.paygate.example/mchnt/user/login", AppServer::login);
        ROUTES.put("o.paygate.example/mchnt/user/check_pwd", AppServer::checkPassword);
        ROUTES.put("init.paygate.example/app/config", p -> data.get("config"));
        ROUTES.put("wx.paygate.example/near/home", AppServer::home);
        ROUTES.put("wx.paygate.example/near/message/list", AppServer::messages);
        ROUTES.put("wx.paygate.example/near/settlement", p -> byMonth("settlements", p));
        ROUTES.put("wx.paygate.example/near/income", p -> byMonth("incomes", p));
        ROUTES.put("wx.paygate.example/near/qrcode", AppServer::qrcode);
        ROUTES.put("wx.paygate.example/near/push/bind", AppServer::bind);
        ROUTES.put("o2.paygate.example/trade/v1/list", AppServer::trades);
    }

    private AppServer() {
    }

    /** An answer with an error code and message. */
    private static class Refusal extends RuntimeException {
        final String code;

        Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Starts on 127.0.0.1:port (0: any free port) with fresh seed data; returns the port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", AppServer::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        AppServer.port = http.getAddress().getPort();
        return AppServer.port;
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    /** The running HttpServer, for the push server stand-in's contexts. */
    public static HttpServer httpServer() {
        return http;
    }

    /** Reloads the seed data, with its day and month offsets turned into dates from today. */
    public static synchronized void reset() throws IOException {
        data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(seed)), StandardCharsets.UTF_8)).getAsJsonObject();
        BINDS.clear();
        LocalDate today = LocalDate.now();
        for (String list : new String[]{"messages", "trades", "settlements", "incomes"}) {
            for (JsonElement e : data.getAsJsonArray(list)) {
                JsonObject o = e.getAsJsonObject();
                LocalDate day = o.has("month") ? today.withDayOfMonth(1).plusMonths(o.get("month").getAsInt()) : today;
                day = o.has("month") ? day.withDayOfMonth(Math.min(o.get("day").getAsInt(), day.lengthOfMonth()))
                        : day.plusDays(o.get("day").getAsInt());
                if (day.isAfter(today)) {
                    day = today;
                }
                o.addProperty("ctime", o.has("time") ? day + " " + o.get("time").getAsString() : day.toString());
            }
        }
    }

    /** The live data: tests may read and change it. */
    public static JsonObject state() {
        return data;
    }

    public static String boundClientId(String userid) {
        return BINDS.get(userid);
    }

    /** A payment made now to the merchant (by a cashier when opuid is not empty); pushed to the bound client id. */
    public static String addTrade(String userid, String opuid, long txamt, String payType) {
        String syssn = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%04d", SN.incrementAndGet());
        JsonObject t = new JsonObject();
        t.addProperty("syssn", syssn);
        t.addProperty("userid", userid);
        t.addProperty("opuid", opuid == null ? "" : opuid);
        t.addProperty("ctime", LocalDateTime.now().format(TIME));
        t.addProperty("txamt", txamt);
        t.addProperty("order_amt", txamt);
        t.addProperty("pay_type", payType);
        t.addProperty("trade_type", "payment");
        t.addProperty("user_name", "顾客" + syssn.substring(syssn.length() - 4));
        t.addProperty("static_code", syssn.substring(syssn.length() - 4));
        synchronized (AppServer.class) {
            data.getAsJsonArray("trades").add(t);
        }
        String clientId = BINDS.get(userid);
        if (clientId != null) {
            PushServer.pushPayment(clientId, syssn, String.format("%d.%02d", txamt / 100, txamt % 100));
        }
        return syssn;
    }

    private static void handle(HttpExchange ex) throws IOException {
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
        String path = ex.getRequestURI().getPath();
        byte[] out;
        String type = "application/json;charset=utf-8";
        int status = 200;
        Function<Map<String, String>, Object> route = ROUTES.get(host + path);
        if (path.startsWith("/static/") && path.endsWith(".png")) {
            out = png(path.hashCode());
            type = "image/png";
        } else if (route == null) {
            status = 404;
            out = "not found".getBytes(StandardCharsets.UTF_8);
        } else {
            Map<String, String> params = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), params);
            Scanner body = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
            parse(body.hasNext() ? body.next() : null, params);
            JsonObject answer = new JsonObject();
            try {
                Object result;
                synchronized (AppServer.class) {
                    result = route.apply(params);
                }
                answer.addProperty("respcd", "0000");
                answer.addProperty("resperr", "");
                answer.add("data", new Gson().toJsonTree(result));
            } catch (Refusal r) {
                answer.addProperty("respcd", r.code);
                answer.addProperty("resperr", r.getMessage());
            }
            out = answer.toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream stream = ex.getResponseBody()) {
            stream.write(out);
        }
    }

    private static void parse(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** A solid PNG for the image URLs of the seed data. */
    private static byte[] png(int seed) throws IOException {
        BufferedImage img = new BufferedImage(72, 128, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 72; x++) {
            for (int y = 0; y < 128; y++) {
                img.setRGB(x, y, 0xFF8100 ^ (seed & 0x3F3F3F));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static String s(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static List<JsonObject> list(String name) {
        List<JsonObject> list = new ArrayList<>();
        data.getAsJsonArray(name).forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    private static JsonObject merchant(Map<String, String> p) {
        for (JsonObject m : list("merchants")) {
            if (s(m, "userid").equals(p.get("userid"))) {
                return m;
            }
        }
        throw new Refusal("2002", "请先登录");
    }

    private static JsonObject cashier(JsonObject merchant, String opuid) {
        for (JsonElement c : merchant.getAsJsonArray("cashiers")) {
            if (s(c.getAsJsonObject(), "opuid").equals(opuid)) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    /** The merchant (opuid empty) or its cashier the request names. */
    private static JsonObject user(Map<String, String> p) {
        JsonObject m = merchant(p);
        String opuid = p.getOrDefault("opuid", "");
        JsonObject user = opuid.isEmpty() ? m : cashier(m, opuid);
        if (user == null) {
            throw new Refusal("2002", "请先登录");
        }
        return user;
    }

    private static Object login(Map<String, String> p) {
        String opuid = p.getOrDefault("opuid", "");
        for (JsonObject m : list("merchants")) {
            JsonObject user = !s(m, "phone").equals(p.get("phone")) ? null : opuid.isEmpty() ? m : cashier(m, opuid);
            if (user != null && s(user, "password").equals(p.get("password"))) {
                String at = port == 80 ? "" : ":" + port;
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("userid", s(m, "userid"));
                r.put("shopname", s(m, "shopname"));
                r.put("mobile", s(m, "phone"));
                r.put("opuid", opuid);
                r.put("opname", s(user, "opname"));
                r.put("pay_url", "http://api.paygate.example" + at);
                r.put("pay_trade_query_url", "http://o2.paygate.example" + at);
                r.put("has_manage_pwd", m.has("has_manage_pwd") && m.get("has_manage_pwd").getAsBoolean());
                return r;
            }
        }
        throw new Refusal("2100", opuid.isEmpty() ? "手机号或密码错误" : "手机号、收银员编号或密码错误");
    }

    private static Object checkPassword(Map<String, String> p) {
        if (!s(user(p), "password").equals(p.get("password"))) {
            throw new Refusal("1117", "密码错误");
        }
        return new JsonObject();
    }

    /** The user's trades (a cashier's own only), newest first, of one pay type when given. */
    private static List<JsonObject> tradesOf(Map<String, String> p) {
        user(p);
        String opuid = p.getOrDefault("opuid", "");
        String payType = p.getOrDefault("pay_type", "");
        return list("trades").stream()
                .filter(t -> s(t, "userid").equals(p.get("userid")) && (opuid.isEmpty() || s(t, "opuid").equals(opuid))
                        && (payType.isEmpty() || s(t, "pay_type").equals(payType)))
                .sorted(Comparator.comparing((JsonObject t) -> s(t, "ctime")).reversed())
                .collect(Collectors.toList());
    }

    private static long sum(List<JsonObject> trades, String amount) {
        return trades.stream().mapToLong(t -> ("refund".equals(s(t, "trade_type")) ? -1 : 1) * t.get(amount).getAsLong()).sum();
    }

    private static Object home(Map<String, String> p) {
        String today = LocalDate.now().toString();
        List<JsonObject> trades = tradesOf(p).stream().filter(t -> s(t, "ctime").startsWith(today)).collect(Collectors.toList());
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("banners", data.get("banners"));
        r.put("trade_amt", sum(trades, "txamt"));
        r.put("trade_count", trades.stream().filter(t -> !"refund".equals(s(t, "trade_type"))).count());
        return r;
    }

    private static Object messages(Map<String, String> p) {
        merchant(p);
        List<JsonObject> all = list("messages");
        all.sort(Comparator.comparing((JsonObject m) -> s(m, "ctime")).reversed());
        int from = Math.max(Integer.parseInt(p.getOrDefault("start", "1")) - 1, 0);
        int to = Math.min(from + Integer.parseInt(p.getOrDefault("size", "15")), all.size());
        JsonArray page = new JsonArray();
        for (JsonObject m : all.subList(Math.min(from, to), to)) {
            JsonObject o = new JsonObject();
            o.addProperty("content", s(m, "content"));
            o.addProperty("timestamp", s(m, "ctime"));
            o.addProperty("url", s(m, "url"));
            page.add(o);
        }
        Map<String, Object> r = new HashMap<>();
        r.put("messages", page);
        return r;
    }

    /** Settlements or incomes of the merchant, of one type and month (yyyy-MM), newest first. */
    private static Object byMonth(String name, Map<String, String> p) {
        merchant(p);
        JsonArray rows = new JsonArray();
        long amt = 0;
        List<JsonObject> all = list(name);
        all.sort(Comparator.comparing((JsonObject o) -> s(o, "ctime")).reversed());
        for (JsonObject o : all) {
            if (s(o, "userid").equals(p.get("userid")) && s(o, "type").equals(p.get("type"))
                    && s(o, "ctime").startsWith(p.getOrDefault("month", "") + "-")) {
                JsonObject row = o.deepCopy();
                for (String key : new String[]{"userid", "type", "month", "day", "time"}) {
                    row.remove(key);
                }
                rows.add(row);
                amt += o.get("amt").getAsLong();
            }
        }
        Map<String, Object> r = new HashMap<>();
        r.put("amt", amt);
        r.put("data", rows);
        return r;
    }

    private static Object qrcode(Map<String, String> p) {
        JsonObject m = merchant(p);
        JsonObject user = user(p);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("qrcode", s(user, "qrcode"));
        r.put("mchnt_name", s(m, "shopname"));
        r.put("opname", s(user, "opname"));
        r.put("img_conf", data.get("img_conf"));
        return r;
    }

    private static Object bind(Map<String, String> p) {
        user(p);
        if (p.getOrDefault("clientid", "").isEmpty()) {
            throw new Refusal("1001", "clientid为空");
        }
        BINDS.put(p.get("userid"), p.get("clientid"));
        return new JsonObject();
    }

    /** A page (1-based) of trades and, for each day in it, that day's totals over all the trades of the filter. */
    private static Object trades(Map<String, String> p) {
        List<JsonObject> all = tradesOf(p);
        int size = Integer.parseInt(p.getOrDefault("pagesize", "20"));
        int from = Math.min(Math.max(Integer.parseInt(p.getOrDefault("page", "1")) - 1, 0) * size, all.size());
        JsonArray trades = new JsonArray();
        JsonArray stats = new JsonArray();
        List<String> days = new ArrayList<>();
        Map<String, String[]> names = new HashMap<>();
        names.put("wechat", new String[]{"8002", "微信"});
        names.put("alipay", new String[]{"8001", "支付宝"});
        names.put("prepay", new String[]{"7000", "储值"});
        for (JsonObject t : all.subList(from, Math.min(from + size, all.size()))) {
            boolean refund = "refund".equals(s(t, "trade_type"));
            String[] name = names.getOrDefault(s(t, "pay_type"), new String[]{"8005", "刷卡"});
            JsonObject o = new JsonObject();
            o.addProperty("orderId", s(t, "syssn"));
            o.addProperty("tradeType", refund ? "refund" : "payment");
            o.addProperty("busicd", name[0] + (name[0].equals("7000") ? (refund ? "03" : "00") : (refund ? "07" : "01")));
            o.addProperty("payTypeLogo", "http://o2.paygate.example/static/" + s(t, "pay_type") + ".png");
            o.addProperty("staticCode", s(t, "static_code"));
            o.addProperty("txamt", t.get("txamt").getAsLong());
            o.addProperty("orderAmt", t.get("order_amt").getAsLong());
            o.addProperty("userName", s(t, "user_name"));
            o.addProperty("sysdtm", s(t, "ctime"));
            o.addProperty("description", name[1] + (refund ? "退款" : "支付"));
            o.add("tags", t.get("tags"));
            trades.add(o);
            String day = s(t, "ctime").substring(0, 10);
            if (!days.contains(day)) {
                days.add(day);
                List<JsonObject> ofDay = all.stream().filter(x -> s(x, "ctime").startsWith(day)).collect(Collectors.toList());
                JsonObject stat = new JsonObject();
                stat.addProperty("date", day);
                stat.addProperty("totalNum", ofDay.stream().filter(x -> !"refund".equals(s(x, "trade_type"))).count());
                stat.addProperty("totalAmt", sum(ofDay, "txamt"));
                stat.addProperty("orderAmt", sum(ofDay, "order_amt"));
                stats.add(stat);
            }
        }
        Map<String, Object> r = new HashMap<>();
        r.put("trades", trades);
        r.put("stats", stats);
        return r;
    }
}
