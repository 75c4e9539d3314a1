// Stand-in for the one-tap login servers (carrier auth gateway and the SDK's privacy/statistics/transfer server; no registry serves them): loopback HTTP, in memory.
package standin.yjyz;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.veldevia.proxy.deviceid.StringTable;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;

import app.util.crypto.AesUtils;
import app.util.crypto.Md5Utils;
import device.info.HexCodec;

/**
 * Starting it sets the settings the SDK reads: "yjyz.server" (its address) and
 * "yjyz.rsa.publicKey" (the key the SDK encrypts its reply keys with).
 * Carrier: apps are registered with key and secret; the phone's data line has a number and an
 * operator; access codes are issued for that number and can be exchanged back (numberFor).
 */
public class YjyzServer {
    private static YjyzServer shared;

    private final HttpServer http;
    private final KeyPair rsa;
    private final Map<String, String> apps = new ConcurrentHashMap<String, String>();
    private final Map<String, String> issued = new ConcurrentHashMap<String, String>();
    private final Map<String, String> grants = new ConcurrentHashMap<String, String>();
    private final Map<String, String> duids = new ConcurrentHashMap<String, String>();
    public final List<Map<String, String>> reports = new ArrayList<Map<String, String>>();
    public final List<Map<String, Object>> packets = new ArrayList<Map<String, Object>>();
    private volatile String lineNumber;
    private volatile String lineOperator;
    /** Delay of every answer, in ms. */
    public volatile int delayMs;
    /** When set, the privacy address answers code 500. */
    public volatile boolean failPrivacy;

    public static synchronized YjyzServer shared() throws Exception {
        if (shared == null) {
            shared = new YjyzServer();
        }
        System.setProperty("yjyz.server", "http://127.0.0.1:" + shared.http.getAddress().getPort());
        System.setProperty("yjyz.rsa.publicKey", Base64.getEncoder().encodeToString(shared.rsa.getPublic().getEncoded()));
        return shared;
    }

    private YjyzServer() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        rsa = generator.generateKeyPair();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", exchange -> {
            String reply;
            try {
                String body = read(exchange.getRequestBody());
                if (delayMs > 0) {
                    Thread.sleep(delayMs);
                }
                reply = route(exchange, body);
            } catch (Throwable e) {
                reply = null;
            }
            byte[] bytes = (reply == null ? "" : reply).getBytes("UTF-8");
            exchange.sendResponseHeaders(reply == null ? 500 : 200, bytes.length == 0 ? -1 : bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        });
        http.start();
    }

    public void registerApp(String appKey, String secret) {
        apps.put(appKey, secret);
    }

    /** The phone's data line; null number for none. */
    public void setLine(String number, String operator) {
        lineNumber = number;
        lineOperator = operator;
    }

    /** The number an access code or token was issued for (what an app server asks the carrier). */
    public String numberFor(String accessCode) {
        return issued.get(accessCode);
    }

    public String lastGrant(String appKey) {
        return grants.get(appKey);
    }

    public String duidOf(String appKey) {
        return duids.get(appKey);
    }

    private String route(HttpExchange exchange, String body) throws Exception {
        String path = exchange.getRequestURI().getPath();
        String config = StringTable.getString(67);
        if (path.equals("/auth/code")) {
            return auth(new JSONObject(body));
        } else if (path.equals("/privacy/policy/authorization/status")) {
            Map<String, String> form = form(body);
            if (failPrivacy) {
                return "{\"code\":500}";
            }
            grants.put(form.get("appkey"), form.get("isAgreePp"));
            return "{\"code\":200}";
        } else if (path.equals(config.substring(config.indexOf('/')))) {
            return config(form(body));
        } else if (path.equals("/log/report")) {
            synchronized (reports) {
                reports.add(form(body));
            }
            return "{\"status\":200}";
        } else if (path.equals("/transfer")) {
            JSONObject json = new JSONObject(body);
            String packet = json.getString("packet");
            String secret = apps.get(json.optString("appId"));
            if (secret == null || !Md5Utils.md5(json.getString("appId") + packet + json.getLong("ts") + secret).equals(json.optString("sign"))) {
                return "{\"status\":403}";
            }
            synchronized (packets) {
                packets.add(new HashMap<String, Object>(device.info.JsonMapper.parse(packet)));
            }
            return "{\"status\":200}";
        }
        return null;
    }

    private String auth(JSONObject req) throws Exception {
        String appKey = req.optString("appKey");
        String secret = apps.get(appKey);
        JSONObject out = new JSONObject();
        if (secret == null || !Md5Utils.md5(appKey + req.optLong("ts") + secret).equals(req.optString("sign"))) {
            return out.put("code", 1001).put("msg", "应用未注册或签名错误").toString();
        }
        String number = lineNumber;
        if (number == null) {
            return out.put("code", 1002).put("msg", "未检测到数据网络").toString();
        }
        if (!lineOperator.equals(req.optString("operator"))) {
            return out.put("code", 1003).put("msg", "SIM卡与数据网络运营商不一致").toString();
        }
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
        String key = new String(cipher.doFinal(Base64.getDecoder().decode(req.getString("key"))), "UTF-8");
        String code = UUID.randomUUID().toString().replace("-", "");
        issued.put(code, number);
        JSONObject data = new JSONObject();
        if (req.optInt("type") == 2) {
            data.put("token", code).put("expiresIn", 120);
        } else {
            data.put("accessCode", code).put("operatorType", lineOperator).put("gwAuth", Md5Utils.md5(code + secret))
                    .put("expiredTime", System.currentTimeMillis() / 1000 + 600)
                    .put("number", number.substring(0, 3) + "****" + number.substring(7));
        }
        String encrypted = AesUtils.encryptAes(key, URLEncoder.encode(data.toString(), "UTF-8"));
        return out.put("code", 0).put("msg", "成功").put("data", encrypted).toString();
    }

    /** Reads the statistics request ("as" must decrypt with its key) and gives the device its keys. */
    private String config(Map<String, String> form) throws Exception {
        String appKey = form.get("appkey");
        String prefix = appKey + ":" + form.get("apppkg") + ":";
        HexCodec.decrypt(HexCodec.toBytes(prefix + form.get("ts")), Base64.getDecoder().decode(form.get("as")));
        String duid = form.get("duid");
        if (duid == null || duid.isEmpty()) {
            duid = duids.containsKey(appKey) ? duids.get(appKey) : UUID.randomUUID().toString();
        }
        duids.put(appKey, duid);
        JSONObject keys = new JSONObject().put("duid", duid).put("secretKey", Md5Utils.md5(duid + apps.get(appKey)))
                .put("uploadEnabled", true);
        long ts = System.currentTimeMillis();
        byte[] sc = HexCodec.encrypt(HexCodec.toBytes(prefix + ts), keys.toString().getBytes("utf-8"));
        return new JSONObject().put("status", 200).put("timestamp", ts).put("sc", Base64.getEncoder().encodeToString(sc)).toString();
    }

    private static Map<String, String> form(String body) throws Exception {
        Map<String, String> map = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            bytes.write(buf, 0, n);
        }
        return bytes.toString("UTF-8");
    }
}
