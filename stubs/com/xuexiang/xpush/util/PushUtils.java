// Stand-in for XPush (com.xuexiang.xpush, not served by any registry): keeps each push platform's token for the running process.
package com.xuexiang.xpush.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PushUtils {
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();

    private PushUtils() {
    }

    public static void savePushToken(String platformName, String token) {
        if (token == null) {
            TOKENS.remove(platformName);
        } else {
            TOKENS.put(platformName, token);
        }
    }

    /** The saved token, or "" when the platform has none. */
    public static String getPushToken(String platformName) {
        String token = TOKENS.get(platformName);
        return token == null ? "" : token;
    }
}
