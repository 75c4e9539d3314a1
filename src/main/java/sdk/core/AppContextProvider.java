/*
 * Static store filled once by init and read across the SDK. getConfig builds server URLs and
 * getUserIdentity builds a client identity string.
 */
package sdk.core;

import android.content.Context;
import android.os.Build;

import com.veldevia.proxy.deviceid.YJYZ;

/**
 * Context, keys and server addresses of the SDK. Addresses are "host/path"; the setting
 * (system property) "yjyz.server" replaces scheme and host, e.g. http://127.0.0.1:8080.
 */
public class AppContextProvider {
    private static Context context;
    private static String appKey;
    private static String appSecret;

    public static synchronized void init(Context ctx, String key, String secret) {
        // Keeps the application context, so an Activity passed in is not held.
        context = ctx.getApplicationContext();
        appKey = key;
        appSecret = secret;
    }

    public static Context getContext() {
        return context;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getAppSecret() {
        return appSecret;
    }

    public static String getConfig(String address) {
        // For "host/a/b" the path is "/a/b". An address without a slash has an empty path, so an
        // override then yields the server alone.
        int slash = address.indexOf('/');
        String path = slash < 0 ? "" : address.substring(slash);
        String server = System.getProperty("yjyz.server");
        if (server != null && server.length() > 0) {
            return server + path;
        }
        return "https://" + address;
    }

    public static String getUserIdentity() {
        String pkg = context == null ? "" : context.getPackageName();
        // Gives, for example, "YJYZ/<version> (<package>; Android <release>)"; the package part is
        // empty before init.
        return "YJYZ/" + YJYZ.getVersion() + " (" + pkg + "; Android " + Build.VERSION.RELEASE + ")";
    }
}
