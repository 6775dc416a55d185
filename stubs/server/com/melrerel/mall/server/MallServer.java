// Stand-in for the shop's server: a small JDK HTTP server on 127.0.0.1 answering the app's
// /index.php?m=Api&c=<C>&a=<A> requests with {"status", "msg", "result"} (or a PNG) from in-memory state seeded from
// seed/*.json.
package com.melrerel.mall.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MallServer {

    /** The status the app's SPUtils.isTokenExpire recognises. */
    public static final int TOKEN_EXPIRED = -100;

    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** A failure answered as {"status": status, "msg": msg}. */
    public static class Fail extends RuntimeException {
        final int status;

        public Fail(String msg) {
            this(msg, 0);
        }

        public Fail(String msg, int status) {
            super(msg);
            this.status = status;
        }
    }

    /** One request: its fields (query and form), uploaded files and the message to answer with. */
    public class Req {
        final Map<String, List<String>> fields = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        public String msg = "成功";

        public String str(String name) {
            List<String> values = fields.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        public double num(String name) {
            String value = str(name);
            return value == null || value.isEmpty() ? 0 : Double.parseDouble(value);
        }

        public List<String> list(String name) {
            List<String> values = new ArrayList<>();
            for (Map.Entry<String, List<String>> e : fields.entrySet()) {
                if (e.getKey().equals(name) || e.getKey().startsWith(name + "[")) values.addAll(e.getValue());
            }
            return values;
        }

        public byte[] file(String name) {
            return files.get(name);
        }

        /** The logged-in user's row, or the expired-token failure. */
        public JSONObject user() {
            String token = str("token");
            JSONObject user = token == null ? null : db.find("users", "token", token);
            if (user == null) throw new Fail("登录已过期，请重新登录", TOKEN_EXPIRED);
            return user;
        }

        public int userId() {
            return user().optInt("user_id");
        }

        /** The logged-in user's row, or null when not logged in. */
        public JSONObject optUser() {
            try {
                return user();
            } catch (Fail e) {
                return null;
            }
        }

        /** The field trimmed, or the failure msg when it is missing or blank. */
        public String need(String name, String msg) {
            String value = str(name);
            if (value == null || value.trim().isEmpty()) throw new Fail(msg);
            return value.trim();
        }

        /** The user's pay password must be set and match the paypwd field. */
        public void checkPaypwd(JSONObject user) {
            if (user.optString("paypwd").isEmpty()) throw new Fail("请先设置支付密码");
            if (!user.optString("paypwd").equals(str("paypwd"))) throw new Fail("支付密码错误");
        }

        /** The page asked for (p or page, from 1). */
        public int page() {
            String p = str("p") != null ? str("p") : str("page");
            return p == null ? 1 : Math.max(1, (int) Double.parseDouble(p));
        }
    }

    public final Db db = new Db();
    private final Map<String, Handler> routes = new HashMap<>();
    private HttpServer http;

    public MallServer() {
        new ConfigApi(this);
        new OrderApi(this);
        new UserApi(this);
        new HomeApi(this);
        new OrdersApi(this);
        new ShopApi(this);
        new CapitalApi(this);
        new DistributeApi(this);
        new TradeApi(this);
        new AuthApi(this);
        new PersonApi(this);
    }

    public void on(String c, String a, Handler handler) {
        routes.put(c.toLowerCase() + "/" + a.toLowerCase(), handler);
    }

    public MallServer start() throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    private void serve(HttpExchange exchange) {
        synchronized (db) {
            answer(exchange);
        }
    }

    private void answer(HttpExchange exchange) {
        JSONObject answer = new JSONObject();
        byte[] png = null; // a route that answers a picture returns its PNG bytes
        try {
            Req req = new Req();
            parseQuery(exchange.getRequestURI().getRawQuery(), req);
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                Multipart.parse(body, type, req.fields, req.files);
            } else {
                parseQuery(new String(body, StandardCharsets.UTF_8), req);
            }
            String route = (req.str("c") + "/" + req.str("a")).toLowerCase();
            Handler handler = routes.get(route);
            if (handler == null) throw new Fail("接口不存在: " + route);
            Object result = handler.handle(req);
            if (result instanceof byte[]) png = (byte[]) result;
            answer.put("status", 1).put("msg", req.msg).put("result", result == null ? JSONObject.NULL : result);
        } catch (Fail f) {
            answer = new JSONObject(Map.of("status", f.status, "msg", f.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            answer = new JSONObject(Map.of("status", 0, "msg", "服务器错误: " + e));
        }
        try {
            byte[] out = png != null ? png : answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", png != null ? "image/png" : "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        } catch (Exception ignored) {
        }
    }

    private static void parseQuery(String query, Req req) throws Exception {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            req.fields.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
    }

    /** Now in seconds, as the tables keep times. */
    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Runs the server on its own until the process is killed (port printed). */
    public static void main(String[] args) throws Exception {
        System.out.println(new MallServer().start().baseUrl());
    }
}
