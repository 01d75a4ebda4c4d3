// Stand-in for the account and sync server (passport.accounts.example) and QQ's union-id endpoint: plain account endpoints (an SMS or e-mail code it issues is accepted, it keeps the account fields it is sent) and real sync storage per account.
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class AccountServer implements HttpHandler {
    private final HttpServer server;
    private final Random random = new Random();
    /** account fields by user id */
    private final Map<String, JSONObject> accounts = new LinkedHashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    /** codes issued by SMS (key: phone) or e-mail (key: address) */
    private final Map<String, String> codes = new HashMap<>();
    /** user id, then type, then the item's idKey value */
    private final Map<String, Map<String, Map<String, JSONObject>>> syncData = new HashMap<>();
    private long lastTime;
    private int nextDeviceId = 1;
    private int nextUserId = 10001;

    private AccountServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    /** Starts a server on the given port (0: any free port). */
    public static AccountServer start(int port) throws IOException {
        return new AccountServer(port);
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The last code sent to a phone number or e-mail address, as its owner would read it. */
    public synchronized String lastCode(String target) {
        return codes.get(target);
    }

    public static void main(String[] args) throws IOException {
        AccountServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8081);
        System.out.println("account server at " + s.getBaseUrl());
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> p = Exchanges.parse(exchange.getRequestURI().getRawQuery());
        p.putAll(Exchanges.parse(Exchanges.readBody(exchange.getRequestBody())));
        String body;
        String type = "application/json; charset=utf-8";
        try {
            if (path.startsWith("/page/")) {
                type = "text/html; charset=utf-8";
                body = "<html><body><h3>" + (path.contains("logout") ? "账号注销" : "隐私政策") + "</h3></body></html>";
            } else if (path.equals("/oauth2.0/me")) {
                type = "text/plain; charset=utf-8";
                String token = p.get("access_token");
                body = "callback( {\"client_id\":\"local\",\"openid\":\"\",\"unionid\":\"UID" + Math.abs(String.valueOf(token).hashCode()) + "\"} );";
            } else {
                body = api(path, p).toString();
            }
        } catch (JSONException e) {
            body = "{\"code\":500,\"msg\":\"" + e.getMessage() + "\"}";
        }
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private JSONObject api(String path, Map<String, String> p) throws JSONException {
        String mobile = p.get("mobile");
        switch (path) {
            case "/api/sms/send":
                if (mobile == null || !mobile.matches("^\\d{5,20}$")) {
                    return fail(1000, "手机号格式不正确");
                }
                codes.put(mobile, issueCode());
                return ok(null);
            case "/api/login":
                return login(p);
            case "/api/register/sms": {
                if (!takeCode(mobile, p.get("smsCode"))) {
                    return fail(1001, "验证码错误");
                }
                if (find("mobile", mobile) != null) {
                    return fail(1004, "该手机号已注册");
                }
                JSONObject account = create(mobile);
                account.put("mobile", mobile);
                passwords.put(account.getString("userId"), p.get("password"));
                return ok(null);
            }
            case "/api/register/email": {
                String email = p.get("email");
                if (find("email", email) != null) {
                    return fail(1004, "该邮箱已注册");
                }
                JSONObject account = create(email);
                account.put("email", email);
                account.put("active", false);
                passwords.put(account.getString("userId"), p.get("password"));
                codes.put(email, issueCode());
                return ok(null);
            }
            case "/api/register/activate": {
                JSONObject account = find("email", p.get("email"));
                if (account == null || !takeCode(p.get("email"), p.get("code"))) {
                    return fail(1001, "激活码错误");
                }
                account.put("active", true);
                return ok(null);
            }
            case "/api/password/reset": {
                JSONObject account = find("mobile", mobile);
                if (account == null) {
                    return fail(1005, "该手机号未注册");
                }
                if (!takeCode(mobile, p.get("smsCode"))) {
                    return fail(1001, "验证码错误");
                }
                passwords.put(account.getString("userId"), p.get("password"));
                return ok(null);
            }
            case "/api/user/checkName":
                return find(p.get("field"), p.get("value")) != null ? ok(null) : fail(1006, "未被使用");
        }
        JSONObject account = accounts.get(tokens.get(p.get("access_token")));
        if (account == null) {
            return fail(401, "登录已失效，请重新登录");
        }
        String userId = account.getString("userId");
        switch (path) {
            case "/api/user/info":
                return ok(account);
            case "/api/user/updateName":
                account.put("memberName", p.get("memberName"));
                return ok(null);
            case "/api/user/icon":
                account.put("icon", p.get("icon"));
                return ok(null);
            case "/api/user/password": {
                String old = passwords.get(userId);
                if (old != null && old.length() > 0 && !old.equals(p.get("oldPassword"))) {
                    return fail(1002, "原密码错误");
                }
                passwords.put(userId, p.get("password"));
                return ok(null);
            }
            case "/api/user/verifyPhone":
                return takeCode(mobile, p.get("smsCode")) ? ok(null) : fail(1001, "验证码错误");
            case "/api/user/bindPhone":
            case "/api/user/changePhone":
                if (!takeCode(mobile, p.get("smsCode"))) {
                    return fail(1001, "验证码错误");
                }
                account.put("mobile", mobile);
                return ok(null);
            case "/api/device/register":
                return ok(null).put("data", nextDeviceId++);
            case "/api/sync/push":
                return push(userId, p);
            case "/api/sync/pull":
                return pull(userId, p);
        }
        return fail(404, "no such endpoint: " + path);
    }

    private JSONObject login(Map<String, String> p) throws JSONException {
        String user = p.get("account");
        String type = p.get("type");
        JSONObject account;
        if ("sms".equals(type)) {
            if (!takeCode(user, p.get("captcha"))) {
                return fail(1001, "验证码错误");
            }
            account = find("mobile", user);
            if (account == null) {
                account = create(user);
                account.put("mobile", user);
            }
        } else if ("qqLogin".equals(type)) {
            account = find("openId", p.get("openId"));
            if (account == null) {
                account = create("QQ" + (nextUserId));
                account.put("openId", p.get("openId"));
                account.put("unionId", p.get("unionId"));
            }
        } else {
            account = find("mobile", user);
            if (account == null) {
                account = find("email", user);
            }
            if (account == null) {
                account = find("userName", user);
            }
            String pwd = account == null ? null : passwords.get(account.getString("userId"));
            if (pwd == null || pwd.length() == 0 || !pwd.equals(p.get("password"))) {
                return fail(1002, "账号或密码错误");
            }
            if (!account.optBoolean("active", true)) {
                return fail(1003, "邮箱未激活");
            }
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account.getString("userId"));
        return ok(new JSONObject(account.toString()).put("access_token", token));
    }

    private JSONObject push(String userId, Map<String, String> p) throws JSONException {
        JSONArray data = new JSONArray(p.get("data"));
        String idKey = p.get("idKey");
        Map<String, JSONObject> items = items(userId, p.get("type"));
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.getJSONObject(i);
            item.put("serverUpdateTime", tick());
            items.put(item.optString(idKey), item);
        }
        return ok(null);
    }

    /**
     * Items changed after lastSyncTime (and, for the same time, created after lastSyncId), oldest
     * first, at most length of them; total counts all that match.
     */
    private JSONObject pull(String userId, Map<String, String> p) throws JSONException {
        final long since = number(p.get("lastSyncTime"), 0);
        final long afterId = number(p.get("lastSyncId"), -1);
        int length = (int) number(p.get("length"), 1000);
        List<JSONObject> matching = new ArrayList<>();
        for (JSONObject item : items(userId, p.get("type")).values()) {
            long time = item.optLong("serverUpdateTime");
            if (time > since || (afterId >= 0 && time == since && item.optLong("createdTime") > afterId)) {
                matching.add(item);
            }
        }
        Collections.sort(matching, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                int c = Long.compare(a.optLong("serverUpdateTime"), b.optLong("serverUpdateTime"));
                return c != 0 ? c : Long.compare(a.optLong("createdTime"), b.optLong("createdTime"));
            }
        });
        JSONArray data = new JSONArray();
        for (int i = 0; i < matching.size() && i < length; i++) {
            data.put(matching.get(i));
        }
        return ok(null).put("data", data).put("total", matching.size()).put("serverTimeMs", tick());
    }

    private Map<String, JSONObject> items(String userId, String type) {
        Map<String, Map<String, JSONObject>> byType = syncData.get(userId);
        if (byType == null) {
            byType = new HashMap<>();
            syncData.put(userId, byType);
        }
        Map<String, JSONObject> items = byType.get(type);
        if (items == null) {
            items = new LinkedHashMap<>();
            byType.put(type, items);
        }
        return items;
    }

    private JSONObject create(String userName) throws JSONException {
        String userId = String.valueOf(nextUserId++);
        JSONObject account = new JSONObject().put("userId", userId).put("userName", userName)
                .put("memberName", "").put("icon", "").put("email", "").put("mobile", "");
        accounts.put(userId, account);
        return account;
    }

    private JSONObject find(String field, String value) throws JSONException {
        if (value == null || value.length() == 0) {
            return null;
        }
        if ("name".equals(field)) {
            field = "memberName";
        }
        for (JSONObject account : accounts.values()) {
            if (value.equals(account.optString(field))) {
                return account;
            }
        }
        return null;
    }

    private String issueCode() {
        return String.valueOf(100000 + random.nextInt(900000));
    }

    private boolean takeCode(String target, String code) {
        if (target == null || code == null || !code.equals(codes.get(target))) {
            return false;
        }
        codes.remove(target);
        return true;
    }

    /** Server time in ms, strictly increasing, so every change has its own time. */
    private long tick() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    private static long number(String s, long fallback) {
        try {
            return s == null || s.length() == 0 ? fallback : Long.parseLong(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static JSONObject ok(JSONObject data) throws JSONException {
        JSONObject json = new JSONObject().put("status", 200).put("code", 0).put("msg", "ok");
        if (data != null) {
            json.put("data", data);
        }
        return json;
    }

    private static JSONObject fail(int code, String msg) throws JSONException {
        return new JSONObject().put("status", 200).put("code", code).put("msg", msg);
    }
}
