/*
 * Process-wide holder for the app id and key in static fields. The getters return null until the
 * setters run, and RequestDispatcher reads both each time it signs a packet.
 */
package com.app.sdk.core.security.session.transfer.config;

public class TransferConfig {
    private static String appId;
    private static String appKey;

    public static void setAppId(String id) {
        appId = id;
    }

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAppKey() {
        return appKey;
    }
}
