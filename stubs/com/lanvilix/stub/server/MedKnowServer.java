// Stand-in for the 医享 (share-to-earn) SDK servers (not to be had): loopback HTTP in memory, answering in their envelope {code 200, msg, data: JSON text}.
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
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Start with start() and point the app at url() through -Dveldara.url.medknow (the 医享 hosts are replaced by it).
 * Data is put in with put(collection, item): "content" (name, content, coverUrl, browseCount, browseReward), the
 * signed-in user's (token = their access token) "invite" (type sale|doctor, describe, time, money, success) and
 * "account" (money signed text, "-" a withdrawal; describe; time "yyyy-MM-dd HH:mm"). Routes: sharetest/sdk/content/list
 * (keyWord, pageNo, pageSize), sharetest/sdk/invite/{sale|doctor}/total and /list, sharetest/mine/account/list
 * (monthTime yyyy-MM, type 0 all / 1 income / 2 withdrawal, pageNo, pageSize). No token: code 401.
 */
public class MedKnowServer {
    private final Gson gson = new Gson();
    private final Map<String, List<Map<String, Object>>> collections = new ConcurrentHashMap<>();
    private HttpServer server;

    public MedKnowServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public Map<String, Object> put(String collection, Map<String, Object> item) {
        collections.computeIfAbsent(collection, k -> new CopyOnWriteArrayList<>()).add(item);
        return item;
    }

    private List<Map<String, Object>> mine(String collection, String token) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : collections.getOrDefault(collection, new ArrayList<>())) {
            if (token.equals(o.get("token"))) out.add(o);
        }
        return out;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        String text = read(ex.getRequestBody());
        JsonObject body = text.trim().startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
        String token = ex.getRequestHeaders().getFirst("access_token");
        Map<String, Object> reply = new LinkedHashMap<>();
        Object data = null;
        if (token == null || token.isEmpty()) {
            reply.put("code", 401);
            reply.put("msg", "401");
        } else if (path.equals("sharetest/sdk/content/list")) {
            String word = str(body, "keyWord");
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> c : collections.getOrDefault("content", new ArrayList<>())) {
                if (word == null || String.valueOf(c.get("name")).contains(word) || String.valueOf(c.get("content")).contains(word)) l.add(c);
            }
            data = page(l, body);
        } else if (path.matches("sharetest/sdk/invite/(sale|doctor)/(total|list)")) {
            String[] p = path.split("/");
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> i : mine("invite", token)) if (p[3].equals(i.get("type"))) l.add(i);
            if (p[4].equals("list")) {
                data = page(l, body);
            } else {
                Map<String, Object> t = new LinkedHashMap<>();
                double money = 0;
                int success = 0;
                for (Map<String, Object> i : l) {
                    if (Boolean.TRUE.equals(i.get("success"))) {
                        success++;
                        money += Double.parseDouble(String.valueOf(i.get("money")));
                    }
                }
                t.put("inviteCount", l.size());
                t.put("successCount", success);
                t.put("money", money);
                data = t;
            }
        } else if (path.equals("sharetest/mine/account/list")) {
            String month = str(body, "monthTime"), type = str(body, "type");
            List<Map<String, Object>> l = new ArrayList<>();
            double in = 0, out = 0;
            for (Map<String, Object> a : mine("account", token)) {
                if (month != null && !String.valueOf(a.get("time")).startsWith(month)) continue;
                String money = String.valueOf(a.get("money"));
                boolean withdrawal = money.startsWith("-");
                if (withdrawal) out -= Double.parseDouble(money); else in += Double.parseDouble(money);
                if ("1".equals(type) && withdrawal || "2".equals(type) && !withdrawal) continue;
                l.add(a);
            }
            Map<String, Object> r = page(l, body);
            r.put("inMoney", in);
            r.put("outMoney", out);
            data = r;
        } else {
            reply.put("code", 404);
            reply.put("msg", "no route " + path);
        }
        if (data != null) {
            reply.put("code", 200);
            reply.put("msg", "success");
            reply.put("data", gson.toJson(data));
        }
        byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static Map<String, Object> page(List<Map<String, Object>> all, JsonObject body) {
        int no = str(body, "pageNo") == null ? 1 : Integer.parseInt(str(body, "pageNo"));
        int size = str(body, "pageSize") == null ? 10 : Integer.parseInt(str(body, "pageSize"));
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("total", all.size());
        p.put("list", new ArrayList<>(all.subList(Math.min(all.size(), (no - 1) * size), Math.min(all.size(), no * size))));
        return p;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        in.transferTo(b);
        return b.toString(StandardCharsets.UTF_8);
    }
}
