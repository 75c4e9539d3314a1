// Stand-in for the third-party NDF urine-analysis cloud (not to be had): loopback HTTP, in memory; binds users to tokens, grades uploaded strip readings, answers records, counts and details.
package com.lanvilix.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Start with start() and point the app at url() through -Dndf.base.url. Form posts, answers
 * {code 1, data} or {code 0, msg}: api/usersign/isbind (userbind, appkey, atime, sign = MD5(appkey + atime + secret))
 * gives the user's usertoken; signed calls carry usertoken, atime and check = MD5(appkey + atime + usertoken + secret).
 * api/cloud/check (JSON) takes a 14-pad reading (frames of pads, each pad's first value its lightness) and keeps a
 * record: a pad whose mean lightness is off its blank reference by more than 15% reads positive.
 * api/record/getcount, getnjlist?page= (10 a page, newest first), getdetails (record_id), diseaselist (the diseases
 * screened from the recent checks).
 */
public class NdfServer {
    /** The 14 pads in strip order: name, unit, reference range, the blank pad's lightness. */
    static final String[][] PADS = {
            {"白细胞", "cells/μL", "-", "83.3875"}, {"亚硝酸盐", "", "-", "23.45"}, {"尿胆原", "μmol/L", "-", "22.625"},
            {"蛋白质", "g/L", "-", "22.45"}, {"酸碱度", "", "5.0-8.0", "23.0"}, {"潜血", "cells/μL", "-", "15.837"},
            {"比重", "", "1.005-1.030", "24.625"}, {"酮体", "mmol/L", "-", "21.65"}, {"胆红素", "μmol/L", "-", "16.525"},
            {"葡萄糖", "mmol/L", "-", "26.25"}, {"维生素C", "mmol/L", "-", "21.75"}, {"微量白蛋白", "mg/L", "-", "25.337"},
            {"肌酐", "mmol/L", "-", "11.962"}, {"尿钙", "mmol/L", "-", "94.812"}};

    /** The diseases screened: name, what it is, then the pads it is read from. */
    static final String[][] DISEASES = {
            {"肾脏疾病", "肾小球、肾小管受损，尿中出现蛋白、潜血", "蛋白质", "潜血", "微量白蛋白", "肌酐"},
            {"糖尿病", "血糖代谢异常，尿中出现葡萄糖、酮体", "葡萄糖", "酮体"},
            {"尿路感染", "细菌侵入尿路引起的炎症", "白细胞", "亚硝酸盐"},
            {"肝胆疾病", "肝细胞或胆道受损，尿中胆色素异常", "胆红素", "尿胆原"}};

    private final String appKey, secret;
    private final Map<String, String> tokens = new ConcurrentHashMap<>(); // userbind → usertoken
    private final List<Map<String, Object>> records = new ArrayList<>();
    private HttpServer http;

    public NdfServer(String appKey, String secret) {
        this.appKey = appKey;
        this.secret = secret;
    }

    public NdfServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The checks received, as kept. */
    public List<Map<String, Object>> records() {
        return records;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> v = form(ex.getRequestURI().getRawQuery());
        JsonObject json = null;
        if (body.trim().startsWith("{")) json = JsonParser.parseString(body).getAsJsonObject();
        else v.putAll(form(body));
        if (json != null) for (Map.Entry<String, JsonElement> e : json.entrySet()) {
            if (e.getValue().isJsonPrimitive()) v.put(e.getKey(), e.getValue().getAsString());
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        try {
            reply.put("data", answer(path, v, json));
            reply.put("code", 1);
        } catch (IllegalArgumentException e) {
            reply.put("code", 0);
            reply.put("msg", e.getMessage());
        }
        byte[] out = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private synchronized Object answer(String path, Map<String, String> v, JsonObject json) {
        if (path.equals("api/usersign/isbind")) {
            if (!md5(appKey + v.get("atime") + secret).equalsIgnoreCase(String.valueOf(v.get("sign")))) throw new IllegalArgumentException("签名错误");
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("usertoken", tokens.computeIfAbsent(v.get("userbind"), k -> md5("ndf" + k + tokens.size())));
            return d;
        }
        String token = v.get("usertoken");
        if (token == null || !tokens.containsValue(token) || !md5(appKey + v.get("atime") + token + secret).equalsIgnoreCase(String.valueOf(v.get("check")))) {
            throw new IllegalArgumentException("校验失败");
        }
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> r : records) if (token.equals(r.get("usertoken"))) mine.add(0, r);
        switch (path) {
            case "api/cloud/check":
                return check(token, json);
            case "api/record/getcount": {
                Map<String, Object> d = new LinkedHashMap<>();
                int abnormal = 0;
                for (Map<String, Object> r : mine) if (!"".equals(r.get("exceptionRecord"))) abnormal++;
                d.put("allcount", mine.size());
                d.put("falsecount", abnormal);
                d.put("truecount", mine.size() - abnormal);
                return d;
            }
            case "api/record/getnjlist": {
                int page = v.get("page") == null ? 1 : Integer.parseInt(v.get("page"));
                List<Map<String, Object>> rows = new ArrayList<>();
                for (int i = (page - 1) * 10; i < Math.min(mine.size(), page * 10); i++) {
                    Map<String, Object> r = mine.get(i), row = new LinkedHashMap<>();
                    row.put("record_id", String.valueOf(r.get("record_id")));
                    row.put("falsename", "".equals(r.get("exceptionRecord")) ? "正常" : r.get("exceptionRecord"));
                    row.put("record_status", "".equals(r.get("exceptionRecord")) ? "0" : "1");
                    row.put("addtime", String.valueOf(r.get("addtime")));
                    rows.add(row);
                }
                return rows;
            }
            case "api/record/diseaselist": {
                // screening needs at least 2 checks in the last 3 days, 6 hours or more apart (else 未知, -1);
                // a disease shows (1) when one of its pads read positive in 2 or more of those checks, else normal (0)
                long now = System.currentTimeMillis() / 1000, first = Long.MAX_VALUE, last = 0;
                List<Map<String, Object>> recent = new ArrayList<>();
                for (Map<String, Object> r : mine) {
                    long t = ((Number) r.get("addtime")).longValue();
                    if (now - t > 3 * 86400) continue;
                    recent.add(r);
                    first = Math.min(first, t);
                    last = Math.max(last, t);
                }
                List<Map<String, Object>> rows = new ArrayList<>();
                for (String[] disease : DISEASES) {
                    int status = recent.size() < 2 || last - first < 6 * 3600 ? -1 : 0;
                    for (int p = 2; status == 0 && p < disease.length; p++) {
                        int positive = 0;
                        for (Map<String, Object> r : recent) if (String.valueOf(r.get("exceptionRecord")).contains(disease[p] + "异常")) positive++;
                        if (positive >= 2) status = 1;
                    }
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("disease_name", disease[0]);
                    row.put("disease_intro", disease[1]);
                    row.put("disease_status", status);
                    rows.add(row);
                }
                return rows;
            }
            case "api/record/getdetails":
                for (Map<String, Object> r : mine) {
                    if (String.valueOf(r.get("record_id")).equals(v.get("record_id"))) {
                        Map<String, Object> d = new LinkedHashMap<>(r);
                        d.remove("usertoken");
                        d.remove("addtime");
                        return d;
                    }
                }
                throw new IllegalArgumentException("记录不存在");
            default:
                throw new IllegalArgumentException("no route " + path);
        }
    }

    /** Grades each pad from its mean lightness over the frames and keeps the record. */
    private Map<String, Object> check(String token, JsonObject json) {
        JsonArray frames = json.getAsJsonArray("data");
        if (frames == null || frames.size() == 0) throw new IllegalArgumentException("无检测数据");
        List<Map<String, Object>> details = new ArrayList<>();
        StringBuilder abnormal = new StringBuilder();
        for (int p = 0; p < PADS.length; p++) {
            double sum = 0;
            for (JsonElement frame : frames) sum += frame.getAsJsonArray().get(p).getAsJsonArray().get(0).getAsDouble();
            double blank = Double.parseDouble(PADS[p][3]);
            boolean positive = Math.abs(sum / frames.size() - blank) / blank > 0.15;
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("cname", PADS[p][0]);
            d.put("record_detail_value", positive ? "+" : "-");
            d.put("record_detail_status", positive ? "1" : "0");
            d.put("unit", PADS[p][1]);
            d.put("standard_value", PADS[p][2]);
            details.add(d);
            if (positive) abnormal.append(abnormal.length() == 0 ? "" : ",").append(PADS[p][0]).append("异常");
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("record_id", records.size() + 1);
        r.put("usertoken", token);
        r.put("type", json.has("type") ? json.get("type").getAsString() : null);
        r.put("extend", json.has("extend") ? new Gson().fromJson(json.get("extend"), Map.class) : null);
        r.put("addtime", System.currentTimeMillis() / 1000);
        r.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        r.put("exceptionRecord", abnormal.toString());
        r.put("clinical_desc", abnormal.length() == 0 ? "各项指标均为阴性" : abnormal.toString());
        r.put("expert_advice", abnormal.length() == 0 ? "未见异常" : "建议复查并就医");
        r.put("detail_data", details);
        records.add(r);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("record_id", r.get("record_id"));
        return d;
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private static String md5(String s) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
