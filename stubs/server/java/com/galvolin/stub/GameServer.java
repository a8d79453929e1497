/*
 * Stand-in for the game's server, for tests and the local start only. It is not the real server
 * and is never shipped: a plain JDK HTTP server (com.sun.net.httpserver) on 127.0.0.1 that speaks
 * the SDK's wire format (POST, form-encoded body; answers {"ret": code, "data": {...}}) and
 * computes every answer from the request and its in-memory accounts, tokens, orders and
 * pingbacks. Tests drive the cases the server decides (updates, failures, paid orders) through
 * the public methods below.
 */
package com.galvolin.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Pattern;

public final class GameServer {

    public static final String UPDATE_APK_PATH = "/download/game-update.apk";
    /** The version an offered update brings; the app is version 1. */
    private static final int NEWEST_VERSION_CODE = 2;

    private static final Pattern USERNAME = Pattern.compile("[A-Za-z][A-Za-z0-9_]{3,19}");
    private static final Pattern EMAIL = Pattern.compile("[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}");

    /** One account of the stand-in user center. */
    private static final class Account {
        String userId, username = "", mobile = "", email = "", passwordHash = "";
        String deviceId = "", socialProvider = "", tpUid = "";
        long createAt, lastLoginAt, loginAt;
        final LinkedHashSet<String> tokens = new LinkedHashSet<>();

        String displayName() {
            if (!username.isEmpty()) return username;
            if (!email.isEmpty()) return email;
            if (!mobile.isEmpty()) return mobile;
            if (socialProvider.equals("google")) return "Google" + userId;
            if (socialProvider.equals("facebook")) return "Facebook" + userId;
            return "Guest" + userId;
        }
    }

    /** One payment order. */
    private static final class Order {
        String orderId, userId, productId, productName, productDescription, amount, paysum;
        String currency, gameCoinAmount, gameServerName, gameUserName;
        int count, status; // status: 0 unpaid, 100 paid
        long createAt, updateAt;
    }

    /** An answer to one HTTP exchange. */
    private record Reply(int status, String contentType, byte[] body) {
    }

    /** Ends an API call early with a non-zero ret and empty data. */
    private static final class ApiError extends Exception {
        private static final long serialVersionUID = 1L;
        final int ret;

        ApiError(int ret) {
            super(null, null, false, false);
            this.ret = ret;
        }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final SecureRandom random = new SecureRandom();

    private final Map<String, Account> accounts = new LinkedHashMap<>(); // by user_id
    private final Map<String, Order> orders = new LinkedHashMap<>(); // by order id
    private final List<Map<String, String>> pingbacks = new ArrayList<>();
    private final Map<String, Integer> calls = new HashMap<>();
    private final Map<String, Deque<Integer>> failRet = new HashMap<>();
    private final Map<String, Deque<Integer>> failHttp = new HashMap<>();
    private int nextUserId = 10001;
    private int nextOrderNumber = 1;
    private String lastOrderId;
    private boolean updateOffered;
    private boolean forceUpdate;

    private GameServer(HttpServer http, ExecutorService pool) {
        this.http = http;
        this.pool = pool;
    }

    // ------------------------------------------------------------------ test-side API

    /** Binds 127.0.0.1 on a free port and starts serving on daemon threads. */
    public static GameServer start() {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "game-server-stub");
                t.setDaemon(true);
                return t;
            });
            GameServer server = new GameServer(http, pool);
            http.createContext("/", server::handle);
            http.setExecutor(pool);
            // The dispatcher thread takes its daemon flag from the thread that starts it.
            Thread starter = new Thread(http::start, "game-server-stub-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            return server;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("cannot start the stand-in game server", e);
        }
    }

    /** "127.0.0.1:PORT". */
    public String host() {
        return "127.0.0.1:" + http.getAddress().getPort();
    }

    /** Absolute http URL of a path on this server, e.g. url("/pay/products"). */
    public String url(String path) {
        return "http://" + host() + path;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Offers version NEWEST_VERSION_CODE (forced or optional) to apps below it. */
    public synchronized void offerUpdate(boolean force) {
        updateOffered = true;
        forceUpdate = force;
    }

    /** The next call to path answers {"ret":ret,"data":{}} and changes nothing. Calls queue up. */
    public synchronized void failNext(String path, int ret) {
        failRet.computeIfAbsent(path, k -> new ArrayDeque<>()).add(ret);
    }

    /** The next call to path answers with this HTTP status (e.g. 500) and a plain text body. */
    public synchronized void failNextHttp(String path, int status) {
        failHttp.computeIfAbsent(path, k -> new ArrayDeque<>()).add(status);
    }

    /** Marks an order paid (status 100); the only way an order becomes paid. */
    public synchronized void markPaid(String orderId) {
        Order order = orders.get(orderId);
        if (order == null) throw new IllegalArgumentException("no order " + orderId);
        order.status = 100;
        order.updateAt = Math.max(now(), order.createAt + 1);
    }

    /** Copies of every pingback's parameters, in the order received. */
    public synchronized List<Map<String, String>> pingbacks() {
        List<Map<String, String>> copy = new ArrayList<>();
        for (Map<String, String> p : pingbacks) copy.add(new LinkedHashMap<>(p));
        return copy;
    }

    /**
     * A copy of an account found by user_id or username, or null. Keys: user_id, username,
     * display_name, mobile, email, password_hash, device_id, social_provider, tp_uid, create_at,
     * last_login_at, login_token (the newest valid token, "" when none).
     */
    public synchronized Map<String, String> account(String usernameOrUserId) {
        Account a = accounts.get(usernameOrUserId);
        if (a == null) a = byUsername(usernameOrUserId);
        if (a == null) return null;
        String newest = "";
        for (String t : a.tokens) newest = t;
        Map<String, String> m = new LinkedHashMap<>();
        obj("user_id", a.userId, "username", a.username, "display_name", a.displayName(), "mobile", a.mobile,
                "email", a.email, "password_hash", a.passwordHash, "device_id", a.deviceId,
                "social_provider", a.socialProvider, "tp_uid", a.tpUid, "create_at", a.createAt,
                "last_login_at", a.lastLoginAt, "login_token", newest)
                .forEach((k, v) -> m.put(k, String.valueOf(v)));
        return m;
    }

    /** Seeds a password account (no format checks) and returns its user_id. */
    public synchronized String addAccount(String username, String password) {
        if (byUsername(username) != null) throw new IllegalArgumentException("username taken: " + username);
        Account a = newAccount();
        a.username = username;
        a.passwordHash = sha256(password);
        return a.userId;
    }

    /** How many requests reached path (failed ones included). */
    public synchronized int calls(String path) {
        return calls.getOrDefault(path, 0);
    }

    public synchronized String lastOrderId() {
        return lastOrderId;
    }

    // ------------------------------------------------------------------ HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            byte[] body = ex.getRequestBody().readAllBytes();
            parseForm(new String(body, StandardCharsets.UTF_8), params);
            Reply reply;
            try {
                reply = dispatch(ex.getRequestURI().getPath(), params);
            } catch (RuntimeException e) {
                reply = text(500, "text/plain", "stand-in server error: " + e);
            }
            ex.getResponseHeaders().set("Content-Type", reply.contentType());
            ex.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
            if (reply.body().length > 0) {
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(reply.body());
                }
            }
        } finally {
            ex.close();
        }
    }

    private synchronized Reply dispatch(String path, Map<String, String> p) {
        calls.merge(path, 1, Integer::sum);
        Deque<Integer> httpFail = failHttp.get(path);
        if (httpFail != null && !httpFail.isEmpty()) {
            int status = httpFail.poll();
            return text(status, "text/plain", "stand-in HTTP error " + status + " for " + path);
        }
        Deque<Integer> retFail = failRet.get(path);
        if (retFail != null && !retFail.isEmpty()) {
            return api(retFail.poll(), obj());
        }
        try {
            switch (path) {
                case "/api/server/check_update_version": return api(0, checkUpdate(p));
                case "/api/usercenter/login": return api(0, login(p));
                case "/api/usercenter/register": return api(0, register(p));
                case "/api/usercenter/register_guest": return api(0, registerGuest(p));
                case "/api/tpuser/googlelogin": return api(0, socialLogin("google", p));
                case "/api/tpuser/Facebooklogin": return api(0, socialLogin("facebook", p));
                case "/api/usercenter/logout": return api(0, logout(p));
                case "/api/usercenter/exists_user": return api(0, existsUser(p));
                case "/api/usercenter/bind_account": return api(0, bindAccount(p));
                case "/api/usercenter/pwd_modify": return api(0, changePassword(p));
                case "/api/usercenter/bind_email": return api(0, bindEmail(p));
                case "/api/usercenter/get_user_info": return api(0, userInfo(p));
                case "/api/pay/create_order": return api(0, createOrder(p));
                case "/api/pay/check_order": return api(0, checkOrder(p));
                case "/api/stat/pingback":
                    pingbacks.add(new LinkedHashMap<>(p));
                    return api(0, obj());
                case "/pay/products": return html(productsPage(p));
                case "/pay/page": return payPage(p);
                case "/usercenter/page": return html(userCenterPage(p));
                case "/privacy/gave_help": return html(helpPage(p));
                case UPDATE_APK_PATH: return new Reply(200, "application/vnd.android.package-archive", apkBytes());
                default: return text(404, "text/plain", "not found: " + path);
            }
        } catch (ApiError e) {
            return api(e.ret, obj());
        }
    }

    // ------------------------------------------------------------------ API calls

    private Map<String, Object> checkUpdate(Map<String, String> p) {
        Map<String, Object> data = obj();
        int versionCode;
        try {
            versionCode = Integer.parseInt(p.getOrDefault("version_code", "0").trim());
        } catch (NumberFormatException e) {
            versionCode = 0;
        }
        if (updateOffered && versionCode < NEWEST_VERSION_CODE) {
            data.put("update_version", obj("force_update", forceUpdate ? 1 : 0, "url", url(UPDATE_APK_PATH),
                    "description", "<p>A new version of the game is ready (you have "
                            + escapeHtml(p.getOrDefault("version_name", "?")) + ").</p>"
                            + (forceUpdate ? "<p>This update is required.</p>" : "<p>This update is optional.</p>")));
        }
        return data;
    }

    private Map<String, Object> login(Map<String, String> p) throws ApiError {
        Account a = null;
        String username = real(p.get("username")), mobile = real(p.get("mobile")), email = real(p.get("email"));
        if (!username.isEmpty()) a = byUsername(username);
        else if (!mobile.isEmpty()) a = find(x -> x.mobile.equals(mobile));
        else if (!email.isEmpty()) a = find(x -> x.email.equalsIgnoreCase(email));
        if (a == null || a.passwordHash.isEmpty() || !a.passwordHash.equalsIgnoreCase(p.getOrDefault("password", ""))) {
            throw new ApiError(-104);
        }
        String token = logIn(a);
        return loginTimes(a, obj("user_id", a.userId, "display_name", a.displayName(), "login_token", token));
    }

    private Map<String, Object> register(Map<String, String> p) throws ApiError {
        String username = p.getOrDefault("username", "");
        String password = p.getOrDefault("password", "");
        checkUsername(username);
        checkPassword(password);
        if (byUsername(username) != null) throw new ApiError(-107);
        Account a = newAccount();
        a.username = username;
        a.passwordHash = sha256(password);
        String token = logIn(a);
        return obj("user_id", a.userId, "display_name", a.displayName(), "login_token", token, "create_at", a.createAt);
    }

    private Map<String, Object> registerGuest(Map<String, String> p) throws ApiError {
        String udid = p.getOrDefault("udid", "");
        if (udid.isEmpty()) throw new ApiError(-102);
        Account a = find(x -> x.socialProvider.isEmpty() && x.deviceId.equals(udid));
        boolean made = a == null;
        if (made) {
            a = newAccount();
            a.deviceId = udid;
        }
        String token = logIn(a);
        return loginTimes(a, obj("user_id", a.userId, "login_token", token, "display_name", a.displayName(),
                "is_new_user", made ? 2 : 1));
    }

    private Map<String, Object> socialLogin(String provider, Map<String, String> p) throws ApiError {
        String accessToken = p.getOrDefault("access_token", "");
        if (accessToken.trim().isEmpty()) throw new ApiError(-113);
        String tpUid = provider + "_" + sha256(provider + ":" + accessToken).substring(0, 16);
        Account a = find(x -> x.socialProvider.equals(provider) && x.tpUid.equals(tpUid));
        boolean made = a == null;
        if (made) {
            a = newAccount();
            a.socialProvider = provider;
            a.tpUid = tpUid;
        }
        String token = logIn(a);
        String tpName = p.getOrDefault("tp_name", "");
        return loginTimes(a, obj("user_id", a.userId, "display_name", a.displayName(), "login_token", token,
                "is_new_user", made ? 2 : 1,
                "extra_data", obj("tp_name", tpName.isEmpty() ? provider : tpName, "tp_uid", tpUid)));
    }

    private Map<String, Object> logout(Map<String, String> p) throws ApiError {
        Account a = authorized(p);
        a.tokens.remove(p.get("login_token"));
        return obj();
    }

    private Map<String, Object> existsUser(Map<String, String> p) throws ApiError {
        String username = real(p.get("username")), mobile = real(p.get("mobile"));
        if (!username.isEmpty()) {
            checkUsername(username);
            if (byUsername(username) != null) throw new ApiError(-107);
        } else if (!mobile.isEmpty()) {
            if (find(x -> x.mobile.equals(mobile)) != null) throw new ApiError(-107);
        } else {
            throw new ApiError(-100);
        }
        return obj();
    }

    private Map<String, Object> bindAccount(Map<String, String> p) throws ApiError {
        Account a = authorized(p);
        String username = p.getOrDefault("new_username", "");
        String password = p.getOrDefault("password", "");
        checkUsername(username);
        checkPassword(password);
        Account owner = byUsername(username);
        if (owner != null && owner != a) throw new ApiError(-107);
        a.username = username;
        a.passwordHash = sha256(password);
        a.deviceId = "";
        return obj();
    }

    private Map<String, Object> changePassword(Map<String, String> p) throws ApiError {
        Account a = authorized(p);
        if (a.passwordHash.isEmpty() || !a.passwordHash.equalsIgnoreCase(p.getOrDefault("ori_password", ""))) {
            throw new ApiError(-104);
        }
        String newPassword = p.getOrDefault("new_password", "");
        checkPassword(newPassword);
        a.passwordHash = sha256(newPassword);
        return obj();
    }

    private Map<String, Object> bindEmail(Map<String, String> p) throws ApiError {
        Account a = authorized(p);
        String email = p.getOrDefault("email", "").trim();
        if (!EMAIL.matcher(email).matches()) throw new ApiError(-116);
        if (!a.email.isEmpty() || find(x -> x.email.equalsIgnoreCase(email)) != null) throw new ApiError(-117);
        a.email = email;
        return obj();
    }

    private Map<String, Object> userInfo(Map<String, String> p) throws ApiError {
        Account a = authorized(p);
        return obj("username", a.username, "mobile", a.mobile, "device_id", a.deviceId,
                "social_provider", a.socialProvider, "user_id", a.userId, "email", a.email,
                "create_at", String.valueOf(a.createAt), "user_valid_question", "", "user_pay_pwd", "");
    }

    private Map<String, Object> createOrder(Map<String, String> p) throws ApiError {
        Account a = authorized(p);
        String amount = p.getOrDefault("amount", "").trim();
        BigDecimal value;
        try {
            value = new BigDecimal(amount);
        } catch (NumberFormatException e) {
            throw new ApiError(-124);
        }
        if (value.signum() <= 0) throw new ApiError(-124);
        int count;
        try {
            count = Math.max(1, Integer.parseInt(p.getOrDefault("count", "1").trim()));
        } catch (NumberFormatException e) {
            count = 1;
        }
        Order o = new Order();
        o.orderId = "GV" + (100000 + nextOrderNumber++);
        o.userId = a.userId;
        o.productId = p.getOrDefault("product_id", "");
        o.productName = p.getOrDefault("product_name", "");
        o.gameCoinAmount = p.getOrDefault("game_coin_amount", "");
        o.productDescription = p.containsKey("product_description") ? p.get("product_description")
                : o.gameCoinAmount.isEmpty() ? o.productName : o.productName + " (" + o.gameCoinAmount + " coins)";
        o.amount = amount;
        o.count = count;
        o.paysum = value.multiply(BigDecimal.valueOf(count)).stripTrailingZeros().toPlainString();
        o.currency = p.getOrDefault("currency", "");
        o.gameServerName = p.getOrDefault("game_server_name", "");
        o.gameUserName = p.getOrDefault("game_user_name", "");
        o.createAt = now();
        o.updateAt = o.createAt;
        orders.put(o.orderId, o);
        lastOrderId = o.orderId;
        return obj("sevenga_order_id", o.orderId, "extra_data", obj("create_at", o.createAt, "update_at", o.updateAt));
    }

    private Map<String, Object> checkOrder(Map<String, String> p) throws ApiError {
        Account a = authorized(p);
        Order o = orders.get(p.getOrDefault("order_id", ""));
        if (o == null || !o.userId.equals(a.userId)) throw new ApiError(-110);
        return obj("payment_type", "web", "paysum", o.paysum, "amount", o.amount, "count", String.valueOf(o.count),
                "product_id", o.productId, "product_name", o.productName,
                "product_description", o.productDescription, "currency", o.currency,
                "create_at", String.valueOf(o.createAt), "update_at", String.valueOf(o.updateAt),
                "status", String.valueOf(o.status));
    }

    // ------------------------------------------------------------------ pages

    private String productsPage(Map<String, String> p) {
        Account a = valid(p);
        if (a == null) return page("Payment error", "<p>Your login has expired. Please log in again.</p>");
        String server = p.getOrDefault("game_server_name", "");
        return page("Products", "<p>Products for " + escapeHtml(a.displayName())
                + (server.isEmpty() ? "" : " on " + escapeHtml(server)) + "</p><ul>"
                + "<li id=\"gems_60\">60 Gems - 0.99 USD</li><li id=\"gems_330\">330 Gems - 4.99 USD</li></ul>");
    }

    private Reply payPage(Map<String, String> p) {
        Order o = orders.get(p.getOrDefault("order_id", ""));
        if (o == null) {
            return text(404, "text/html; charset=utf-8", page("Payment", "<p>Unknown order.</p>"));
        }
        String body = "<p>Order " + escapeHtml(o.orderId) + "</p>"
                + "<p>Product: " + escapeHtml(o.productName) + " x " + o.count + "</p>"
                + "<p>For: " + escapeHtml(o.gameUserName) + " on " + escapeHtml(o.gameServerName) + "</p>"
                + "<p>Amount: " + escapeHtml(o.paysum) + " " + escapeHtml(o.currency) + "</p>"
                + "<p>Status: " + (o.status >= 100 ? "paid" : "unpaid") + "</p>";
        return html(page("Payment", body));
    }

    private String userCenterPage(Map<String, String> p) {
        Account a = valid(p);
        if (a == null) return page("User center", "<p>Your login has expired. Please log in again.</p>");
        String body = "<p>Username: " + escapeHtml(a.username) + "</p>"
                + "<p>Display name: " + escapeHtml(a.displayName()) + "</p>"
                + "<p><a id=\"help\" href=\"" + escapeHtml(url("/privacy/gave_help")) + "\">Help</a></p>"
                + "<p><a id=\"mail\" href=\"mailto:support@galvolin.example\">Write to us</a></p>";
        return page("User center", body);
    }

    private String helpPage(Map<String, String> p) {
        Map<String, String> device = new LinkedHashMap<>();
        parseForm(p.getOrDefault("a", ""), device);
        StringBuilder b = new StringBuilder("<p>Forgot your password? Write to support@galvolin.example.</p>");
        if (device.isEmpty()) {
            b.append("<p>No device details were sent.</p>");
        } else {
            b.append("<ul>");
            for (Map.Entry<String, String> e : device.entrySet()) {
                b.append("<li>").append(escapeHtml(e.getKey())).append(": ").append(escapeHtml(e.getValue())).append("</li>");
            }
            b.append("</ul>");
        }
        return page("Help", b.toString());
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escapeHtml(title)
                + "</title></head><body><h1>" + escapeHtml(title) + "</h1>" + body + "</body></html>";
    }

    private static byte[] apkBytes() {
        byte[] b = new byte[6 * 1024];
        for (int i = 0; i < b.length; i++) b[i] = (byte) (i * 31 + 7);
        b[0] = 'P';
        b[1] = 'K';
        b[2] = 3;
        b[3] = 4;
        return b;
    }

    // ------------------------------------------------------------------ accounts and tokens

    private Account find(Predicate<Account> m) {
        for (Account a : accounts.values()) if (m.test(a)) return a;
        return null;
    }

    private Account byUsername(String username) {
        if (username == null || username.isEmpty()) return null;
        return find(x -> x.username.equalsIgnoreCase(username));
    }

    private Account newAccount() {
        Account a = new Account();
        a.userId = String.valueOf(nextUserId++);
        a.createAt = now();
        accounts.put(a.userId, a);
        return a;
    }

    /** Issues a new login token and moves the login times on. */
    private String logIn(Account a) {
        byte[] raw = new byte[16];
        random.nextBytes(raw);
        String token = hex(raw);
        a.tokens.add(token);
        a.lastLoginAt = a.loginAt == 0 ? a.createAt : a.loginAt;
        a.loginAt = now();
        return token;
    }

    private static Map<String, Object> loginTimes(Account a, Map<String, Object> d) {
        d.put("create_at", a.createAt);
        d.put("last_login_at", a.lastLoginAt);
        d.put("login_at", a.loginAt);
        return d;
    }

    /** The account of a valid user_id + login_token pair, or null. */
    private Account valid(Map<String, String> p) {
        Account a = accounts.get(p.getOrDefault("user_id", ""));
        String token = p.getOrDefault("login_token", "");
        return a != null && !token.isEmpty() && a.tokens.contains(token) ? a : null;
    }

    private Account authorized(Map<String, String> p) throws ApiError {
        Account a = valid(p);
        if (a == null) throw new ApiError(-16);
        return a;
    }

    private static void checkUsername(String username) throws ApiError {
        if (username == null || !USERNAME.matcher(username).matches()) throw new ApiError(-100);
    }

    private static void checkPassword(String password) throws ApiError {
        if (password == null || password.length() < 6 || password.length() > 20) throw new ApiError(-101);
    }

    /** The value, or "" when it is missing or the placeholder "0". */
    private static String real(String v) {
        return v == null || v.equals("0") ? "" : v.trim();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    // ------------------------------------------------------------------ encoding helpers

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static String sha256(String s) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }

    /** An ordered JSON object from key, value, key, value, ... */
    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Reply api(int ret, Map<String, Object> data) {
        return text(200, "application/json; charset=utf-8", json(obj("ret", ret, "data", data)));
    }

    private static Reply html(String page) {
        return text(200, "text/html; charset=utf-8", page);
    }

    private static Reply text(int status, String contentType, String body) {
        return new Reply(status, contentType, body.getBytes(StandardCharsets.UTF_8));
    }

    /** JSON of strings, numbers and nested maps; non-ASCII is written as \\uXXXX. */
    @SuppressWarnings("unchecked")
    private static String json(Object value) {
        if (value instanceof Map) {
            StringBuilder b = new StringBuilder("{");
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                if (b.length() > 1) b.append(',');
                b.append(json(e.getKey())).append(':').append(json(e.getValue()));
            }
            return b.append('}').toString();
        }
        if (value instanceof Number || value instanceof Boolean) return value.toString();
        if (value == null) return "null";
        String s = value.toString();
        StringBuilder b = new StringBuilder("\"");
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c == '\n') b.append("\\n");
            else if (c == '\r') b.append("\\r");
            else if (c == '\t') b.append("\\t");
            else if (c < 0x20 || c > 0x7e) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.append('"').toString();
    }

    /** HTML text; non-ASCII is written as a character reference. */
    private static String escapeHtml(String s) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.length(); i += Character.charCount(s.codePointAt(i))) {
            int c = s.codePointAt(i);
            switch (c) {
                case '&': b.append("&amp;"); break;
                case '<': b.append("&lt;"); break;
                case '>': b.append("&gt;"); break;
                case '"': b.append("&quot;"); break;
                case '\'': b.append("&#39;"); break;
                default:
                    if (c > 0x7e) b.append("&#").append(c).append(';');
                    else b.append((char) c);
            }
        }
        return b.toString();
    }
}
