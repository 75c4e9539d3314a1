/*
 * Sends one POST over HttpURLConnection and returns the reply as a UTF-8 string, whatever the
 * status code.
 */
package sdk.core.tools.network;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HttpClient {
    /**
     * POSTs the values, form-encoded when {@code form} is true, else as JSON, and returns the body.
     * Files, chunked mode and progress (the null/false arguments) are not used by any caller.
     */
    public static String post(boolean form, String url, HashMap<String, Object> values, HashMap<String, String> headers,
                              Object files, boolean chunked, int connectTimeout, int readTimeout, Object progress) throws Throwable {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    // Headers with a null value are skipped.
                    if (header.getValue() != null) {
                        conn.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
            }
            String body;
            if (form) {
                StringBuilder sb = new StringBuilder();
                for (Map.Entry<String, Object> value : values.entrySet()) {
                    if (sb.length() > 0) {
                        sb.append('&');
                    }
                    // Uses URL form-encoding rules. For example, key "a" with value "x y" becomes
                    // a=x+y, and a null value is sent as the text null. HashMap gives no fixed
                    // order for the pairs.
                    sb.append(URLEncoder.encode(value.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(value.getValue()), "UTF-8"));
                }
                body = sb.toString();
                // Set after the caller's headers, so it replaces any Content-Type the caller
                // passed.
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            } else {
                body = new device.info.JsonMapper().toJson(values);
                conn.setRequestProperty("Content-Type", "application/json");
            }
            // Getting the output stream opens the connection, so every request property must be
            // set before this line.
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            // Waits for the reply; a timeout throws and leaves the method through finally.
            int code = conn.getResponseCode();
            // For status 400 or above, the error stream is read, so an error body comes back as a
            // normal result. A missing error stream gives an empty string.
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            return readAll(in);
        } finally {
            // disconnect runs whether the request succeeded or threw.
            conn.disconnect();
        }
    }

    public static String readAll(InputStream in) throws Exception {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // Reads until read returns -1 at the end of the stream.
        while ((n = in.read(buf)) > 0) {
            bytes.write(buf, 0, n);
        }
        in.close();
        // The bytes are decoded as UTF-8 in one step, so multi-byte characters split across reads
        // stay whole.
        return bytes.toString("UTF-8");
    }
}
