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
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Start with start(0) (any free port) and point the app at url() through -Dveldara.url. Users and
 * orgs live in memory; data the app never creates is put in with put(collection, map): "org" (the
 * catalogue to join), "agreement", "dict_option" (by typeCode), "payment_bank", "ai_knowledge" (name,
 * text), "oem_config". The AI server is the root path: point -Dveldara.url.ai at url() too.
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
    /** Routes answered as their result alone, without the BaseEntity envelope. */
    private final Set<String> raw = new HashSet<>();
    private final Random random = new Random();
    private volatile String imageCode;
    private HttpServer server;
    private int nextId = 1;

    public ClinicServer() {
        route("api/base/app_login/f/login", (v, b, u) -> token(bind((v.get("username") == null || v.get("username").isEmpty()) && v.get("openid") != null
                ? byOpenid(v.get("openid")) : login(v.get("username"), v.get("password")), v)));
        route("api/base/app_login/f/smsLogin", (v, b, u) -> {
            checkCode(v.get("userName"), v.get("captcha"));
            return token(bind(findUser(v.get("userName")), v));
        });
        route("api/base/app_login/f/appPhoneLogin", (v, b, u) -> {
            Map<String, Object> m = merge(v, b);
            String phone = carrierNumber(m.get("opToken")) != null ? carrierNumber(m.get("opToken")) : carrierNumber(m.get("token"));
            if (phone == null) throw new ApiError("400", "一键登录失败");
            return token(bind(users.containsKey(phone) ? users.get(phone) : addUser(phone, UUID.randomUUID().toString(), phone), v));
        });
        route("api/base/app_login_api/f/logout", (v, b, u) -> tokens.remove(String.valueOf(v.get("token"))) != null ? "true" : "false");
        route("api/base/user_api/edit_password", (v, b, u) -> {
            if (!String.valueOf(need(u).get("id")).equals(v.get("userId")) || !String.valueOf(v.get("oldPwd")).equals(u.get("password"))) {
                throw new ApiError("400", "原密码错误");
            }
            u.put("password", v.get("newPwd"));
            return "true";
        });
        Route sms = (v, b, u) -> issueCode(v.get("phone"));
        route("api/base/sms_api/f/login_captcha", sms);
        route("api/base/user_api/f/valid_pic_code", sms);
        route("api/base/user_api/f/activate_org_code", sms);
        route("api/base/user_api/verify_code", (v, b, u) -> { // an org account's activation: the code sent to its phone
            if (v.get("captcha") == null || !v.get("captcha").equals(smsCodes.get(v.get("phone")))) return "false";
            if (users.containsKey(v.get("phone"))) users.get(v.get("phone")).put("is_need_activate", 0);
            return "true";
        });
        // the activation popup's 修改手机号: a code sent to the new phone; that code changes the user's phone (which logs in
        // from then on) and activates the account
        route("api/base/user_api/f/valid_save_org_pic_code", sms);
        route("api/base/user_api/update_new_phone", (v, b, u) -> {
            if (v.get("captcha") == null || !v.get("captcha").equals(smsCodes.get(v.get("newPhone")))) return "false";
            need(u).put("phone", v.get("newPhone"));
            u.put("is_need_activate", 0);
            users.put(v.get("newPhone"), u);
            return "true";
        });
        route("api/base/sms_api/f/fast/send_register_clinic_captcha", sms);
        // the register screen's picture code: get_image_verify carries nothing telling phones apart, so the latest picture's code counts
        raw.add("api/base/sms_api/f/get_image_verify");
        route("api/base/sms_api/f/get_image_verify", (v, b, u) -> picture(imageCode = String.format("%04d", random.nextInt(10000))));
        route("api/base/sms_api/f/fast/send_register_clinic_captcha2", (v, b, u) -> {
            if (v.get("code") == null || !v.get("code").equals(imageCode)) throw new ApiError("400", "图片验证码错误");
            return issueCode(v.get("phone"));
        });
        route("api/base/t_payment_account_api/get_validate_code", (v, b, u) -> issueCode(String.valueOf(merge(v, b).get("phone"))));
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
        route("api/base/t_org_api/current_org", (v, b, u) -> {
            Map<String, Object> owner = v.get("phone") != null ? findUser(v.get("phone")) : need(u);
            return org(owner, ((Number) owner.get("orgId")).longValue());
        });
        route("api/base/t_org_api/f/perfect_clinic_info", (v, b, u) -> {
            Map<String, Object> info = merge(v, b);
            Map<String, Object> owner = info.get("phone") != null && users.containsKey(info.get("phone")) ? users.get(info.get("phone")) : need(u);
            Object id = info.remove("id");
            Map<String, Object> org = org(owner, id != null ? Long.parseLong(String.valueOf(id)) : ((Number) owner.get("orgId")).longValue());
            org.putAll(info);
            return String.valueOf(org.get("id"));
        });
        crud("org", null, "api/base/t_org_api/list", null, null, null);
        route("api/base/t_user_org_rel_apply_api/apply", (v, b, u) -> {
            Map<String, Object> apply = new LinkedHashMap<>();
            apply.put("orgId", find("org", v.get("orgId")).get("id"));
            apply.put("userId", need(u).get("id"));
            apply.put("userName", u.get("userName"));
            apply.put("status", 0);
            return String.valueOf(put("org_apply", apply).get("id"));
        });
        route("api/base/t_payment_account_api/confirm_personal_accounts", (v, b, u) -> {
            findUser(v.get("phone")).put("is_online_perfect", 0);
            return "true";
        });
        // one of the user's orgs, else another org a test put in "org" (a supplier's return address)
        route("api/base/t_org_api/load_by_id", (v, b, u) -> {
            try {
                return org(need(u), Long.parseLong(v.get("id")));
            } catch (ApiError e) {
                for (Map<String, Object> o : collection("org")) {
                    if (String.valueOf(o.get("id")).equals(v.get("id"))) return o;
                }
                throw e;
            }
        });
        route("api/base/user_api/change_user_org", (v, b, u) -> {
            org(need(u), Long.parseLong(v.get("orgId")));
            u.put("orgId", Long.parseLong(v.get("orgId")));
            return "true";
        });
        route("api/base/t_oem_config_clinic_api/f/load_config", (v, b, u) -> first("oem_config"));
        route("api/base/t_agreement_api/f/load_by_id", (v, b, u) -> find("agreement", v.get("id")));
        route("api/base/t_dict_option_api/load_by_type_code", (v, b, u) -> matching("dict_option", merge(v, b)));
        route("api/base/t_payment_bank_api/load_by_name", (v, b, u) -> {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("data", matching("payment_bank", Collections.singletonMap("keyWord", v.get("bankName"))));
            return r;
        });
        route("api/base/t_payment_mch_api/save", (v, b, u) -> saveOwn("payment_mch", need(u), merge(v, b)));
        route("api/base/t_identity_auth_api/save", (v, b, u) -> saveOwn("identity_auth", need(u), merge(v, b)));
        // medical cases: articles, their likes (operateType 1), comments (2, replies 3) and expert guidance
        route("api/circle/t_article_api/save", (v, b, u) -> {
            Map<String, Object> a = merge(v, b);
            a.put("createUserId", need(u).get("id"));
            a.put("createUserName", u.get("userName"));
            a.put("createTime", String.valueOf(System.currentTimeMillis()));
            a.put("isGuidance", 0);
            a.put("isFeedback", 0);
            a.putIfAbsent("result", 0);
            return String.valueOf(put("article", a).get("id"));
        });
        route("api/circle/t_article_api/load_by_entity", (v, b, u) -> articles(matching("article", merge(v, b)), v));
        route("api/circle/t_article_api/load_by_id", (v, b, u) -> article(find("article", v.get("id"))));
        route("api/miniprogram/t_article_api/load_by_AlrInstructOrder", (v, b, u) ->
                articles(matching("article", Collections.singletonMap("isGuidance", 1)), v));
        route("api/miniprogram/t_article_api/load_by_notDirectedOrder", (v, b, u) ->
                articles(matching("article", Collections.singletonMap("isGuidance", 0)), v));
        route("api/circle/t_article_api/change_article_result", (v, b, u) -> {
            find("article", v.get("id")).put("result", Integer.parseInt(v.get("result")));
            return "true";
        });
        crud("article", null, null, null, null, "api/circle/t_article_api/delete");
        crud("comment", null, null, null, null, "api/circle/t_comment_api/delete");
        route("api/circle/t_comment_api/comment", (v, b, u) -> comment(merge(v, b), need(u)));
        route("api/miniprogram/t_comment_api/guidance", (v, b, u) -> {
            Map<String, Object> c = merge(v, b);
            c.put("articleId", c.remove("id"));
            c.put("operateType", 2);
            c.put("commentExecutor", 2);
            String id = comment(c, need(u));
            find("article", String.valueOf(c.get("articleId"))).put("isGuidance", 1);
            return id;
        });
        route("api/circle/t_article_feedback_api/feedback", (v, b, u) -> {
            Map<String, Object> f = merge(v, b);
            find("article", String.valueOf(f.get("articleId"))).put("isFeedback", 1);
            return String.valueOf(put("article_feedback", f).get("id"));
        });
        // the AI server (veldara.url.ai pointed at url()): a plain answer in its own format, not the envelope
        raw.add("");
        route("", (v, b, u) -> aiAnswer(b));
        StartRoutes.install(this);
        WorkingRoutes.install(this);
        PatientsRoutes.install(this);
        MyRoutes.install(this);
        StudyRoutes.install(this);
        VisitsRoutes.install(this);
        TaxiRoutes.install(this);
        StoreRoutes.install(this);
        OssRoutes.install(this);
        ClinicManagementRoutes.install(this);
        MyRoutes.installCoins(this);
    }

    /** The route installed at a path (null if none): a part that shares a path hands on the others' orders. */
    public Route routeOf(String path) {
        return routes.get(path);
    }

    public void route(String path, Route r) {
        routes.put(path.startsWith("/") ? path.substring(1) : path, r);
    }

    /** A route answered as its result alone (a byte[] as a PNG picture), without the BaseEntity envelope. */
    public void rawRoute(String path, Route r) {
        raw.add(path);
        route(path, r);
    }

    /** Generic routes over one collection: create (gets an id), page list, get, update, delete. */
    public void crud(String collection, String create, String page, String get, String update, String delete) {
        if (create != null) route(create, (v, b, u) -> put(collection, merge(v, b)).get("id"));
        if (page != null) route(page, (v, b, u) -> page(matching(collection, merge(v, b)), v));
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
        user.put("roleId", 1); // who registers a clinic owns it
        user.put("roleName", "诊所老板");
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

    /** The code of the latest register picture. */
    public String imageCode() {
        return imageCode;
    }

    /** A PNG of the code's characters, dark on light grey. */
    private static byte[] picture(String code) {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(300, 120, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new java.awt.Color(0xE8EEF4));
        g.fillRect(0, 0, 300, 120);
        g.setColor(new java.awt.Color(0x1F3A5F));
        g.setRenderingHint(java.awt.RenderingHints.KEY_TEXT_ANTIALIASING, java.awt.RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setFont(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.BOLD, 84));
        g.drawString(code, (300 - g.getFontMetrics().stringWidth(code)) / 2, 90);
        g.dispose();
        return png(img);
    }

    /** A picture as PNG bytes. */
    static byte[] png(java.awt.image.BufferedImage img) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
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
        String text = read(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        JsonObject body = null;
        if (type != null && type.contains("json") && text.trim().startsWith("{")) {
            body = JsonParser.parseString(text).getAsJsonObject();
        } else if (type != null && type.contains("json") && text.trim().startsWith("[")) {
            body = new JsonObject(); // a list sent alone arrives as "list"
            body.add("list", JsonParser.parseString(text));
        } else if (type != null && type.contains("form")) {
            parse(text, values);
        } else if (!text.trim().isEmpty()) {
            values.put("body", text.trim()); // a plain JSON value (number or string) sent as the body
        }
        Map<String, Object> user = tokens.get(String.valueOf(ex.getRequestHeaders().getFirst("access_token")));
        Map<String, Object> reply = new LinkedHashMap<>();
        Route r = routes.get(path);
        for (Map.Entry<String, Route> e : routes.entrySet()) {
            if (r == null && pathValues(e.getKey(), path, values)) r = e.getValue(); // a route "a/{name}" takes a/12 as name=12
        }
        try {
            if (r == null) throw new ApiError("404", "no route " + path);
            Object result = r.handle(values, body, user);
            if (raw.contains(path)) {
                if (result instanceof byte[]) send(ex, (byte[]) result, "image/png");
                else send(ex, gson.toJson(result));
                return;
            }
            reply.put("success", true);
            reply.put("result", result);
        } catch (ApiError e) {
            reply.put("success", false);
            reply.put("errorCode", Integer.parseInt(e.code));
            reply.put("errorMsg", e.getMessage());
            Map<String, Object> err = new LinkedHashMap<>();
            err.put("code", e.code);
            err.put("message", e.getMessage());
            reply.put("error", err);
        }
        reply.put("dateTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date())); // the server time, as the apps read it
        send(ex, gson.toJson(reply));
    }

    private static boolean pathValues(String route, String path, Map<String, String> values) {
        String[] r = route.split("/"), p = path.split("/");
        if (!route.contains("{") || r.length != p.length) return false;
        for (int i = 0; i < r.length; i++) {
            if (!r[i].startsWith("{") && !r[i].equals(p[i])) return false;
        }
        for (int i = 0; i < r.length; i++) {
            if (r[i].startsWith("{")) values.put(r[i].substring(1, r[i].length() - 1), p[i]);
        }
        return true;
    }

    private static void send(HttpExchange ex, String json) throws IOException {
        send(ex, json.getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
    }

    private static void send(HttpExchange ex, byte[] out, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Map<String, Object> login(String phone, String password) {
        Map<String, Object> user = users.get(String.valueOf(phone));
        if (user == null || !String.valueOf(password).equals(user.get("password"))) {
            throw new ApiError("400", "用户名或密码错误");
        }
        return user;
    }

    /** A login that carries a WeChat openid binds it to the user. */
    private static Map<String, Object> bind(Map<String, Object> user, Map<String, String> v) {
        if (v.get("openid") != null) user.put("openid", v.get("openid"));
        return user;
    }

    private Map<String, Object> byOpenid(String openid) {
        for (Map<String, Object> user : users.values()) {
            if (openid.equals(user.get("openid"))) return user;
        }
        throw new ApiError("-1", "首次使用微信登录，请先绑定账号");
    }

    /** The number the one-tap login servers issued a token for. */
    private static String carrierNumber(Object token) {
        if (token == null) return null;
        try {
            return standin.yjyz.YjyzServer.shared().numberFor(String.valueOf(token));
        } catch (Exception e) {
            return null;
        }
    }

    Map<String, Object> token(Map<String, Object> user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        Map<String, Object> t = publicUser(user);
        t.put("userId", String.valueOf(user.get("id")));
        t.put("access_token", token);
        t.put("refresh_token", UUID.randomUUID().toString());
        t.put("uid", String.valueOf(user.get("id")));
        return t;
    }

    String issueCode(String phone) {
        if (phone == null || phone.isEmpty()) throw new ApiError("400", "手机号不能为空");
        String code = String.format("%04d", random.nextInt(10000)); // 4 digits, as the app's code fields take them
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

    static Map<String, Object> need(Map<String, Object> user) {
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

    /** The user who registered the org of that id. */
    Map<String, Object> owner(Object orgId) {
        for (Map<String, Object> user : users.values()) {
            for (Map<String, Object> o : collection("org_" + user.get("id"))) {
                if (String.valueOf(o.get("id")).equals(String.valueOf(orgId))) return user;
            }
        }
        throw new ApiError("400", "机构不存在");
    }

    Object first(String collection) {
        List<Map<String, Object>> l = collection(collection);
        return l.isEmpty() ? null : l.get(0);
    }

    List<Map<String, Object>> list(String collection) {
        return new ArrayList<>(collection(collection));
    }

    Map<String, Object> page(List<Map<String, Object>> all, Map<String, String> v) {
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

    Map<String, Object> find(String collection, String id) {
        for (Map<String, Object> o : collection(collection)) {
            if (String.valueOf(o.get("id")).equals(id)) return o;
        }
        throw new ApiError("400", "记录不存在");
    }

    /** Items matching a filter: keyWord within any text value, other keys equal where the item has them; sortColumn/sortModel order them. */
    public List<Map<String, Object>> matching(String collection, Map<String, ?> filter) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : collection(collection)) {
            boolean ok = true;
            for (Map.Entry<String, ?> f : filter.entrySet()) {
                String k = f.getKey();
                if (f.getValue() == null || k.startsWith("sort") || k.startsWith("page")) continue;
                if (k.equals("keyWord")) {
                    ok &= o.values().stream().anyMatch(x -> x instanceof String && ((String) x).contains(String.valueOf(f.getValue())));
                } else if (o.containsKey(k)) {
                    ok &= String.valueOf(o.get(k)).equals(String.valueOf(f.getValue()));
                }
            }
            if (ok) out.add(o);
        }
        if (filter.get("sortColumn") != null) {
            StringBuilder key = new StringBuilder();
            for (String part : String.valueOf(filter.get("sortColumn")).split("_")) {
                key.append(key.length() == 0 ? part : Character.toUpperCase(part.charAt(0)) + part.substring(1));
            }
            Comparator<Map<String, Object>> c = Comparator.comparing(o -> String.valueOf(o.get(key.toString())));
            out.sort("desc".equals(filter.get("sortModel")) ? c.reversed() : c);
        }
        return out;
    }

    /** Saves the user's one record of a collection (a second save updates it); answers its id. */
    String saveOwn(String collection, Map<String, Object> user, Map<String, Object> values) {
        values.remove("id");
        values.put("userId", user.get("id"));
        List<Map<String, Object>> mine = matching(collection, Collections.singletonMap("userId", user.get("id")));
        if (mine.isEmpty()) return String.valueOf(put(collection, values).get("id"));
        mine.get(0).putAll(values);
        return String.valueOf(mine.get(0).get("id"));
    }

    private Map<String, Object> articles(List<Map<String, Object>> list, Map<String, String> v) {
        Map<String, Object> p = page(list, v);
        List<Map<String, Object>> views = new ArrayList<>();
        for (Object a : (List<?>) p.get("list")) views.add(article((Map<String, Object>) a));
        p.put("list", views);
        return p;
    }

    /** An article with its likes, comments and expert guidance as the app reads them. */
    private Map<String, Object> article(Map<String, Object> a) {
        Map<String, Object> view = new LinkedHashMap<>(a);
        List<Map<String, Object>> likes = new ArrayList<>(), comments = new ArrayList<>(), expert = new ArrayList<>();
        for (Map<String, Object> c : matching("comment", Collections.singletonMap("articleId", a.get("id")))) {
            if ("1".equals(String.valueOf(c.get("operateType")))) likes.add(c);
            else if ("2".equals(String.valueOf(c.get("commentExecutor")))) expert.add(c);
            else comments.add(c);
        }
        view.putIfAbsent("type", String.valueOf(a.getOrDefault("circleType", 1))); // the list's row type: 1 pictures, 2 video
        List<Map<String, Object>> photos = new ArrayList<>();
        for (String url : String.valueOf(a.getOrDefault("picUrl", "")).split(",")) if (!url.isEmpty()) photos.add(Collections.singletonMap("url", url));
        view.put("photos", photos);
        view.put("favorters", likes);
        view.put("likeCount", likes.size());
        view.put("comments", comments);
        view.put("userCommentList", comments);
        view.put("expertCommentList", expert);
        view.put("commentCount", comments.size() + expert.size());
        return view;
    }

    private String comment(Map<String, Object> c, Map<String, Object> user) {
        find("article", String.valueOf(c.get("articleId")));
        c.put("operateId", user.get("id"));
        c.put("operateName", user.get("userName"));
        c.put("createTime", String.valueOf(System.currentTimeMillis()));
        return String.valueOf(put("comment", c).get("id"));
    }

    /** The answer to the last question asked, with the knowledge (collection "ai_knowledge": name, text) whose name it mentions. */
    private Map<String, Object> aiAnswer(JsonObject body) {
        String question = "";
        if (body != null && body.has("messages")) {
            for (com.google.gson.JsonElement m : body.getAsJsonArray("messages")) {
                if ("user".equals(m.getAsJsonObject().get("role").getAsString())) question = m.getAsJsonObject().get("content").getAsString();
            }
        }
        List<String> names = new ArrayList<>(), texts = new ArrayList<>();
        for (Map<String, Object> k : collection("ai_knowledge")) {
            if (question.contains(String.valueOf(k.get("name")))) {
                names.add(String.valueOf(k.get("name")));
                texts.add(String.valueOf(k.get("text")));
            }
        }
        Map<String, Object> delta = new LinkedHashMap<>();
        delta.put("role", "assistant");
        delta.put("content", texts.isEmpty() ? "关于「" + question + "」，暂无相关资料。" : "关于「" + question + "」：" + String.join("\n", texts));
        Map<String, Object> knowledges = new LinkedHashMap<>();
        knowledges.put("knowledge_names", names);
        knowledges.put("knowledges", texts);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("choices", Collections.singletonList(Collections.singletonMap("delta", delta)));
        r.put("resp_info", Collections.singletonMap("knowledges_info", knowledges));
        return r;
    }

    /** Request values and JSON body as one map; whole JSON numbers become longs. */
    Map<String, Object> merge(Map<String, String> v, JsonObject b) {
        Map<String, Object> m = new LinkedHashMap<>(v);
        if (b != null) m.putAll(gson.fromJson(b, Map.class));
        for (Map.Entry<String, Object> e : m.entrySet()) {
            if (e.getValue() instanceof Double && (Double) e.getValue() == Math.rint((Double) e.getValue())) e.setValue(((Double) e.getValue()).longValue());
        }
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
