// Stand-in for the SDK's server (gate, config, accounts, feedback, pay orders, analytics and stats), which is not
// here: a small HTTP server on 127.0.0.1 for tests and local runs. It decodes the XXTEA form (XXUtils), keeps what
// it is sent in memory and answers each path with a {"ret","msg","data"} envelope built from the request. The
// H5 cashier page answers unpaid. Point the SDK at it with the SWITCK_URL meta-data set to start()'s address.
package com.app.standin;

import com.app.commom_ky.utils.MD5Utils;
import com.app.commom_ky.utils.xxtea.XXUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SdkStandInServer {
    private static final Pattern LANG = Pattern.compile("^/(kor|cht|fr|de|jpn|vn|en|)(?=/)");
    private static final Pattern ITEM_ID = Pattern.compile("[?&]itemid=([^&]*)");
    /** Login channel of third login and bind → account_type. */
    private static final Map<String, String> THIRD_TYPES = Map.of("6", "40", "7", "50", "9", "60", "10", "70", "11", "80", "13", "100");
    /** bind module type → the channel stored on the user ("email" and "mobile" are fields). */
    private static final String[][] MODULES = {{"bind_mobile", "mobile"}, {"bind_google", "6"}, {"bind_facebook", "7"},
            {"bind_naver", "9"}, {"bind_line", "10"}, {"bind_twitter", "11"}, {"bind_kakao", "13"}, {"bind_email", "email"}};

    private final Gson gson = new Gson();
    private final Map<String, List<Map<String, String>>> requests = new LinkedHashMap<>();
    private final Map<String, Function<Map<String, String>, String>> answers = new HashMap<>();
    private final List<Map<String, String>> users = new ArrayList<>();
    private final Map<String, Map<String, String>> orders = new LinkedHashMap<>();
    private final List<Map<String, String>> feedback = new ArrayList<>();
    private final List<Map<String, String>> events = new ArrayList<>();
    private final Map<String, String> verifyCodes = new HashMap<>();
    private final Map<String, Integer> failedLogins = new HashMap<>();
    private HttpServer server;
    private int port;
    private int seq = 1000;

    /** Binds 127.0.0.1 (a free port the first time, the same port after a stop) and returns the base URL. */
    public synchronized String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        port = server.getAddress().getPort();
        return baseUrl();
    }

    /** Stops answering; what arrived stays readable and a later start() answers again on the same port. Not
     *  synchronized: stop waits for a request in progress, which needs the lock. */
    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port;
    }

    /** Replaces the answer of a path (without language segment) by the given reply text; null restores it. */
    public synchronized void answer(String path, Function<Map<String, String>, String> reply) {
        if (reply == null) answers.remove(path); else answers.put(path, reply);
    }

    /** The decoded parameter maps that arrived at a path (without language segment), oldest first. */
    public synchronized List<Map<String, String>> requests(String path) {
        return new ArrayList<>(requests.getOrDefault(path, new ArrayList<>()));
    }

    public synchronized List<Map<String, String>> users() {
        return new ArrayList<>(users);
    }

    public synchronized Map<String, Map<String, String>> orders() {
        return new LinkedHashMap<>(orders);
    }

    public synchronized List<Map<String, String>> feedback() {
        return new ArrayList<>(feedback);
    }

    /** Analytics events whose Sky-Shark-Sign was right. */
    public synchronized List<Map<String, String>> events() {
        return new ArrayList<>(events);
    }

    /** The last verify code sent to an email, mobile or auth_token. */
    public synchronized String verifyCode(String target) {
        return verifyCodes.get(target);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String path = LANG.matcher(exchange.getRequestURI().getPath()).replaceFirst("");
        Map<String, String> params = new LinkedHashMap<>();
        requests.computeIfAbsent(path, key -> new ArrayList<>()).add(params);
        String reply;
        try {
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.contains("json")) {
                for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                    JsonElement value = entry.getValue();
                    params.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                }
            } else {
                decodeForm(exchange.getRequestURI().getRawQuery(), params);
                decodeForm(body, params);
            }
            if ("xxtea".equals(exchange.getRequestHeaders().getFirst("encrypt-type"))) params.replaceAll((key, value) -> XXUtils.decrypt(value));
            // the analytics upload signs its body in these headers
            String sign = exchange.getRequestHeaders().getFirst("Sky-Shark-Sign");
            if (sign != null) {
                params.put("Sky-Shark-App", exchange.getRequestHeaders().getFirst("Sky-Shark-App"));
                params.put("Sky-Shark-Sign", sign);
            }
            reply = answers.containsKey(path) ? answers.get(path).apply(params) : reply(path, params, body);
        } catch (RuntimeException e) {
            reply = fail(500, String.valueOf(e));
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.startsWith("<") ? "text/html;charset=utf-8" : "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void decodeForm(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private String reply(String path, Map<String, String> p, String body) {
        if (path.startsWith("/overseas/") || path.equals("/h5pay")) return pay(path, p);
        Map<String, String> user = find("token", p.get("token"));
        if ("".equals(p.get("auth_token")) && user != null) p.put("auth_token", user.get("auth_token")); // the logged-in user's own pages send it empty
        if (path.startsWith("/sdk/account/feedback/")) {
            Map<String, String> item = find(feedback, "id", path.substring("/sdk/account/feedback/".length()));
            return item == null ? fail(1, "no such feedback") : ok(item);
        }
        if (path.startsWith("/v2/report/rechargeEvents/")) return rechargeEvents(path.substring("/v2/report/rechargeEvents/".length()));
        switch (path) {
            case "/sdkgate/v1/target":
                return ok(map("status", "1", "status_text", "", "scene_id", 1, "target_id", 1,
                        "url", map("sdk", baseUrl(), "feedback", baseUrl() + "/feedback")));
            case "/sdk/config/sdkInit":
                return ok(config(p.get("appid")));
            case "/sdk/config/announcement":
                return ok(map("switch_on", 1, "title", "Notice", "content", "Welcome, app " + p.get("appid"),
                        "button_list", List.of(map("name", "Home", "url", baseUrl() + "/"), map("name", "Support", "url", baseUrl() + "/feedback/"))));
            case "/sdk/account/area":
            case "/sdk/afinfo":
            case "/upload/project/vngame/report":
                return ok(map());
            case "/upload/project/vngame/isauthrname":
                return ok(requests("/upload/project/vngame/report").stream().anyMatch(r -> Objects.equals(r.get("userId"), p.get("userId"))));
            case "/feedback/":
            case "/feedback/me.html":
            case "/protocol/user":
            case "/protocol/privacy":
                return "<html><body><p>" + path + " of app " + p.get("appid") + "</p></body></html>";
            case "/sdk/feedback/type":
                return ok(List.of(map("id", "1", "name", "Account"), map("id", "2", "name", "Payment"), map("id", "3", "name", "Other")));
            case "/manage/order/updateIsRoll":
                if (!orders.containsKey(p.get("order_id"))) return fail(1, "no such order");
                orders.get(p.get("order_id")).put("rolled", "1");
                return ok(map());
            case "/api/v1/data":
                if (!MD5Utils.MD5(p.get("Sky-Shark-App") + ":" + body).equals(p.get("Sky-Shark-Sign"))) return fail(1, "sign error");
                events.add(p);
                return ok(map());
            case "/sdk/email/regist":
                if (find("email", p.get("email")) != null) return fail(1, "account exists");
                if (!p.get("pass").equals(p.get("pass2"))) return fail(1, "passwords differ");
                return login(newUser("10", "username", p.get("email"), "email", p.get("email"), "pass", p.get("pass")), true);
            case "/sdk/email/login": {
                Map<String, String> account = find("email", p.get("email"));
                if (account == null || !p.get("pass").equals(account.get("pass"))) {
                    int count = failedLogins.merge(p.get("email"), 1, Integer::sum);
                    return gson.toJson(map("ret", 1001, "msg", "wrong account or password", "data", map("show_validate", count >= 3 ? "1" : "0", "error_time", count)));
                }
                failedLogins.remove(p.get("email"));
                return login(account, false);
            }
            case "/sdk/guest/login":
                return loginOrCreate("30", "equip", p.get("equip"));
            case "/third/authorize":
                return loginOrCreate(THIRD_TYPES.getOrDefault(p.get("channel"), p.get("channel")), p.get("channel"), p.get("auth_info"));
            case "/sdk/account/loginCode": {
                Map<String, String> known = find("user_id", p.get("user_id"));
                if (known == null || !known.get("login_code").equals(p.get("login_code"))) return fail(1, "login expired");
                return login(known, false);
            }
            case "/sdk/account/CreateCitation":
                if (user == null) user = newUser("90");
                user.put("citation", "C" + (++seq));
                user.put("passCitation", p.get("passCitation"));
                return ok(map("citation", user.get("citation")));
            case "/sdk/account/LoginCitationAccount": {
                Map<String, String> cited = find("citation", p.get("citation"));
                if (cited == null || !cited.get("passCitation").equals(p.get("passCitation"))) return fail(1, "wrong citation or password");
                return login(cited, false);
            }
            case "/sdk/account/code":
            case "/sdk/email/sendCode": {
                String code = String.valueOf(100000 + (++seq));
                for (String key : new String[]{"email", "mobile", "auth_token"}) if (p.get(key) != null) verifyCodes.put(p.get(key), code);
                return ok(map());
            }
            case "/sdk/email/checkCode":
            case "/sdk/account/checkCode":
                return codeMatches(p, "email", "mobile", "auth_token") ? ok(map()) : fail(1, "wrong verify code");
            case "/sdk/email/resetPass": {
                Map<String, String> account = find("email", p.get("email"));
                if (account == null || !codeMatches(p, "email")) return fail(1, "wrong email or verify code");
                account.put("pass", p.get("pass"));
                return ok(map());
            }
            case "/sdk/account/bindInfo": { // password recovery: asked before any login
                Map<String, String> account = find("username", p.get("username"));
                if (account == null) return fail(1, "no such account");
                return ok(map("auth_token", account.get("auth_token"), "email", account.get("email"), "mobile", map("mobile", account.get("mobile"))));
            }
            case "/sdk/account/findPassByEmail":
            case "/sdk/account/findPassByMobile": {
                Map<String, String> account = p.get("auth_token") != null ? find("auth_token", p.get("auth_token")) : find("username", p.get("username"));
                if (account == null || !codeMatches(p, "auth_token", "username")) return fail(1, "wrong verify code");
                account.put("pass", p.get("pass"));
                return ok(map("login_code", account.get("login_code"), "token", account.get("token")));
            }
        }
        if (user == null) return fail(401, "not logged in or unknown path");
        switch (path) {
            case "/sdk/account/userInfo":
                return ok(user);
            case "/sdk/account/logout":
                user.remove("token");
                return ok(map());
            case "/sdk/account/user/cancleUnSubscribe":
                user.put("unsubscribe", "0");
                return ok(map());
            case "/sdk/account/user/unSubscribe":
                // the time the deletion takes effect, in epoch seconds: a week's wait from now
                user.put("unsubscribe", String.valueOf(System.currentTimeMillis() / 1000 + 604800));
                return ok(map());
            case "/sdk/account/user/userAppGameName":
                return ok(map("games", List.of(p.get("appid"))));
            case "/sdk/account/checkPass":
                return p.get("pass").equals(user.get("pass")) ? ok(map()) : fail(1, "wrong password");
            case "/sdk/account/updatePassByOld":
                if (!p.get("old_pass").equals(user.get("pass"))) return fail(1, "wrong password");
                user.put("pass", p.get("new_pass"));
                return ok(map("login_code", user.get("login_code"), "token", user.get("token")));
            case "/sdk/account/bindMobile":
                if (!codeMatches(p, "mobile")) return fail(1, "wrong verify code");
                user.put("mobile", p.get("mobile"));
                user.put("zone", p.get("zone"));
                return ok(map("bind_mobile", p.get("mobile")));
            case "/sdk/guest/upgradeToAccount":
            case "/sdk/account/bindAccount":
            case "/sdk/email/bind": {
                String email = p.containsKey("email") ? p.get("email") : p.get("username");
                if (!codeMatches(p, "email", "username")) return fail(1, "wrong verify code");
                if (find("email", email) != null) return fail(1, "account exists");
                user.putAll(Map.of("email", email, "username", email, "pass", p.get("pass"), "account_type", "10"));
                return login(user, false);
            }
            case "/sdk/guest/upgradeToThirdAccount":
            case "/sdk/account/bindThirdAccount":
                if (find(p.get("channel"), p.get("auth_info")) != null) return fail(1, "already bound");
                user.put(p.get("channel"), p.get("auth_info"));
                if (path.contains("upgrade")) user.put("account_type", THIRD_TYPES.getOrDefault(p.get("channel"), p.get("channel")));
                return login(user, false);
            case "/sdk/config/moduleList": {
                List<Object> modules = new ArrayList<>();
                for (String[] module : MODULES) {
                    modules.add(map("type", module[0], "caption", module[0].substring(5), "icon", "", "email", user.get("email"),
                            "mobile", user.get("mobile"), "is_set", user.get("pass") != null ? 1 : 0, "is_bind", user.get(module[1]) != null));
                }
                return ok(map("auth_token", user.get("auth_token"), "fb_user_modules", modules));
            }
            case "/sdk/account/postFeedback": {
                Map<String, String> item = new LinkedHashMap<>();
                for (String key : new String[]{"type", "title", "description", "contact", "server", "role_name"}) item.put(key, p.get(key));
                item.putAll(Map.of("id", String.valueOf(++seq), "user_id", user.get("user_id"), "status", "0", "reply", "",
                        "created_at", String.valueOf(System.currentTimeMillis() / 1000)));
                feedback.add(item);
                return ok(map());
            }
            case "/sdk/account/feedback": {
                List<Map<String, String>> mine = new ArrayList<>();
                for (Map<String, String> item : feedback) if (item.get("user_id").equals(user.get("user_id"))) mine.add(item);
                int size = Integer.parseInt(p.getOrDefault("pageSize", "10")), from = (Integer.parseInt(p.getOrDefault("page", "1")) - 1) * size;
                return ok(map("items", mine.subList(Math.min(from, mine.size()), Math.min(from + size, mine.size()))));
            }
        }
        return fail(404, "unknown path");
    }

    /** The pay server (base URL baseUrl()/overseas/) and the H5 cashier. They take no SDK token. */
    private String pay(String path, Map<String, String> p) {
        switch (path) {
            case "/overseas/":
            case "/overseas/pay/google/create": {
                // the order fields come in the attach JSON (create) or as the query (gift)
                Map<String, String> order = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(p.getOrDefault("attach", "{}")).getAsJsonObject().entrySet()) {
                    order.put(entry.getKey(), entry.getValue().getAsString());
                }
                order.putAll(p);
                String orderId = "S" + (++seq);
                Matcher item = ITEM_ID.matcher("&" + order.getOrDefault("af", ""));
                order.put("order_id", orderId);
                order.put("productId", p.containsKey("flag") ? p.get("product_id") : item.find() ? item.group(1) : "");
                order.put("status", "created");
                orders.put(orderId, order);
                return payOk(map("orderId", orderId, "order_id", orderId, "productId", order.get("productId"), "notify_url", order.get("app_callback_url")));
            }
            case "/overseas/pay/google/verify":
            case "/overseas/pay/google/verify/consume": {
                Map<String, String> order = orders.get(p.get("orderId"));
                if (order == null) return fail(1, "no such order");
                order.put("purchaseToken", p.get("purchaseToken"));
                order.put("status", path.endsWith("consume") ? "consumed" : "verified");
                return payOk(map());
            }
            case "/h5pay":
                return "<html><body><p>" + p.get("product_name") + " " + p.get("pay_rmb") + "</p>"
                        + "<button onclick=\"window.android.close(false,'-1','unpaid')\">Close</button></body></html>";
        }
        return fail(404, "unknown path");
    }

    /** One value event per consumed order of the user that was not reported yet. */
    private String rechargeEvents(String openuid) {
        List<Object> valueEvents = new ArrayList<>();
        for (Map<String, String> order : orders.values()) {
            if (openuid.equals(order.get("openuid")) && "consumed".equals(order.get("status")) && order.put("reported", "1") == null) {
                valueEvents.add(map("event", "purchase", "reportTo", Arrays.asList("Appsflyer", "Firebase"),
                        "params", map("orderid", order.get("order_id"), "revenue", order.getOrDefault("payAmount", order.get("pay_rmb")))));
            }
        }
        return ok(map("events", new ArrayList<>(), "valueEvents", valueEvents));
    }

    private Map<String, Object> config(String appId) {
        List<Object> loginTypes = new ArrayList<>();
        for (String type : new String[]{"guest", "account", "google", "facebook", "citation", "kakao", "line", "twitter"}) {
            loginTypes.add(map("type", type, "caption", type, "icon", ""));
        }
        Map<String, Object> notice = map("notice_enable", "0", "notice_text", "", "login_notice_enable", "0", "login_notice_text", "",
                "suspension_notice_enable", "0", "suspension_notice_text", "", "suspension_notice_url", "", "realname_notice_text", "",
                "upgradeaccount_notice_text", "", "realname_normal_notice_text", "", "set_password_notice_text", "");
        Map<String, Object> share = map();
        for (String name : new String[]{"google", "facebook", "line"}) share.put(name, map("appid", "", "oauth_callback", baseUrl() + "/oauth/" + name));
        return map("client_id", "standin-" + appId, "game_id", appId, "screen_orientation", "1", "app_name", "app " + appId,
                "login_auth", "0", "pay_auth", "0", "notice", map("mobile", notice, "web", notice), "share", share,
                "py_resource_id", "1", "py_currency", "KRW", "py_server_callback", baseUrl() + "/overseas/notify",
                "ratio_py_url", baseUrl() + "/overseas/", "user_protocol", baseUrl() + "/protocol/user",
                "user_privacy_protocol", baseUrl() + "/protocol/privacy", "support_login_type", loginTypes,
                "switch_suggest_set_password", "0", "switch_bind_mobile", "0", "switch_upgrade_account", "0",
                "payermax", 0, "h5_pay_url", baseUrl() + "/h5pay");
    }

    private Map<String, String> newUser(String accountType, String... fields) {
        Map<String, String> user = new LinkedHashMap<>();
        String id = String.valueOf(++seq);
        user.put("user_id", id);
        user.put("username", "user" + id);
        user.put("account_type", accountType);
        user.put("auth_token", "auth" + id);
        for (int i = 0; i < fields.length; i += 2) user.put(fields[i], fields[i + 1]);
        users.add(user);
        return user;
    }

    /** The user as LoginBean data, with a token and login code (kept until logout). */
    private String login(Map<String, String> user, boolean registered) {
        if (!user.containsKey("token")) user.put("token", "tk" + (++seq));
        user.putIfAbsent("access_token", "at" + (++seq));
        user.putIfAbsent("login_code", "lc" + (++seq));
        Map<String, Object> data = new LinkedHashMap<>(user);
        data.keySet().removeAll(Arrays.asList("pass", "passCitation"));
        data.putAll(map("realname_flag", "1", "pass_flag", user.get("pass") != null ? "1" : "0", "bind_mobile", user.get("mobile"),
                "upgraded", "30".equals(user.get("account_type")) ? "0" : "1", "show_name", user.get("username"), "announcement", "",
                "is_register", String.valueOf(registered), "unsubscribe", Integer.parseInt(user.getOrDefault("unsubscribe", "0")), "show_validate", "0"));
        return ok(data);
    }

    /** Logs in the user found by key and value, or a new one of that account type. */
    private String loginOrCreate(String accountType, String key, String value) {
        Map<String, String> found = find(key, value);
        return found != null ? login(found, false) : login(newUser(accountType, key, value), true);
    }

    private boolean codeMatches(Map<String, String> p, String... targets) {
        for (String target : targets) {
            String code = p.get(target) == null ? null : verifyCodes.get(p.get(target));
            if (code != null && code.equals(p.get("code"))) return true;
        }
        return false;
    }

    private Map<String, String> find(String key, String value) {
        return find(users, key, value);
    }

    private static Map<String, String> find(List<Map<String, String>> list, String key, String value) {
        if (value == null || value.isEmpty()) return null;
        for (Map<String, String> item : list) if (value.equals(item.get(key))) return item;
        return null;
    }

    private String ok(Object data) {
        return gson.toJson(map("ret", 0, "msg", "", "data", data));
    }

    /** The pay server's envelope carries code as well. */
    private String payOk(Object data) {
        return gson.toJson(map("ret", 0, "code", 0, "msg", "", "data", data));
    }

    private String fail(int ret, String msg) {
        return gson.toJson(map("ret", ret, "msg", msg));
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }
}
