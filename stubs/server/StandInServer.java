/*
 * Stand-in for the app's server (the API that cn.wandersnail.internal.api.Api calls), on the JDK's HTTP
 * server: loopback only, data held in memory, bodies ciphered the way Api ciphers and deciphers them.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class StandInServer {
    /** Resp.code values the client reads: 0 is success, 1001..1004 are token problems. */
    public static final int CODE_OK = 0;
    public static final int CODE_FAIL = 1;
    public static final int CODE_NOT_FOUND = 404;
    public static final int CODE_TOKEN_ILLEGAL = 1001;
    public static final int CODE_TOKEN_MISSING = 1003;

    /** One API request as the handlers see it; body is the deciphered JSON (null when none was sent). */
    public static class Call {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> form;
        public final JsonElement body;
        private final HttpExchange exchange;

        Call(HttpExchange exchange, String path, Map<String, String> query, Map<String, String> form, JsonElement body) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = path;
            this.query = query;
            this.form = form;
            this.body = body;
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }
    }

    /** Answers a call with a Resp: ok(data) or fail(code, msg). */
    public interface Handler {
        JsonObject handle(Call call) throws Exception;
    }

    private static class Route {
        final boolean secret;
        final Handler handler;

        Route(boolean secret, Handler handler) {
            this.secret = secret;
            this.handler = handler;
        }
    }

    private static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, String> pages = new HashMap<>();
    private final HttpServer http;
    /** Device uploads of /user/statistics/v2, by devId. */
    public final Map<String, JsonObject> devices = new ConcurrentHashMap<>();
    /** Signed-in users by token (filled by the sign-in endpoints). */
    public final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    /** Every API request of a known path: "METHOD path body", the body deciphered (or the form fields). */
    public final List<String> received = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Double> rates = new LinkedHashMap<>();
    private final long ratesTime = System.currentTimeMillis() / 1000;

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        rates.put("USD", 1.0);
        rates.put("CNY", 7.19);
        rates.put("EUR", 0.92);
        rates.put("GBP", 0.79);
        rates.put("JPY", 151.6);
        rates.put("HKD", 7.82);
        pages.put("/policy", page("隐私政策", "本应用的隐私政策。"));
        pages.put("/agreement", page("用户协议", "本应用的用户协议。"));
        // secret = the client reads the answer through SecretRespBodyCallback (ciphered when Secret-Type is "c")
        route("/appinitdata/v2", true, this::initData);
        route("/ad/data2", true, c -> ok(adData()));
        route("/curex/rate/all", true, c -> ok(currencyRates()));
        route("/token/validity", false, c -> withUser(c, user -> ok(null)));
        route("/user/statistics/v2", true, this::statistics);
        route("/user/info/v2", true, c -> withUser(c, StandInServer::ok));
        updateRoutes();
        messageRoutes();
    }

    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(port);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("server: " + server.baseUrl());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /** Adds or replaces an endpoint; secret endpoints take and give ciphered bodies when asked to. */
    public void route(String path, boolean secret, Handler handler) {
        routes.put(path, new Route(secret, handler));
    }

    public static JsonObject ok(Object data) {
        JsonObject resp = resp(CODE_OK, "ok");
        resp.add("data", data == null ? JsonNull.INSTANCE
                : data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return resp;
    }

    public static JsonObject fail(int code, String msg) {
        return resp(code, msg);
    }

    private static JsonObject resp(int code, String msg) {
        JsonObject resp = new JsonObject();
        resp.addProperty("code", code);
        resp.addProperty("msg", msg);
        return resp;
    }

    // ------------------------------ endpoints ------------------------------

    private JsonObject initData(Call c) {
        JsonObject u = new JsonObject();
        String channel = c.header("channel");
        u.addProperty("channel", channel == null || channel.isEmpty() ? "tencent" : channel);
        u.addProperty("canShowAd", true);
        u.addProperty("canPay", false);
        u.addProperty("authRequired", false);
        u.addProperty("auditor", false);
        u.addProperty("blacklistClient", false);
        u.addProperty("firstUseFreeDuration", 0);
        u.addProperty("availableAdPlatforms", "");
        u.addProperty("policyUrl", baseUrl() + "/policy");
        u.addProperty("agreementUrl", baseUrl() + "/agreement");
        JsonObject trans = new JsonObject();
        trans.addProperty("encrypted", true);
        u.add("httpTransConfig", trans);
        u.add("latestVerInfo", latestVersion());
        return ok(u);
    }

    private JsonObject adData() {
        JsonObject ad = new JsonObject();
        ad.addProperty("requestType", "GroMore");
        for (String list : new String[]{"groMoreAppList", "groMoreCodeList", "normalAdAppList", "showCtrlList"}) {
            ad.add(list, new JsonArray());
        }
        // one GroMore (pangle) app with a code for each ad type the screens ask for
        JsonObject app = new JsonObject();
        app.addProperty("adnName", "pangle");
        app.addProperty("adnAppId", "5000001");
        app.addProperty("enabled", true);
        ad.getAsJsonArray("groMoreAppList").add(app);
        int id = 100000001;
        for (String type : new String[]{"splash", "feed", "full_video_vertical", "interstitial_vertical", "reward_vertical"}) {
            JsonObject code = new JsonObject();
            code.addProperty("type", type);
            code.addProperty("codeId", String.valueOf(id++));
            code.addProperty("enabled", true);
            ad.getAsJsonArray("groMoreCodeList").add(code);
        }
        return ad;
    }

    private JsonObject currencyRates() {
        JsonObject r = new JsonObject();
        r.addProperty("base_code", "USD");
        r.addProperty("time_last_update_unix", ratesTime);
        r.addProperty("time_next_update_unix", ratesTime + 24 * 60 * 60);
        r.add("conversion_rates", GSON.toJsonTree(rates));
        return r;
    }

    private JsonObject statistics(Call c) {
        if (c.body == null || !c.body.isJsonObject() || !c.body.getAsJsonObject().has("devId")) {
            return fail(CODE_FAIL, "设备信息为空");
        }
        JsonObject device = c.body.getAsJsonObject();
        devices.put(device.get("devId").getAsString(), device);
        return ok(null);
    }

    /** Answers for the user of the call's token, or with the token failure when there is none. */
    public JsonObject withUser(Call c, Function<JsonObject, JsonObject> answer) {
        String token = c.header("token");
        if (token == null || token.isEmpty()) {
            return fail(CODE_TOKEN_MISSING, "未登录");
        }
        JsonObject user = users.get(token);
        return user != null ? answer.apply(user.deepCopy()) : fail(CODE_TOKEN_ILLEGAL, "登录已失效");
    }

    // ------------------------------ app update ------------------------------

    /** A release the server offers; its file is one of the server's files when fileUrl points at /files/. */
    public static class Release {
        public long versionCode;
        public String versionName;
        public String newFeature;
        public boolean force;
        public String fileUrl;
        public String md5;
        public long publishTime = System.currentTimeMillis();
    }

    /** The newest release (null: none); init data offers it and /app/downinfo gives its file URL and MD5. */
    public volatile Release release;
    /** Files served as they are at /files/NAME, by NAME. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private void updateRoutes() {
        route("/app/downinfo", true, c -> {
            Release r = release;
            JsonElement code = c.body != null && c.body.isJsonObject() ? c.body.getAsJsonObject().get("versionCode") : null;
            if (r == null || code == null || code.getAsLong() != r.versionCode) {
                return fail(CODE_NOT_FOUND, "版本不存在");
            }
            JsonObject info = new JsonObject();
            info.addProperty("downloadUrl", r.fileUrl);
            info.addProperty("md5", r.md5);
            return ok(info);
        });
    }

    private JsonElement latestVersion() {
        Release r = release;
        if (r == null) {
            return JsonNull.INSTANCE;
        }
        JsonObject v = GSON.toJsonTree(r).getAsJsonObject();
        v.remove("fileUrl");
        String prefix = baseUrl() + "/files/";
        byte[] file = r.fileUrl != null && r.fileUrl.startsWith(prefix) ? files.get(r.fileUrl.substring(prefix.length())) : null;
        v.addProperty("fileSize", file == null ? 0 : file.length);
        return v;
    }

    // ------------------------------ messages and score ------------------------------

    /** A message to every client, as /msg/list/v2 gives it. */
    public static class Message {
        public int id;
        public String title;
        public String content;
        public String detailUrl;
        public Date createTime = new Date();
    }

    /** The messages the server has for its clients (tests fill it). */
    public final List<Message> messages = new CopyOnWriteArrayList<>();
    /** Ratings sent to /score/submit by signed-in users: userId, market (the channel), commentContent, status. */
    public final List<JsonObject> scores = new CopyOnWriteArrayList<>();

    private void messageRoutes() {
        route("/msg/list/v2", true, c -> ok(messages));
        route("/score/submit", false, c -> withUser(c, user -> {
            JsonObject score = new JsonObject();
            score.add("userId", user.get("id"));
            score.addProperty("market", c.form.get("channel"));
            score.addProperty("commentContent", c.form.get("content"));
            score.addProperty("status", "PROCESSING");
            scores.add(score);
            return ok(null);
        }));
    }

    // ------------------------------ transport ------------------------------

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] file = path.startsWith("/files/") ? files.get(path.substring("/files/".length())) : null;
            if (file != null) {
                send(exchange, 200, "application/octet-stream", file);
                return;
            }
            String page = pages.get(path);
            if (page != null) {
                send(exchange, 200, "text/html; charset=utf-8", page);
                return;
            }
            Route route = routes.get(path);
            String raw = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (route == null) {
                sendJson(exchange, 404, fail(CODE_NOT_FOUND, "接口不存在：" + path), null);
                return;
            }
            boolean ciphered = route.secret && !"a".equals(exchange.getRequestHeaders().getFirst("Secret-Type"));
            String pkg = exchange.getRequestHeaders().getFirst("package-name");
            Map<String, String> form = new HashMap<>();
            JsonElement body = null;
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                form = params(raw);
            } else if (!raw.isEmpty()) {
                try {
                    body = JsonParser.parseString(ciphered
                            ? aes(Cipher.DECRYPT_MODE, raw, pkg, exchange.getRequestHeaders().getFirst("timestamp")) : raw);
                } catch (Exception e) {
                    sendJson(exchange, 400, fail(CODE_FAIL, "请求数据解密失败"), null);
                    return;
                }
            }
            received.add(exchange.getRequestMethod() + " " + path + " " + (body != null ? body : form));
            String query = exchange.getRequestURI().getRawQuery();
            JsonObject resp = route.handler.handle(new Call(exchange, path, params(query), form, body));
            sendJson(exchange, 200, resp, ciphered ? pkg : null);
        } catch (Exception e) {
            sendJson(exchange, 500, fail(CODE_FAIL, "服务器错误：" + e), null);
        } finally {
            exchange.close();
        }
    }

    /** With a package name the whole Resp goes ciphered as the data of an outer Resp, marked "Encrypted: true". */
    private void sendJson(HttpExchange exchange, int status, JsonObject resp, String pkg) throws IOException {
        String json = GSON.toJson(resp);
        if (pkg != null) {
            String timestamp = String.valueOf(System.currentTimeMillis());
            try {
                JsonObject outer = resp(CODE_OK, "ok");
                outer.addProperty("data", aes(Cipher.ENCRYPT_MODE, json, pkg, timestamp));
                json = GSON.toJson(outer);
            } catch (Exception e) {
                send(exchange, 500, "application/json; charset=utf-8", GSON.toJson(fail(CODE_FAIL, "响应数据加密失败")));
                return;
            }
            exchange.getResponseHeaders().set("Encrypted", "true");
            exchange.getResponseHeaders().set("timestamp", timestamp);
        }
        send(exchange, status, "application/json; charset=utf-8", json);
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        send(exchange, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** AES/CBC/PKCS5 with key and iv cut from MD5(packageName + timestamp) at timestamp % 16, as Api does. */
    static String aes(int mode, String text, String pkg, String timestamp) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest((pkg + timestamp).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        int mod = (int) (Long.parseLong(timestamp) % 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(hex.substring(mod, mod + 16).getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(hex.substring(16 - mod, 32 - mod).getBytes(StandardCharsets.UTF_8)));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    private static Map<String, String> params(String s) {
        Map<String, String> map = new HashMap<>();
        if (s != null && !s.isEmpty()) {
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                String key = i < 0 ? pair : pair.substring(0, i);
                map.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static String page(String title, String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + text + "</p></body></html>";
    }
}
