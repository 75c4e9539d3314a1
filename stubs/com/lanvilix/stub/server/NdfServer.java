// Stand-in for the NDF urine-analyser cloud (not to be had): loopback HTTP in memory; binds phones to user tokens, checks the request signatures, keeps the strip readings sent for a cloud check as records.
package com.lanvilix.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Start with start(appKey, secret) and point the app at url() through -Dndf.base.url. Signatures: sign =
 * MD5(appkey + atime + secret), check = MD5(appkey + atime + usertoken + secret); a wrong one answers code 1.
 * Routes (form posts, the check a JSON body): api/usersign/isbind (userbind) → data.usertoken, the same for a phone;
 * api/cloud/check (usertoken, check, atime, type, data: frames of item colours) → data.record_id; api/record/getcount
 * → data allcount/truecount/falsecount; api/record/getdetails (record_id) → data {record_id, detail_data: one per item,
 * its value the mean colour "r,g,b" over the frames}. records() are the checks received.
 */
public class NdfServer {
    private final Gson gson = new Gson();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final List<Map<String, Object>> records = new CopyOnWriteArrayList<>();
    private String appKey, secret;
    private HttpServer server;

    public NdfServer start(String appKey, String secret) throws IOException {
        this.appKey = appKey;
        this.secret = secret;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public List<Map<String, Object>> records() {
        return records;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        ex.getRequestBody().transferTo(buf);
        String text = buf.toString(StandardCharsets.UTF_8);
        Map<String, String> p = new HashMap<>();
        JsonObject json = null;
        if (text.trim().startsWith("{")) {
            json = JsonParser.parseString(text).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                if (e.getValue().isJsonPrimitive()) p.put(e.getKey(), e.getValue().getAsString());
            }
        } else {
            for (String kv : text.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        Map<String, Object> data = new LinkedHashMap<>();
        String token = p.get("usertoken");
        if (path.equals("api/usersign/isbind")) {
            if (!md5(appKey + p.get("atime") + secret).equalsIgnoreCase(p.get("sign"))) {
                reply.put("code", 1);
                reply.put("msg", "sign error");
            } else {
                data.put("usertoken", tokens.computeIfAbsent(String.valueOf(p.get("userbind")), k -> UUID.randomUUID().toString()));
            }
        } else if (token == null || !tokens.containsValue(token) || !md5(appKey + p.get("atime") + token + secret).equalsIgnoreCase(p.get("check"))) {
            reply.put("code", 1);
            reply.put("msg", "check error");
        } else if (path.equals("api/cloud/check")) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("record_id", records.size() + 1);
            r.put("usertoken", token);
            r.put("type", p.get("type"));
            r.put("isnegative", p.get("isnegative"));
            r.put("extend", json.has("extend") ? gson.fromJson(json.get("extend"), Map.class) : null);
            r.put("data", json.get("data").getAsJsonArray());
            records.add(r);
            data.put("record_id", r.get("record_id"));
        } else if (path.equals("api/record/getcount")) {
            int all = 0, abnormal = 0;
            for (Map<String, Object> r : records) {
                if (!token.equals(r.get("usertoken"))) continue;
                all++;
                if ("1".equals(r.get("isnegative"))) abnormal++;
            }
            data.put("allcount", all);
            data.put("truecount", all - abnormal);
            data.put("falsecount", abnormal);
        } else if (path.equals("api/record/getdetails")) {
            Map<String, Object> r = null;
            for (Map<String, Object> x : records) {
                if (token.equals(x.get("usertoken")) && String.valueOf(x.get("record_id")).equals(p.get("record_id"))) r = x;
            }
            if (r == null) {
                reply.put("code", 1);
                reply.put("msg", "no record");
            } else {
                data.put("record_id", r.get("record_id"));
                data.put("detail_data", details((JsonArray) r.get("data")));
            }
        } else {
            reply.put("code", 404);
            reply.put("msg", "no route " + path);
        }
        if (!reply.containsKey("code")) {
            reply.put("code", 0);
            reply.put("data", data);
        }
        byte[] out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** One detail an item: the mean of its colour (first three values) over the frames sent. */
    private static List<Map<String, Object>> details(JsonArray frames) {
        List<Map<String, Object>> out = new ArrayList<>();
        int items = frames.size() == 0 ? 0 : frames.get(0).getAsJsonArray().size();
        for (int i = 0; i < items; i++) {
            double[] sum = new double[3];
            for (JsonElement f : frames) {
                JsonArray v = f.getAsJsonArray().get(i).getAsJsonArray();
                for (int c = 0; c < 3; c++) sum[c] += v.get(c).getAsDouble();
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("cname", "第" + (i + 1) + "项");
            d.put("record_detail_value", Math.round(sum[0] / frames.size()) + "," + Math.round(sum[1] / frames.size()) + "," + Math.round(sum[2] / frames.size()));
            out.add(d);
        }
        return out;
    }

    private static String md5(String s) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
