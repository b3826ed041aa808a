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
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class StandInServer {
    /** Resp.code values the client reads: 0 is success, 1001..1004 are token problems. */
    public static final int CODE_OK = 0;
    /**
     * The general refusal code: handlers use it for every refusal except the token cases and
     * /app/downinfo, and serve sends it with HTTP 400 for an undecipherable body and HTTP 500 for
     * a thrown error.
     */
    public static final int CODE_FAIL = 1;
    /**
     * Sent with HTTP 404 for a path that has no route, and with HTTP 200 by /app/downinfo when the
     * asked version is not the offered release.
     */
    public static final int CODE_NOT_FOUND = 404;
    /**
     * withUser sends 1001 when a token is present but not in users, and 1003 when the token header
     * is missing or empty.
     */
    public static final int CODE_TOKEN_ILLEGAL = 1001;
    public static final int CODE_TOKEN_MISSING = 1003;

    /** One API request as the handlers see it; body is the deciphered JSON (null when none was sent). */
    public static class Call {
        public final String method;
        public final String path;
        /**
         * query comes from the raw URL query and form from a form-encoded body, both through
         * params, so a key without "=" maps to an empty string; form stays empty when the body is
         * JSON.
         */
        public final Map<String, String> query;
        public final Map<String, String> form;
        /**
         * Null for form posts and empty bodies as well as when nothing was sent; for a secret
         * route it is already deciphered.
         */
        public final JsonElement body;
        /**
         * Kept so handlers can read request headers through header().
         */
        private final HttpExchange exchange;

        Call(HttpExchange exchange, String path, Map<String, String> query, Map<String, String> form, JsonElement body) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = path;
            this.query = query;
            this.form = form;
            this.body = body;
        }

        /**
         * Gives the first value of the header, or null when it is absent; the JDK's Headers
         * matches names without regard to case.
         */
        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }
    }

    /** Answers a call with a Resp: ok(data) or fail(code, msg). */
    public interface Handler {
        /**
         * An exception thrown here reaches serve, which answers HTTP 500 with a plain Resp of
         * CODE_FAIL.
         */
        JsonObject handle(Call call) throws Exception;
    }

    private static class Route {
        /**
         * For a secret route, JSON bodies are deciphered and the answer is ciphered unless the
         * request's Secret-Type header is "a"; form bodies are never deciphered.
         */
        final boolean secret;
        final Handler handler;

        Route(boolean secret, Handler handler) {
            this.secret = secret;
            this.handler = handler;
        }
    }

    /**
     * The date pattern only affects Date fields, such as Message.createTime, which go out as text
     * in that pattern.
     */
    private static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    /**
     * Looked up by exact path only: the query string is not part of the key and no prefix matching
     * is done.
     */
    private final Map<String, Route> routes = new HashMap<>();
    /**
     * Static HTML pages by path; serve checks them before routes, so a page path never reaches a
     * handler.
     */
    private final Map<String, String> pages = new HashMap<>();
    private final HttpServer http;
    /** Device uploads of /user/statistics/v2, by devId. */
    public final Map<String, JsonObject> devices = new ConcurrentHashMap<>();
    /** Signed-in users by token (filled by the sign-in endpoints). */
    public final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    /** Every API request of a known path: "METHOD path body", the body deciphered (or the form fields). */
    public final List<String> received = Collections.synchronizedList(new ArrayList<>());
    /**
     * A LinkedHashMap keeps insertion order, so conversion_rates lists USD first; each value is
     * units of that currency per one USD.
     */
    private final Map<String, Double> rates = new LinkedHashMap<>();
    /** Email accounts by address: "password" (SHA-256 hex) and "info", the user info /user/info/v2 answers. */
    public final Map<String, JsonObject> accounts = new ConcurrentHashMap<>();
    /** The last verification code for each address; it is written to the log instead of being mailed. */
    public final Map<String, String> mailedCodes = new ConcurrentHashMap<>();
    /** Orders by orderId. Nothing here takes money: an order stays UNPAID unless a test calls setPaid. */
    public final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    /**
     * Filled once by the constructor; goodsOfType and goodsById hand out these stored objects
     * themselves.
     */
    private final JsonArray goods = new JsonArray();
    /**
     * The first registered account gets id "10001", the next "10002", and so on.
     */
    private final AtomicInteger nextUserId = new AtomicInteger(10001);
    private final Random random = new Random();
    /**
     * In seconds and fixed when the server is built, so every rates answer carries the same update
     * times.
     */
    private final long ratesTime = System.currentTimeMillis() / 1000;

    private StandInServer(int port) throws IOException {
        // Bound to the loopback address only; a backlog of 0 takes the system default. The single
        // "/" context catches every path, so serve does all dispatching itself.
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
        pages.put("/share", page("网络调试助手", "TCP/UDP网络调试工具。"));
        // secret = the client reads the answer through SecretRespBodyCallback (ciphered when Secret-Type is "c")
        route("/appinitdata/v2", true, this::initData);
        // A fresh ad configuration is built for each call; it names no real ad account the client
        // could use.
        route("/ad/data2", true, c -> ok(adData()));
        route("/curex/rate/all", true, c -> ok(currencyRates()));
        // Answers ok(null) for a live token; withUser gives the token failures otherwise.
        route("/token/validity", false, c -> withUser(c, user -> ok(null)));
        route("/user/statistics/v2", true, this::statistics);
        // The answer is a deep copy of the stored user info, which includes vipInfo once
        // addVipDays has run for that user.
        route("/user/info/v2", true, c -> withUser(c, StandInServer::ok));
        updateRoutes();
        socialRoutes();
        // accounts, goods and orders
        route("/verifycode/email", false, this::mailCode);
        route("/register/v2/email", true, c -> setPassword(c, true));
        route("/user/resetpwd/v2/email", true, c -> setPassword(c, false));
        route("/login/v2/email", true, this::emailLogin);
        // Only the token of this call is removed; other tokens of the same user stay valid.
        route("/logout", false, c -> withUser(c, user -> {
            users.remove(c.header("token"));
            return ok(null);
        }));
        // Ends the session of the token on this call along with every other token of the same
        // user.
        route("/user/cancelaccount", false, c -> withUser(c, this::cancelAccount));
        route("/signin/continuous/getinfo", true, c -> withUser(c, user -> ok(signInInfo())));
        // Goods ids 1 to 3 also serve as their sortNo; types 1 and 2 are what goodsOfType filters
        // on.
        goods.add(goods(1, "VIP月卡", 1, 6, 10, false));
        goods.add(goods(2, "VIP年卡", 1, 38, 120, true));
        goods.add(goods(3, "离线使用许可（一年）", 2, 30, 60, false));
        // type 1 VIP, 2 offline-use licence; the VIP screen asks without a type
        route("/goods/list/v2", true, c -> ok(goodsOfType(c.query.getOrDefault("type", "1"))));
        // A missing id never matches in goodsById, so it gets the "商品不存在" refusal.
        route("/goods/v2/one", true, c -> {
            JsonObject g = goodsById(c.query.get("id"));
            return g == null ? fail(CODE_FAIL, "商品不存在") : ok(g);
        });
        // Each pair is an order path and the payMethod recorded on orders placed through it.
        String[][] payPaths = {{"/trade/alipay/placeorder/app", "ALIPAY"}, {"/trade/wxpay/placeorder/app", "WXPAY"},
                {"/trade/xunhupay/placeorder/alipay/h5", "XunhuPay-ALIPAY"}, {"/trade/yungouos/alipay/placeorder/app", "YunGouOS-ALIPAY"},
                {"/trade/yungouos/wxpay/placeorder/h5", "YunGouOS-WXPAY"}};
        for (String[] pay : payPaths) {
            // The loop variable is a fresh effectively final array on each pass, so each lambda
            // keeps its own path's payMethod.
            route(pay[0], true, c -> withUser(c, user -> placeOrder(c, user, pay[1])));
        }
        // The paymentData, returnUrl and qrCodeUrl of every order point here; the page collects
        // nothing.
        pages.put("/trade/pay", page("订单支付", "本服务器不收款，订单保持未支付。"));
        // Gives "NOT_EXIST" for a missing or unknown orderId; otherwise "UNPAID" until setPaid
        // makes it "SUCCESS".
        route("/trade/orderstatus/v2", true, c -> ok(orders.containsKey(c.query.get("orderId"))
                ? orders.get(c.query.get("orderId")).get("status").getAsString() : "NOT_EXIST"));
        // Counts paid orders of all users and needs no token.
        route("/trade/paycount", false, c -> ok(orders.values().stream().filter(StandInServer::paid).count()));
        // Always refuses; useBenefitPackage refuses licence packages the same way.
        route("/trade/offlineuselicense", true, c -> fail(CODE_FAIL, "离线使用许可暂不发放"));
        messageRoutes();
        marketRoutes();
    }

    /**
     * Port 0 lets the system pick a free port; port() and baseUrl() report the one in use.
     */
    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(port);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        // The optional first argument is the port; without it a free port is chosen and printed.
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("server: " + server.baseUrl());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /**
     * Used in init data, the pay links and to recognise /files/ URLs in latestVersion, so a
     * release's fileUrl must start with exactly this text to get a fileSize.
     */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        // A delay of 0 makes the JDK server stop without waiting for exchanges still in progress.
        http.stop(0);
    }

    /** Adds or replaces an endpoint; secret endpoints take and give ciphered bodies when asked to. */
    public void route(String path, boolean secret, Handler handler) {
        // A later call for the same path replaces the earlier route, so a test can swap one
        // handler for another.
        routes.put(path, new Route(secret, handler));
    }

    /**
     * For example ok(3L) gives {"code":0,"msg":"ok","data":3}; ok(null) gives data as JSON null,
     * and a JsonElement is added as it is, not serialized again.
     */
    public static JsonObject ok(Object data) {
        JsonObject resp = resp(CODE_OK, "ok");
        resp.add("data", data == null ? JsonNull.INSTANCE
                : data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return resp;
    }

    /**
     * Unlike ok, the Resp has no data member at all.
     */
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
        // A missing or empty channel header is answered as "tencent".
        u.addProperty("channel", channel == null || channel.isEmpty() ? "tencent" : channel);
        u.addProperty("canShowAd", true);
        u.addProperty("canPay", true);
        u.addProperty("authRequired", false);
        u.addProperty("auditor", false);
        // String.valueOf turns a missing client-id header into the text "null", which matches only
        // if that text was put in blacklistClients.
        u.addProperty("blacklistClient", blacklistClients.contains(String.valueOf(c.header("client-id"))));
        u.addProperty("firstUseFreeDuration", 0);
        u.addProperty("availableAdPlatforms", "");
        u.addProperty("policyUrl", baseUrl() + "/policy");
        u.addProperty("agreementUrl", baseUrl() + "/agreement");
        JsonObject trans = new JsonObject();
        // Tells the client that its request and answer bodies are ciphered.
        trans.addProperty("encrypted", true);
        u.add("httpTransConfig", trans);
        // JSON null when no release is set.
        u.add("latestVerInfo", latestVersion());
        // pay: orders are taken (and stay unpaid); sign-in: the platforms' apps, whose SDKs can't sign in here
        u.addProperty("supportXunhuPayAliPay", true);
        u.addProperty("supportWXPay", true);
        u.add("supportedPayMethods", GSON.toJsonTree(List.of(Map.of("payMethod", "XunhuPay-ALIPAY", "sortNo", 1),
                Map.of("payMethod", "WXPAY", "sortNo", 2))));
        JsonArray apps = new JsonArray();
        // Each appKey is the platform name in lower case plus "-app", e.g. "WeiXin" gives
        // "weixin-app".
        for (String platform : new String[]{"QQ", "WeiXin", "WeiBo", "DouYin", "BaiDu"}) {
            apps.add(GSON.toJsonTree(Map.of("platform", platform, "appKey", platform.toLowerCase() + "-app")));
        }
        u.add("openPlatformApps", apps);
        // Read on each request, so a test can switch it between calls.
        u.addProperty("inviteCodePromotion", inviteCodePromotion);
        u.addProperty("shareUrl", baseUrl() + "/share");
        // Gson here does not serialize nulls, so unset RecommendApp fields are left out of the
        // answer.
        u.add("recommendApps", GSON.toJsonTree(recommendApps));
        return ok(u);
    }

    private JsonObject adData() {
        JsonObject ad = new JsonObject();
        ad.addProperty("requestType", "GroMore");
        // The lists that get no entries are still sent as empty arrays rather than left out.
        for (String list : new String[]{"groMoreAppList", "groMoreCodeList", "normalAdAppList", "showCtrlList"}) {
            ad.add(list, new JsonArray());
        }
        // one GroMore (pangle) app with a code for each ad type the screens ask for
        JsonObject app = new JsonObject();
        app.addProperty("adnName", "pangle");
        app.addProperty("adnAppId", "5000001");
        app.addProperty("enabled", true);
        ad.getAsJsonArray("groMoreAppList").add(app);
        // The five codes run from 100000001 for splash to 100000005 for reward_vertical, in the
        // order of the array.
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
        // One day, 86400 seconds, after the fixed ratesTime.
        r.addProperty("time_next_update_unix", ratesTime + 24 * 60 * 60);
        r.add("conversion_rates", GSON.toJsonTree(rates));
        return r;
    }

    private JsonObject statistics(Call c) {
        // Only a JSON object with devId is accepted; a form post has no body here and is refused.
        if (c.body == null || !c.body.isJsonObject() || !c.body.getAsJsonObject().has("devId")) {
            return fail(CODE_FAIL, "设备信息为空");
        }
        JsonObject device = c.body.getAsJsonObject();
        // A later upload with the same devId replaces the earlier one.
        devices.put(device.get("devId").getAsString(), device);
        return ok(null);
    }

    // ------------------------------ accounts, goods, orders ------------------------------

    /** The code goes to the log (and to mailedCodes) in place of a mail. */
    private JsonObject mailCode(Call c) {
        String email = c.form.get("email");
        if (email == null || email.isEmpty()) {
            return fail(CODE_FAIL, "邮箱不能为空");
        }
        // Six digits with leading zeros, e.g. 4271 gives "004271"; asking again replaces the
        // previous code for that address.
        String code = String.format("%06d", random.nextInt(1_000_000));
        mailedCodes.put(email, code);
        System.out.println("server: mail to " + email + " (" + c.form.get("purpose") + "): verification code " + code);
        return ok(null);
    }

    /** Registers a new address, or resets a known address's password, with the code mailed to it. */
    private JsonObject setPassword(Call c, boolean register) {
        // The body must be a JSON object; with no body this throws and serve answers HTTP 500.
        JsonObject req = c.body.getAsJsonObject();
        String email = text(req, "email");
        // With no code mailed to the address, String.valueOf turns the null into the text "null",
        // which a mailed six-digit code never equals.
        if (email == null || !String.valueOf(mailedCodes.get(email)).equals(text(req, "code"))) {
            return fail(CODE_FAIL, "验证码错误");
        }
        JsonObject account = accounts.get(email);
        // Registering a known address, or resetting an unknown one, both land here.
        if (register == (account != null)) {
            return fail(CODE_FAIL, register ? "该邮箱已注册" : "该邮箱未注册");
        }
        // The code is used up only on success; a refused attempt leaves it valid.
        mailedCodes.remove(email);
        if (register) {
            JsonObject info = new JsonObject();
            info.addProperty("id", String.valueOf(nextUserId.getAndIncrement()));
            // The nickname is the part of the address before the first "@".
            info.addProperty("nickname", email.substring(0, email.indexOf('@')));
            info.addProperty("figureUrl", "");
            account = new JsonObject();
            account.add("info", info);
            accounts.put(email, account);
        }
        // Stored as SHA-256 hex; a reset overwrites the old hash, and a missing password hashes
        // the text "null".
        account.addProperty("password", sha256(text(req, "password")));
        return ok(null);
    }

    private JsonObject emailLogin(Call c) {
        JsonObject req = c.body.getAsJsonObject();
        String email = text(req, "email");
        JsonObject account = email == null ? null : accounts.get(email);
        // Passwords are compared as SHA-256 hex, the form setPassword stores.
        if (account == null || !account.get("password").getAsString().equals(sha256(text(req, "password")))) {
            return fail(CODE_FAIL, "邮箱或密码错误");
        }
        // A random UUID without its hyphens: 32 hex characters.
        String token = UUID.randomUUID().toString().replace("-", "");
        JsonObject info = account.getAsJsonObject("info");
        // users holds the account's own info object, not a copy, so VIP days added later through
        // addVipDays show up in answers for this token.
        users.put(token, info);
        String userId = info.get("id").getAsString();
        JsonObject bound = new JsonObject();
        bound.addProperty("identityType", "email");
        bound.addProperty("identifier", email);
        bound.addProperty("currentLogin", true);
        JsonArray boundAccounts = new JsonArray();
        boundAccounts.add(bound);
        JsonObject vo = new JsonObject();
        vo.addProperty("token", token);
        vo.add("userInfo", info.deepCopy());
        // True only on the account's first login: removing loggedIn gives null then, and the flag
        // is set again on the next line.
        vo.addProperty("isNewUser", account.remove("loggedIn") == null);
        account.addProperty("loggedIn", true);
        vo.addProperty("blacklistUser", blacklistUsers.contains(userId));
        vo.addProperty("isRegInvited", inviters.containsKey(userId));
        // Milliseconds 30 days ahead; withUser only checks that the token is in users and never
        // reads this time.
        vo.addProperty("expires", System.currentTimeMillis() + 30L * 24 * 60 * 60 * 1000);
        vo.add("boundAccounts", boundAccounts);
        // True when any order of this user has status SUCCESS.
        vo.addProperty("hasValidOrders", orders.values().stream().anyMatch(o -> paid(o) && userId.equals(text(o, "userId"))));
        return ok(vo);
    }

    /** Removes the account and signs out every token of it. */
    private JsonObject cancelAccount(JsonObject user) {
        String id = user.get("id").getAsString();
        // Removes the account itself; its orders, feedback and invite records stay.
        accounts.values().removeIf(a -> id.equals(text(a.getAsJsonObject("info"), "id")));
        users.values().removeIf(u -> id.equals(text(u, "id")));
        return ok(null);
    }

    /** Sign-in for VIP is on; the sign-in itself needs a rewarded ad, so no run records one. */
    private static JsonObject signInInfo() {
        JsonObject config = new JsonObject();
        config.addProperty("enabled", true);
        config.addProperty("signInDays", 7);
        config.addProperty("awardVipDays", 1);
        JsonObject info = new JsonObject();
        info.add("config", config);
        info.add("record", new JsonObject());
        return info;
    }

    /** An AppGoods of the lists, which also serves as the Goods of /goods/v2/one (id, stock). */
    private static JsonObject goods(int id, String name, int type, float nowPrice, float originPrice, boolean recommend) {
        JsonObject g = new JsonObject();
        g.addProperty("goodsId", id);
        g.addProperty("id", id);
        g.addProperty("name", name);
        g.addProperty("type", type);
        g.addProperty("nowPrice", nowPrice);
        g.addProperty("originPrice", originPrice);
        g.addProperty("recommend", recommend);
        g.addProperty("sortNo", id);
        g.addProperty("stock", 9999);
        return g;
    }

    private JsonArray goodsOfType(String type) {
        JsonArray list = new JsonArray();
        goods.forEach(g -> {
            // The stored type is a number, and text() reads it as "1" or "2" so it can match the
            // query; an unknown type gives an empty list.
            if (type.equals(text(g.getAsJsonObject(), "type"))) {
                list.add(g);
            }
        });
        return list;
    }

    private JsonObject goodsById(String id) {
        for (JsonElement g : goods) {
            // Returns the stored object itself; a null id never matches.
            if (text(g.getAsJsonObject(), "id").equals(id)) {
                return g.getAsJsonObject();
            }
        }
        return null;
    }

    /** Takes the order; its payment data leads to the stand-in pay page, where nothing is paid. */
    private JsonObject placeOrder(Call c, JsonObject user, String payMethod) {
        JsonObject req = c.body.getAsJsonObject();
        // text() reads goodsId whether it was sent as a number or a string; a missing goodsId
        // finds nothing and is refused.
        if (goodsById(text(req, "goodsId")) == null) {
            return fail(CODE_FAIL, "商品不存在");
        }
        // The current milliseconds followed by a random 0 to 999 without padding, so a suffix of 7
        // adds one digit and one of 742 adds three.
        String orderId = String.valueOf(System.currentTimeMillis()) + random.nextInt(1000);
        // The order keeps every field the client sent, with the server's fields added on top.
        JsonObject order = req.deepCopy();
        order.addProperty("orderId", orderId);
        order.addProperty("userId", text(user, "id"));
        order.addProperty("payMethod", payMethod);
        order.addProperty("status", "UNPAID");
        orders.put(orderId, order);
        String payPage = baseUrl() + "/trade/pay?orderId=" + orderId;
        // XunhuPay-ALIPAY and YunGouOS-WXPAY are the H5 methods; only XunhuPay also gets a
        // qrCodeUrl.
        boolean h5 = payMethod.startsWith("XunhuPay") || payMethod.equals("YunGouOS-WXPAY");
        JsonObject data = new JsonObject();
        data.addProperty("orderId", orderId);
        data.addProperty("payId", orderId);
        data.addProperty("payMethod", payMethod);
        data.addProperty("paymentData", payPage);
        data.addProperty("returnUrl", payPage);
        data.addProperty("isH5", h5);
        if (payMethod.startsWith("XunhuPay")) {
            data.addProperty("qrCodeUrl", payPage);
        }
        return ok(data);
    }

    /** A test's own call: marks the order paid, as the payment platform's notice would. */
    public void setPaid(String orderId) {
        // An unknown orderId makes orders.get return null, and this line then throws
        // NullPointerException.
        orders.get(orderId).addProperty("status", "SUCCESS");
    }

    private static boolean paid(JsonObject order) {
        return "SUCCESS".equals(text(order, "status"));
    }

    /**
     * Null for an absent or JSON-null member; numbers and booleans come back as text, e.g. 1 as
     * "1", while an object or array value makes getAsString throw.
     */
    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            // String.valueOf makes a null text hash as "null"; every Java platform is required to
            // provide SHA-256, so the catch only wraps the checked exception.
            for (byte b : MessageDigest.getInstance("SHA-256").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Answers for the user of the call's token, or with the token failure when there is none. */
    public JsonObject withUser(Call c, Function<JsonObject, JsonObject> answer) {
        String token = c.header("token");
        if (token == null || token.isEmpty()) {
            return fail(CODE_TOKEN_MISSING, "未登录");
        }
        JsonObject user = users.get(token);
        // The handler gets a deep copy, so its changes to the user object do not alter the stored
        // info.
        return user != null ? answer.apply(user.deepCopy()) : fail(CODE_TOKEN_ILLEGAL, "登录已失效");
    }

    // ------------------------------ feedback, invites, benefit packages ------------------------------

    /** Feedback by user id, oldest first (content, createTime, version, replies); reply adds the operator's answer. */
    public final Map<String, JsonArray> feedbacks = new ConcurrentHashMap<>();
    /** Invite records by inviter's user id (the invitee's userId, nickname, time), and each invitee's inviter. */
    public final Map<String, JsonArray> invites = new ConcurrentHashMap<>();
    /**
     * Maps each invitee's user id to the inviter's; one entry per invitee, set by setInviteCode.
     */
    public final Map<String, String> inviters = new ConcurrentHashMap<>();
    /** The VIP days each inviter was awarded, by user id; an invite awards the inviter INVITER_BONUS_VIP_DAYS. */
    public final Map<String, JsonArray> inviteAwards = new ConcurrentHashMap<>();
    /**
     * Each user's invite code by user id; inviteInfo retries until the code is not used by another
     * user.
     */
    private final Map<String, String> inviteCodes = new ConcurrentHashMap<>();
    private static final float INVITER_BONUS_VIP_DAYS = 3;
    /** The init data's invite promotion switch (the invite rows and screens after login). */
    public volatile boolean inviteCodePromotion = true;
    /** Benefit packages by owner's user id; only addBenefitPackage gives one. */
    public final Map<String, JsonArray> benefitPackages = new ConcurrentHashMap<>();
    /**
     * Shared by invite records and benefit packages, so their ids come from one sequence.
     */
    private final AtomicInteger nextRecordId = new AtomicInteger(1);

    private void socialRoutes() {
        route("/feedback/submit", false, c -> withUser(c, user -> submitFeedback(c, user)));
        // Listed in submit order, oldest first, as submitFeedback appends.
        route("/feedback/list", false, c -> withUser(c, user -> ok(feedbacks.getOrDefault(text(user, "id"), new JsonArray()))));
        route("/user/reginviinfo", true, c -> withUser(c, this::inviteInfo));
        route("/user/regifinvited", true, c -> withUser(c, user -> ok(inviters.containsKey(text(user, "id")))));
        route("/user/setreginvicode", true, c -> withUser(c, user -> setInviteCode(c, user)));
        route("/user/reginviaward", true, c -> withUser(c, user -> {
            JsonArray awards = inviteAwards.getOrDefault(text(user, "id"), new JsonArray());
            JsonObject record = new JsonObject();
            // The total is the number of awards times three, e.g. two awards give 6.0.
            record.addProperty("totalDays", awards.size() * INVITER_BONUS_VIP_DAYS);
            record.add("records", awards);
            return ok(record);
        }));
        route("/trade/benefitpkg/list", true, c -> withUser(c, user -> ok(benefitPackages.getOrDefault(text(user, "id"), new JsonArray()))));
        route("/trade/benefitpkg/consume", true, c -> withUser(c, user -> useBenefitPackage(c, user, null)));
        // The receiver comes from targetUserId in the JSON body, while /consume passes null.
        route("/trade/benefitpkg/transfer", true, c -> withUser(c, user -> useBenefitPackage(c, user, text(c.body.getAsJsonObject(), "targetUserId"))));
    }

    private JsonObject submitFeedback(Call c, JsonObject user) {
        // Content is read from the form fields, so this endpoint expects a form-encoded body.
        String content = c.form.get("content");
        if (content == null || content.isEmpty()) {
            return fail(CODE_FAIL, "反馈内容不能为空");
        }
        JsonObject feedback = new JsonObject();
        feedback.addProperty("content", content);
        feedback.addProperty("createTime", System.currentTimeMillis());
        // Null when the request has no version-name header.
        feedback.addProperty("version", c.header("version-name"));
        feedback.add("replies", new JsonArray());
        feedbacks.computeIfAbsent(text(user, "id"), k -> new JsonArray()).add(feedback);
        return ok(null);
    }

    /** The operator's reply to a feedback (a test's own call). */
    public void reply(JsonObject feedback, String content) {
        // Changes the feedback object stored in feedbacks, so the next /feedback/list shows the
        // reply; the object needs the replies array that submitFeedback creates.
        JsonObject reply = new JsonObject();
        reply.addProperty("content", content);
        reply.addProperty("createTime", System.currentTimeMillis());
        feedback.getAsJsonArray("replies").add(reply);
    }

    /** The user's invite code (given on first ask), the bonus rules and whom the user invited. */
    private JsonObject inviteInfo(JsonObject user) {
        JsonObject info = new JsonObject();
        info.addProperty("code", inviteCodes.computeIfAbsent(text(user, "id"), k -> {
            String code;
            do {
                // A number from 100000 to 999999 in base 36, upper case: 100000 gives "255S" and
                // 999999 gives "LFLR", so codes are four characters.
                code = Integer.toString(100000 + random.nextInt(900000), 36).toUpperCase();
            } while (inviteCodes.containsValue(code));
            return code;
        }));
        info.addProperty("inviterBonusVipDays", INVITER_BONUS_VIP_DAYS);
        info.addProperty("inviteeBonusVipDays", 0);
        info.addProperty("inviterSignInBonusVipDays", 0);
        info.add("records", invites.getOrDefault(text(user, "id"), new JsonArray()));
        return ok(info);
    }

    /** Records the invite for the code's owner and awards the owner VIP days; one's own code and a second code are refused. */
    private JsonObject setInviteCode(Call c, JsonObject user) {
        // Trimmed and upper-cased to match the stored codes; a missing code becomes the text
        // "NULL", which base 36 can produce, so the lookup still runs.
        String code = String.valueOf(text(c.body.getAsJsonObject(), "code")).trim().toUpperCase();
        String inviterId = inviteCodes.entrySet().stream().filter(e -> e.getValue().equals(code)).map(Map.Entry::getKey).findFirst().orElse(null);
        String userId = text(user, "id");
        // The code's owner must still have an account; cancelAccount does not remove the owner's
        // code, so this check refuses it.
        if (inviterId == null || info(inviterId) == null) {
            return fail(CODE_FAIL, "邀请码不存在");
        }
        if (inviterId.equals(userId)) {
            return fail(CODE_FAIL, "不能填写自己的邀请码");
        }
        // Checked after the other refusals, so a refused code leaves no inviter recorded;
        // putIfAbsent keeps only the first accepted code.
        if (inviters.putIfAbsent(userId, inviterId) != null) {
            return fail(CODE_FAIL, "已填写过邀请码");
        }
        JsonObject record = new JsonObject();
        record.addProperty("id", nextRecordId.getAndIncrement());
        record.addProperty("userId", userId);
        record.addProperty("nickname", text(user, "nickname"));
        record.addProperty("time", System.currentTimeMillis());
        invites.computeIfAbsent(inviterId, k -> new JsonArray()).add(record);
        // The award copies the invite record (its id, invitee and time) and adds the days and
        // reason.
        JsonObject award = record.deepCopy();
        award.addProperty("days", INVITER_BONUS_VIP_DAYS);
        award.addProperty("reason", 1);
        inviteAwards.computeIfAbsent(inviterId, k -> new JsonArray()).add(award);
        addVipDays(inviterId, INVITER_BONUS_VIP_DAYS);
        return ok(null);
    }

    /** The user info of an account by user id, null when there is no such account. */
    private JsonObject info(String userId) {
        // Scans every account and gives its stored info object itself, so changes to it last.
        return accounts.values().stream().map(a -> a.getAsJsonObject("info")).filter(i -> userId.equals(text(i, "id"))).findFirst().orElse(null);
    }

    private void addVipDays(String userId, float days) {
        JsonObject info = info(userId);
        if (info != null) {
            JsonObject vip = info.has("vipInfo") ? info.getAsJsonObject("vipInfo") : new JsonObject();
            long from = Math.max(System.currentTimeMillis(), vip.has("expirationTime") ? vip.get("expirationTime").getAsLong() : 0);
            // Days count from the later of now and the current expiry: 2 days left plus 3 gives 5
            // days ahead, while an expired VIP gets now plus 3 days.
            vip.addProperty("expirationTime", from + (long) (days * 24 * 60 * 60 * 1000));
            vip.addProperty("userId", userId);
            info.add("vipInfo", vip);
        }
    }

    /** A test's own call (the operator's grant): gives the user a package valid for a year; consuming a VIP one (type 1) adds vipDays. */
    public int addBenefitPackage(String userId, String name, int type, boolean canTransfer, int vipDays) {
        JsonObject p = new JsonObject();
        int id = nextRecordId.getAndIncrement();
        p.addProperty("id", id);
        p.addProperty("name", name);
        p.addProperty("type", type);
        p.addProperty("canTransfer", canTransfer);
        p.addProperty("createTime", System.currentTimeMillis());
        // Valid for 365 days from now.
        p.addProperty("expireTime", System.currentTimeMillis() + 365L * 24 * 60 * 60 * 1000);
        p.addProperty("vipDays", vipDays);
        benefitPackages.computeIfAbsent(userId, k -> new JsonArray()).add(p);
        return id;
    }

    /** Consumes the user's package (targetId null) or moves it to the target user. */
    private JsonObject useBenefitPackage(Call c, JsonObject user, String targetId) {
        String id = text(c.body.getAsJsonObject(), "id");
        JsonArray own = benefitPackages.getOrDefault(text(user, "id"), new JsonArray());
        JsonObject p = null;
        for (JsonElement e : own) {
            // Keeps the last package whose id matches as text; ids come from nextRecordId, so at
            // most one matches.
            p = text(e.getAsJsonObject(), "id").equals(id) ? e.getAsJsonObject() : p;
        }
        if (p == null) {
            return fail(CODE_FAIL, "权益包不存在");
        }
        if (targetId == null) {
            // the offline-use licence it would give is refused, as /trade/offlineuselicense refuses it
            if (p.get("type").getAsInt() == 2) {
                return fail(CODE_FAIL, "离线使用许可暂不发放");
            }
            addVipDays(text(user, "id"), p.get("vipDays").getAsFloat());
        } else if (!p.get("canTransfer").getAsBoolean()) {
            return fail(CODE_FAIL, "此权益包不可赠送");
        } else if (targetId.equals(text(user, "id"))) {
            return fail(CODE_FAIL, "不能赠送给自己");
        } else if (info(targetId) == null) {
            return fail(CODE_FAIL, "接收用户不存在");
        } else {
            // The same object moves to the receiver, not a copy.
            benefitPackages.computeIfAbsent(targetId, k -> new JsonArray()).add(p);
        }
        // Reached only after a consume or a transfer went through, so every refusal leaves the
        // package in place.
        own.remove(p);
        return ok(null);
    }

    // ------------------------------ recommended apps and blacklists ------------------------------

    /** An app recommended to the clients, with the fields the app reads. */
    public static class RecommendApp {
        public String name;
        public String description;
        public String pkgName;
        public String detailUrl;
        public String defaultDetailUrl;
        public String iconUrl;
        public boolean highlyRecommended;
        public Detail detail;
    }

    /** A highly recommended app's page: its introduction and screenshots. */
    public static class Detail {
        public String introduction;
        public List<String> imageUrls;
    }

    /** The apps the init data recommends (empty: none). */
    public final List<RecommendApp> recommendApps = new CopyOnWriteArrayList<>();
    /** Devices (the client-id header of the init request) whose init data says blacklistClient. */
    public final Set<String> blacklistClients = ConcurrentHashMap.newKeySet();
    /** Users (by id) whose login says blacklistUser. */
    public final Set<String> blacklistUsers = ConcurrentHashMap.newKeySet();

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
            // Read once so a change to release during the call cannot mix two releases.
            Release r = release;
            JsonElement code = c.body != null && c.body.isJsonObject() ? c.body.getAsJsonObject().get("versionCode") : null;
            // For example release 12 asked with versionCode 12 gets its URL and MD5; 11, a missing
            // versionCode or no release gives 404.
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
        // Gson writes every Release field but omits nulls; fileUrl is dropped because the client
        // gets it from /app/downinfo.
        JsonObject v = GSON.toJsonTree(r).getAsJsonObject();
        v.remove("fileUrl");
        String prefix = baseUrl() + "/files/";
        // fileSize is the length of the served file, or 0 when fileUrl is not a /files/ URL of
        // this server or names no file.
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
        // Messages are serialized on each call, their createTime in the Gson date pattern.
        route("/msg/list/v2", true, c -> ok(messages));
        route("/score/submit", false, c -> withUser(c, user -> {
            JsonObject score = new JsonObject();
            score.add("userId", user.get("id"));
            // The market is the channel form field; the body must be form-encoded for these fields
            // to be found.
            score.addProperty("market", c.form.get("channel"));
            score.addProperty("commentContent", c.form.get("content"));
            score.addProperty("status", "PROCESSING");
            scores.add(score);
            return ok(null);
        }));
    }

    // ------------------------------ market version ------------------------------

    /** The app's detail page on its market, and whether clients must report what they read there. */
    public volatile String marketDetailUrl;
    public volatile boolean marketNotifyRequired;
    /** Market version info clients reported to /app/marketversion/notify, as sent. */
    public final List<String> marketVersionReports = new CopyOnWriteArrayList<>();

    private void marketRoutes() {
        route("/app/marketversion/params", true, c -> {
            JsonObject params = new JsonObject();
            params.addProperty("detailUrl", marketDetailUrl);
            params.addProperty("notifyServerRequired", marketNotifyRequired);
            return ok(params);
        });
        route("/app/marketversion/notify", true, c -> {
            // Records the versionInfo text as sent, or null when the body has none.
            marketVersionReports.add(text(c.body.getAsJsonObject(), "versionInfo"));
            return ok(null);
        });
        route("/app/marketversion/parse", true, c -> {
            // Up to 10 non-digits may follow the word, and the version needs at least one dot:
            // "最新版本：2.3.1" gives "2.3.1", while "Version 10" has no match.
            Matcher m = Pattern.compile("(?:版本|[Vv]ersion)\\D{0,10}?(\\d+(?:\\.\\d+)+)")
                    .matcher(String.valueOf(text(c.body.getAsJsonObject(), "versionInfo")));
            if (!m.find()) {
                return fail(CODE_FAIL, "页面中没有版本信息");
            }
            JsonObject version = new JsonObject();
            version.addProperty("versionName", m.group(1));
            return ok(version);
        });
    }

    // ------------------------------ transport ------------------------------

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            // Files come first; a /files/ name that is not in the map falls through to pages and
            // routes, which normally gives 404.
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
            // The body is read before the route check, so even a 404 answer has consumed the
            // request body.
            String raw = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (route == null) {
                sendJson(exchange, 404, fail(CODE_NOT_FOUND, "接口不存在：" + path), null);
                return;
            }
            // A secret route is ciphered both ways unless Secret-Type is "a"; a non-secret route
            // never is.
            boolean ciphered = route.secret && !"a".equals(exchange.getRequestHeaders().getFirst("Secret-Type"));
            String pkg = exchange.getRequestHeaders().getFirst("package-name");
            Map<String, String> form = new HashMap<>();
            JsonElement body = null;
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            // Form-encoded bodies are only split into fields, never deciphered, so body stays null
            // for them.
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                form = params(raw);
            } else if (!raw.isEmpty()) {
                try {
                    // Deciphering needs the package-name and timestamp headers; a missing or bad
                    // value, bad Base64 or bad padding all end in the HTTP 400 refusal.
                    body = JsonParser.parseString(ciphered
                            ? aes(Cipher.DECRYPT_MODE, raw, pkg, exchange.getRequestHeaders().getFirst("timestamp")) : raw);
                } catch (Exception e) {
                    sendJson(exchange, 400, fail(CODE_FAIL, "请求数据解密失败"), null);
                    return;
                }
            }
            // Only requests with a known route and a readable body are recorded; the body is
            // logged deciphered.
            received.add(exchange.getRequestMethod() + " " + path + " " + (body != null ? body : form));
            String query = exchange.getRequestURI().getRawQuery();
            JsonObject resp = route.handler.handle(new Call(exchange, path, params(query), form, body));
            // Without a package-name header pkg is null, so even a secret route's answer then goes
            // out plain.
            sendJson(exchange, 200, resp, ciphered ? pkg : null);
        } catch (Exception e) {
            // Any exception from the handler or sending gives a plain HTTP 500 Resp naming the
            // exception.
            sendJson(exchange, 500, fail(CODE_FAIL, "服务器错误：" + e), null);
        } finally {
            // Closing the exchange in finally releases it on every path, including the early
            // returns.
            exchange.close();
        }
    }

    /** With a package name the whole Resp goes ciphered as the data of an outer Resp, marked "Encrypted: true". */
    private void sendJson(HttpExchange exchange, int status, JsonObject resp, String pkg) throws IOException {
        // Serializes the whole Resp first; when ciphering, that text becomes the data of an outer
        // Resp with code 0, whatever the inner code was.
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
            // The client needs the timestamp header to derive the same key and iv as the request.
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
        // An empty array sends length 0, which makes the JDK server use chunked encoding rather
        // than declare an empty body.
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** AES/CBC/PKCS5 with key and iv cut from MD5(packageName + timestamp) at timestamp % 16, as Api does. */
    static String aes(int mode, String text, String pkg, String timestamp) throws Exception {
        // The MD5 digest becomes 32 lowercase hex characters, from which key and iv are cut as 16
        // ASCII characters each, giving AES-128.
        byte[] digest = MessageDigest.getInstance("MD5").digest((pkg + timestamp).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        // A timestamp ending 5 mod 16 gives a key of hex characters 5 to 20 and an iv of 11 to 26;
        // a timestamp that is not a number throws here.
        int mod = (int) (Long.parseLong(timestamp) % 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // With mod from 0 to 15 both cuts stay inside the 32 characters: the key starts at mod,
        // the iv at 16 - mod.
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
            // "a=1&b&a=2" gives a = "2" and b = "": a later duplicate replaces the earlier value
            // and a key without "=" gets an empty string.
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
        // Title and text are inserted as they are, without HTML escaping.
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + text + "</p></body></html>";
    }
}
