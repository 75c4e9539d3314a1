// Stand-in for the clinic backend (not to be had): an in-memory HTTP server on loopback answering ServerAPI routes in the BaseEntity envelope.
package com.lanvilix.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Start with start(0) (any free port) and point the app at url() through -Dveldara.url. Users and
 * orgs live in memory; data the app never creates is put in with put(collection, map).
 */
public class ClinicServer {
    /** A route: the request's values (query, form and JSON body merged) and the caller's token → result or ApiError. */
    public interface Route {
        Object handle(Map<String, String> values, JsonObject body, Map<String, Object> user);
    }

    public static class ApiError extends RuntimeException {
        final String code;

        public ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final Gson gson = new Gson();
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> users = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, Object>>> collections = new ConcurrentHashMap<>();
    private final Map<String, Integer> counters = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private HttpServer server;
    private int nextId = 1;

    public ClinicServer() {
        route("api/base/app_login/f/login", (v, b, u) -> login(v.get("username"), v.get("password")));
        route("api/base/app_login/f/smsLogin", (v, b, u) -> {
            checkCode(v.get("userName"), v.get("captcha"));
            return token(findUser(v.get("userName")));
        });
        Route sms = (v, b, u) -> issueCode(v.get("phone"));
        route("api/base/sms_api/f/login_captcha", sms);
        route("api/base/user_api/f/valid_pic_code", sms);
        route("api/base/sms_api/f/fast/send_register_clinic_captcha", sms);
        route("api/base/sms_api/f/fast/click_register_clinic_captcha", (v, b, u) -> {
            checkCode(v.get("phone"), v.get("captcha"));
            return "true";
        });
        route("api/base/t_org_api/f/fast/register_clinic", (v, b, u) -> register(v.get("phone"), v.get("userName"), v.get("password")));
        route("api/base/user_api/f/forget_password", (v, b, u) -> {
            checkCode(v.get("phone"), v.get("captcha"));
            if (v.get("password") == null || !v.get("password").equals(v.get("confirm"))) {
                throw new ApiError("400", "两次密码不一致");
            }
            findUser(v.get("phone")).put("password", v.get("password"));
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("code", "0");
            r.put("message", "ok");
            return r;
        });
        route("api/base/user_api/info", (v, b, u) -> publicUser(need(u)));
        route("api/base/t_org_api/get_user_org_list", (v, b, u) -> list("org_" + need(u).get("id")));
        route("api/base/t_org_api/current_org", (v, b, u) -> org(need(u), ((Number) u.get("orgId")).longValue()));
        route("api/base/t_org_api/load_by_id", (v, b, u) -> org(need(u), Long.parseLong(v.get("id"))));
        route("api/base/user_api/change_user_org", (v, b, u) -> {
            org(need(u), Long.parseLong(v.get("orgId")));
            u.put("orgId", Long.parseLong(v.get("orgId")));
            return "true";
        });
        route("api/base/t_oem_config_clinic_api/f/load_config", (v, b, u) -> first("oem_config"));
    }

    public void route(String path, Route r) {
        routes.put(path.startsWith("/") ? path.substring(1) : path, r);
    }

    /** Generic routes over one collection: create (gets an id), page list, get, update, delete. */
    public void crud(String collection, String create, String page, String get, String update, String delete) {
        if (create != null) route(create, (v, b, u) -> put(collection, merge(v, b)).get("id"));
        if (page != null) route(page, (v, b, u) -> page(collection, v));
        if (get != null) route(get, (v, b, u) -> find(collection, v.get("id")));
        if (update != null) route(update, (v, b, u) -> {
            find(collection, v.get("id")).putAll(merge(v, b));
            return "true";
        });
        if (delete != null) route(delete, (v, b, u) -> collection(collection).remove(find(collection, v.get("id"))) ? "true" : "false");
    }

    /** A counter route: each call adds one and answers the new count. */
    public void counter(String path) {
        route(path, (v, b, u) -> counters.merge(path + ":" + v.get("id"), 1, Integer::sum));
    }

    public Map<String, Object> put(String collection, Map<String, Object> item) {
        synchronized (this) {
            if (!item.containsKey("id")) item.put("id", nextId++);
        }
        collection(collection).add(item);
        return item;
    }

    public List<Map<String, Object>> collection(String name) {
        return collections.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Registers a user with one org of the given name; answers the user. */
    public Map<String, Object> addUser(String phone, String password, String orgName) {
        Map<String, Object> user = new ConcurrentHashMap<>();
        user.put("id", nextId++);
        user.put("userName", phone);
        user.put("loginName", phone);
        user.put("phone", phone);
        user.put("password", password);
        Map<String, Object> org = new LinkedHashMap<>();
        org.put("orgName", orgName);
        org.put("status", 1);
        put("org_" + user.get("id"), org);
        user.put("orgId", ((Number) org.get("id")).longValue());
        users.put(phone, user);
        return user;
    }

    public String lastCode(String phone) {
        return smsCodes.get(phone);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public ClinicServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, String> values = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), values);
        String raw = read(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        JsonObject body = null;
        if (type != null && type.contains("json") && raw.trim().startsWith("{")) {
            body = JsonParser.parseString(raw).getAsJsonObject();
        } else if (type != null && type.contains("form")) {
            parse(raw, values);
        }
        Map<String, Object> user = tokens.get(String.valueOf(ex.getRequestHeaders().getFirst("access_token")));
        Map<String, Object> reply = new LinkedHashMap<>();
        Route r = routes.get(path);
        try {
            if (r == null) throw new ApiError("404", "no route " + path);
            reply.put("success", true);
            reply.put("result", r.handle(values, body, user));
        } catch (ApiError e) {
            reply.put("success", false);
            reply.put("errorCode", Integer.parseInt(e.code));
            reply.put("errorMsg", e.getMessage());
            Map<String, Object> err = new LinkedHashMap<>();
            err.put("code", e.code);
            err.put("message", e.getMessage());
            reply.put("error", err);
        }
        reply.put("dateTime", String.valueOf(System.currentTimeMillis()));
        byte[] out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object login(String phone, String password) {
        Map<String, Object> user = users.get(String.valueOf(phone));
        if (user == null || !String.valueOf(password).equals(user.get("password"))) {
            throw new ApiError("400", "用户名或密码错误");
        }
        return token(user);
    }

    private Map<String, Object> token(Map<String, Object> user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("access_token", token);
        t.put("refresh_token", UUID.randomUUID().toString());
        t.put("uid", String.valueOf(user.get("id")));
        return t;
    }

    private String issueCode(String phone) {
        if (phone == null || phone.isEmpty()) throw new ApiError("400", "手机号不能为空");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        return "true";
    }

    private void checkCode(String phone, String code) {
        if (code == null || !code.equals(smsCodes.get(String.valueOf(phone)))) throw new ApiError("400", "验证码错误");
    }

    private Object register(String phone, String userName, String password) {
        if (users.containsKey(String.valueOf(phone))) throw new ApiError("400", "该手机号已注册");
        Map<String, Object> user = addUser(phone, password, userName);
        return String.valueOf(user.get("id"));
    }

    private Map<String, Object> findUser(String phone) {
        Map<String, Object> user = users.get(String.valueOf(phone));
        if (user == null) throw new ApiError("400", "无该用户");
        return user;
    }

    private static Map<String, Object> need(Map<String, Object> user) {
        if (user == null) throw new ApiError("401", "Unauthorized");
        return user;
    }

    private static Map<String, Object> publicUser(Map<String, Object> user) {
        Map<String, Object> u = new LinkedHashMap<>(user);
        u.remove("password");
        return u;
    }

    private Map<String, Object> org(Map<String, Object> user, long id) {
        for (Map<String, Object> o : collection("org_" + user.get("id"))) {
            if (((Number) o.get("id")).longValue() == id) return o;
        }
        throw new ApiError("400", "机构不存在");
    }

    private Object first(String collection) {
        List<Map<String, Object>> l = collection(collection);
        return l.isEmpty() ? null : l.get(0);
    }

    private List<Map<String, Object>> list(String collection) {
        return new ArrayList<>(collection(collection));
    }

    private Map<String, Object> page(String collection, Map<String, String> v) {
        List<Map<String, Object>> all = collection(collection);
        int num = v.get("pageNum") == null ? 1 : Integer.parseInt(v.get("pageNum"));
        int size = v.get("pageSize") == null ? 10 : Integer.parseInt(v.get("pageSize"));
        int from = Math.min(all.size(), (num - 1) * size);
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("list", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        p.put("total", all.size());
        p.put("pageNum", num);
        p.put("pageSize", size);
        return p;
    }

    private Map<String, Object> find(String collection, String id) {
        for (Map<String, Object> o : collection(collection)) {
            if (String.valueOf(o.get("id")).equals(id)) return o;
        }
        throw new ApiError("400", "记录不存在");
    }

    private Map<String, Object> merge(Map<String, String> v, JsonObject b) {
        Map<String, Object> m = new LinkedHashMap<>(v);
        if (b != null) m.putAll(gson.fromJson(b, Map.class));
        return m;
    }

    private static void parse(String q, Map<String, String> into) {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            if (i <= 0) continue;
            into.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toString(StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws IOException {
        ClinicServer s = new ClinicServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("clinic stand-in at " + s.url());
    }
}
