// Stands in for the app's API server (no such server can be had): accounts kept in memory, served on
// 127.0.0.1 at a free port, with the paths, fields and BaseResponse envelope the app's services use.
package stubs.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

public class ApiServer {
    static final int BUBBLES = 4, BUBBLE_WAIT = 3600, TOP_LEVEL = 15;

    private final HttpServer http;
    private final Gson gson = new Gson();
    private final Map<String, User> byCode = new HashMap<>(), byToken = new HashMap<>(), byId = new HashMap<>();
    private final List<Map<String, Object>> coalFeed = new ArrayList<>();
    private final List<String> cashFeed = new ArrayList<>();
    private int nextId = 100001;

    public static class User {
        public String userId, username, father, realName, idCard;
        public int coal, machineLevel = 1;
        public double balance = 10.0;
        /** When each bubble is ready (epoch millis). */
        public long[] bubbleReadyAt = new long[BUBBLES];
        public final List<CoalRec> coalRecords = new ArrayList<>();
        public final List<FragRec> fragRecords = new ArrayList<>();
        public final List<CashRec> cashRecords = new ArrayList<>();

        public void readyBubble(int i) {
            bubbleReadyAt[i] = 0;
        }

        public int needTime(int i) {
            return (int) Math.max(0, (bubbleReadyAt[i] - System.currentTimeMillis() + 999) / 1000);
        }
    }

    public static class CoalRec {
        public String trans_type, coal_num, created;
        public int direction;
    }

    public static class FragRec {
        public String trans_type, frag_num, created;
        public int direction;
    }

    public static class CashRec {
        public String rmoney, created;
    }

    static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    private ApiServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static ApiServer start() {
        try {
            return new ApiServer();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Signs in with a WeChat code (one account per code) and returns a new token. */
    public synchronized String login(String code) {
        if (code == null || code.isEmpty()) throw new Fail(400, "缺少登录code");
        // The code itself keys the account and is never sent to WeChat, whereas a WeChat sign-in
        // server trades it through WeChat's OAuth API for the user's openid; a repeated code
        // always reaches the same account.
        User u = byCode.get(code);
        if (u == null) {
            u = new User();
            u.userId = String.valueOf(nextId++);
            u.username = "用户" + u.userId;
            long now = System.currentTimeMillis();
            u.bubbleReadyAt[2] = now + BUBBLE_WAIT * 500L;
            u.bubbleReadyAt[3] = now + BUBBLE_WAIT * 1000L;
            byCode.put(code, u);
            byId.put(u.userId, u);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        byToken.put(token, u);
        return token;
    }

    public synchronized User user(String token) {
        return byToken.get(token);
    }

    static int cost(int level) {
        return 50 * (level - 1) * level;
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        Object body;
        try {
            Map<String, String> p = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), p);
            Scanner s = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
            parse(s.hasNext() ? s.next() : null, p);
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            synchronized (this) {
                body = map("code", 0, "msg", "", "data", route(ex.getRequestMethod() + " " + ex.getRequestURI().getPath().substring(1), p, auth));
            }
        } catch (Fail f) {
            status = f.status;
            body = map("code", status, "msg", f.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            body = map("code", status, "msg", String.valueOf(e));
        }
        byte[] out = gson.toJson(body).getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object route(String key, Map<String, String> p, String auth) {
        if (key.equals("POST auth/login")) {
            String token = login(p.get("code"));
            return map("auth_token", token, "user_id", byToken.get(token).userId);
        }
        if (key.equals("GET notifications")) {
            return map("trans_notifications", new ArrayList<>(cashFeed.subList(0, Math.min(10, cashFeed.size()))),
                    "coal_notifications", new ArrayList<>(coalFeed.subList(0, Math.min(10, coalFeed.size()))));
        }
        User u = auth == null ? null : byToken.get(auth.replaceFirst("^Bearer ", ""));
        if (u == null) throw new Fail(401, "未登录");
        switch (key) {
            case "GET auth/user":
                List<Object> bubbles = new ArrayList<>();
                for (int i = 0; i < BUBBLES; i++) {
                    bubbles.add(map("bubble_number", i, "total_time", BUBBLE_WAIT, "need_time", u.needTime(i)));
                }
                return map("user_id", u.userId, "username", u.username, "headimgurl", "", "coal", String.valueOf(u.coal),
                        "balance", u.balance, "machine_level", u.machineLevel, "is_bind", u.father != null,
                        "bubble_coal_time", bubbles);
            case "GET auth/common":
                List<Object> machines = new ArrayList<>();
                // a new account holds level 1; the list offers the 14 machines of levels 2 to 15
                for (int l = 2; l <= TOP_LEVEL; l++) {
                    machines.add(map("level", l, "cost", cost(l), "period", 20 + 10 * l, "daily_profit", 480 * l));
                }
                return map("machines", machines);
            case "POST bubble/open_coal_bubble": {
                int i = intParam(p, "bubble_number");
                if (i < 0 || i >= BUBBLES) throw new Fail(400, "没有这个气泡");
                if (u.needTime(i) > 0) throw new Fail(400, "气泡还未成熟");
                int n = 5 * u.machineLevel;
                u.coal += n;
                u.bubbleReadyAt[i] = System.currentTimeMillis() + BUBBLE_WAIT * 1000L;
                coalRecord(u, "收取气泡", 0, n);
                coalFeed.add(0, map("number", String.valueOf(n), "username", u.username));
                return map("coal_num", n);
            }
            case "GET transactions/coal":
                return u.coalRecords;
            case "GET transactions/frag":
                return u.fragRecords;
            case "POST machines/upgrade_machine": {
                int l = intParam(p, "upgrade_level");
                if (l < 2 || l > TOP_LEVEL) throw new Fail(400, "没有这个矿机");
                if (l <= u.machineLevel) throw new Fail(400, "已拥有该矿机");
                if (u.coal < cost(l)) throw new Fail(400, "矿石不足");
                u.coal -= cost(l);
                u.machineLevel = l;
                coalRecord(u, "升级矿机", 1, cost(l));
                return map("success", true);
            }
            case "POST auth/bind_father": {
                User f = byId.get(p.get("bind_code"));
                if (f == null) throw new Fail(400, "邀请码不存在");
                if (f == u) throw new Fail(400, "不能绑定自己");
                if (u.father != null) throw new Fail(400, "已绑定上级");
                u.father = f.userId;
                return map("success", true);
            }
            case "POST auth/identity_authenticate": {
                String idCard = p.get("id_card"), name = p.get("real_name");
                if (idCard == null || idCard.isEmpty() || name == null || name.isEmpty()) throw new Fail(400, "请填写姓名和身份证号");
                u.idCard = idCard;
                u.realName = name;
                return map("success", true);
            }
            case "POST transactions/sell_money": {
                // 400 only for a missing identity: the app opens the identity dialog on it
                if (u.realName == null) throw new Fail(400, "请先完成实名认证");
                double amount;
                try {
                    amount = Double.parseDouble(p.get("rmoney"));
                } catch (RuntimeException e) {
                    throw new Fail(422, "金额错误");
                }
                if (!(amount > 0)) throw new Fail(422, "金额错误");
                if (amount > u.balance) throw new Fail(422, "余额不足");
                u.balance = Math.round((u.balance - amount) * 100) / 100.0;
                CashRec r = new CashRec();
                r.rmoney = p.get("rmoney");
                r.created = now();
                u.cashRecords.add(0, r);
                cashFeed.add(0, u.username + "成功提现" + r.rmoney + "元");
                return map("gift", amount);
            }
            case "GET transactions/cash_transactions":
                return u.cashRecords;
            default:
                throw new Fail(404, "Not Found");
        }
    }

    private void coalRecord(User u, String type, int direction, int num) {
        CoalRec r = new CoalRec();
        r.trans_type = type;
        r.direction = direction;
        r.coal_num = String.valueOf(num);
        r.created = now();
        u.coalRecords.add(0, r);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static int intParam(Map<String, String> p, String name) {
        try {
            return Integer.parseInt(p.get(name));
        } catch (NumberFormatException e) {
            throw new Fail(400, "参数错误: " + name);
        }
    }

    private static void parse(String s, Map<String, String> into) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
