/*
 * Sends the carrier-auth code request on a new thread and reports the outcome to a
 * ResponseListener. The JSON body holds the app key, request type, SIM operator, the RSA-encrypted
 * reply key, a millisecond timestamp and an MD5 signature. It is POSTed to the configured
 * "/auth/code" address. The listener is called once, from the worker thread, not the caller's
 * thread.
 */
package app.net.request;

import android.content.Context;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.net.callback.ResponseListener;
import app.util.crypto.Md5Utils;
import app.util.crypto.RsaUtils;
import phoneauth.sim.PhoneInfo;
import sdk.core.AppContextProvider;
import sdk.core.tools.network.HttpClient;

/**
 * Asks the carrier-auth server for a code. The body names the request type and the SIM's operator,
 * carries the reply key RSA-encrypted and is signed with the app secret. The listener gets 0 and
 * the body on HTTP 200, else the HTTP status (or -1 when there was no answer) and the body.
 */
public class RequestClient {
    private static final RequestClient INSTANCE = new RequestClient();

    public static RequestClient getInstance() {
        return INSTANCE;
    }

    public void send(final Context context, final int request, final String key, final ResponseListener listener) {
        new Thread(new Runnable() {
            public void run() {
                // Stays -1 if something throws before a status is read.
                int httpCode = -1;
                String body;
                HttpURLConnection conn = null;
                try {
                    long ts = System.currentTimeMillis();
                    String appKey = AppContextProvider.getAppKey();
                    JSONObject json = new JSONObject();
                    json.put("appKey", appKey);
                    json.put("type", request);
                    json.put("operator", PhoneInfo.getOperator(context));
                    json.put("key", RsaUtils.encryptRsa(key));
                    json.put("ts", ts);
                    // Signature is the MD5 of appKey, timestamp and secret joined as text, e.g.
                    // "k" + 1700 + "s" gives md5("k1700s"). The server can only check it with the
                    // same ts sent in the body.
                    json.put("sign", Md5Utils.md5(appKey + ts + AppContextProvider.getAppSecret()));
                    // 5 s to connect and 10 s to read.
                    conn = (HttpURLConnection) new URL(AppContextProvider.getConfig("/auth/code")).openConnection();
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(10000);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json");
                    OutputStream out = conn.getOutputStream();
                    out.write(json.toString().getBytes("UTF-8"));
                    out.close();
                    httpCode = conn.getResponseCode();
                    // Statuses of 400 and above carry their body on the error stream.
                    body = HttpClient.readAll(httpCode < 400 ? conn.getInputStream() : conn.getErrorStream());
                    if (httpCode == 200) {
                        // Only 200 becomes 0; other statuses below 400, such as 204, are passed as
                        // they are.
                        httpCode = 0;
                    }
                } catch (Throwable e) {
                    // A null message becomes the text "null". If the failure came after
                    // getResponseCode, httpCode keeps the real status.
                    body = String.valueOf(e.getMessage());
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                // Called with no null check, so listener must not be null.
                listener.onResponse(httpCode, body);
            }
        }).start();
    }
}
