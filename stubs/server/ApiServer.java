/*
 * Stand-in for the app's server (the one cn.wandersnail.internal.api.Api calls): a small HTTP server on a
 * loopback port that answers the app's endpoints from the data it holds and stores what it is sent.
 * Run: java server.ApiServer PORT [DATA_FILE]  (PORT 0 takes a free port; the port is printed).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ApiServer {
    /** Header names as the api-native library sends them (stubs/native/api-native.c). */
    static final String TOKEN = "token", TIMESTAMP = "timestamp", PACKAGE = "package-name", CHANNEL = "channel";
    /** What the server holds before any data file or request changes it. */
    private static final String DEFAULTS = """
            {"appUniversal": {"minVersion": 0, "authRequired": false, "canShowAd": false, "canPay": false,
                              "firstUseFreeDuration": 0, "blacklistClient": false, "httpTransConfig": {"encrypted": true}},
             "adData": {"EasyAds": {"groMoreAppList": [], "groMoreCodeList": [], "normalAdAppList": [], "showCtrlList": []}},
             "currencyRates": {"base_code": "CNY", "conversion_rates": {"CNY": 1.0}},
             "users": {}, "tokens": {}, "devices": {}}
            """;
    private static ApiServer running;

    /** One endpoint; it runs under the data lock and returns the Resp object ({code, msg[, data]}). */
    interface Handler {
        JsonObject handle(Request req);
    }

    /** A secret route takes an encrypted body and answers encrypted when the request's Secret-Type is "c". */
    record Route(boolean secret, Handler handler) {
    }

    record Request(HttpExchange exchange, String body) {
        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        JsonObject json() {
            return body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        }
    }

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Map<String, Route> routes = new HashMap<>();
    private final JsonObject data = JsonParser.parseString(DEFAULTS).getAsJsonObject();
    private final File file;
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private ApiServer(int port, File file) throws IOException {
        this.file = file;
        if (file != null && file.exists()) {
            JsonParser.parseString(Files.readString(file.toPath())).getAsJsonObject().entrySet()
                    .forEach(e -> data.add(e.getKey(), e.getValue()));
        }
        JsonObject rates = data.getAsJsonObject("currencyRates");
        if (!rates.has("time_last_update_unix")) {
            rates.addProperty("time_last_update_unix", System.currentTimeMillis() / 1000);
        }
        route("/appinitdata/v2", true, this::initData);
        route("/ad/data2", true, this::adData);
        route("/curex/rate/all", true, req -> ok(data.get("currencyRates")));
        route("/token/validity", false, this::tokenValidity);
        route("/user/statistics/v2", true, this::uploadDevice);
        route("/user/info/v2", true, this::userInfo);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(executor);
        http.start();
    }

    public static synchronized ApiServer start(int port, String dataFile) throws IOException {
        stop();
        running = new ApiServer(port, dataFile == null ? null : new File(dataFile));
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running.executor.shutdownNow();
            running = null;
        }
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? args[1] : null);
        System.out.println(server.port());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for the app's netdebugger.api.url setting. */
    public String baseUrl() {
        String host = http.getAddress().getAddress().getHostAddress();
        return "http://" + (host.contains(":") ? "[" + host + "]" : host) + ":" + port();
    }

    void route(String path, boolean secret, Handler handler) {
        routes.put(path, new Route(secret, handler));
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        String json;
        try {
            Route route = routes.get(ex.getRequestURI().getPath());
            if (route == null) {
                send(ex, 404, gson.toJson(resp(404, "no such endpoint")));
                return;
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            boolean secret = route.secret() && "c".equals(ex.getRequestHeaders().getFirst("Secret-Type"));
            String pkg = ex.getRequestHeaders().getFirst(PACKAGE);
            if (secret && !body.isEmpty()) {
                body = aes(Cipher.DECRYPT_MODE, body, pkg, ex.getRequestHeaders().getFirst(TIMESTAMP));
            }
            JsonObject resp;
            synchronized (data) {
                resp = route.handler().handle(new Request(ex, body));
            }
            json = gson.toJson(resp);
            if (secret) {
                String timestamp = String.valueOf(System.currentTimeMillis());
                JsonObject outer = resp(resp.get("code").getAsInt(), resp.get("msg").getAsString());
                outer.addProperty("data", aes(Cipher.ENCRYPT_MODE, json, pkg, timestamp));
                ex.getResponseHeaders().set("Encrypted", "true");
                ex.getResponseHeaders().set(TIMESTAMP, timestamp);
                json = gson.toJson(outer);
            }
        } catch (Exception e) {
            status = 400;
            json = gson.toJson(resp(400, "bad request: " + e));
        }
        send(ex, status, json);
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The app's body cipher: AES/CBC/PKCS5 with key and iv cut from the lower-case MD5 hex of package name +
     * timestamp (mod = timestamp % 16, key = hex[mod, mod + 16), iv = hex[16 - mod, 32 - mod)), Base64 text.
     */
    static String aes(int mode, String text, String pkg, String timestamp) throws Exception {
        if (pkg == null || timestamp == null) {
            throw new IllegalArgumentException("package-name and timestamp headers are required");
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest((pkg + timestamp).getBytes(StandardCharsets.UTF_8))) {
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

    static JsonObject resp(int code, String msg) {
        JsonObject resp = new JsonObject();
        resp.addProperty("code", code);
        resp.addProperty("msg", msg);
        return resp;
    }

    static JsonObject ok(JsonElement data) {
        JsonObject resp = resp(0, "ok");
        resp.add("data", data == null ? null : data.deepCopy());
        return resp;
    }

    /** The Resp for a missing (1003), unknown (1001) or expired (1002) token, or null when the token is good. */
    JsonObject tokenError(Request req) {
        String token = req.header(TOKEN);
        if (token == null || token.isEmpty()) {
            return resp(1003, "token missing");
        }
        JsonObject entry = data.getAsJsonObject("tokens").getAsJsonObject(token);
        if (entry == null) {
            return resp(1001, "illegal token");
        }
        return entry.get("expires").getAsLong() < System.currentTimeMillis() ? resp(1002, "token expired") : null;
    }

    /** The user the request's token belongs to; call after tokenError gave null. */
    JsonObject user(Request req) {
        String userId = data.getAsJsonObject("tokens").getAsJsonObject(req.header(TOKEN)).get("userId").getAsString();
        return data.getAsJsonObject("users").getAsJsonObject(userId);
    }

    /** Writes the data to the data file, if one was given. */
    void save() {
        if (file != null) {
            try {
                Files.writeString(file.toPath(), new GsonBuilder().setPrettyPrinting().create().toJson(data));
            } catch (IOException e) {
                System.err.println("ApiServer: saving " + file + " failed: " + e);
            }
        }
    }

    private JsonObject initData(Request req) {
        JsonObject universal = data.getAsJsonObject("appUniversal").deepCopy();
        universal.addProperty("channel", req.header(CHANNEL));
        return ok(universal);
    }

    private JsonObject adData(Request req) {
        JsonElement sdk = req.json().get("targetSdk");
        JsonElement ads = sdk == null ? null : data.getAsJsonObject("adData").get(sdk.getAsString());
        return ads == null ? resp(404, "no ad data for " + sdk) : ok(ads);
    }

    private JsonObject tokenValidity(Request req) {
        JsonObject error = tokenError(req);
        return error != null ? error : resp(0, "ok");
    }

    private JsonObject uploadDevice(Request req) {
        JsonObject device = req.json();
        if (!device.has("devId")) {
            return resp(400, "devId missing");
        }
        device.addProperty("time", System.currentTimeMillis());
        data.getAsJsonObject("devices").add(device.get("devId").getAsString(), device);
        save();
        return resp(0, "ok");
    }

    private JsonObject userInfo(Request req) {
        JsonObject error = tokenError(req);
        if (error != null) {
            return error;
        }
        JsonObject user = user(req);
        return user == null ? resp(404, "no such user") : ok(user);
    }
}
