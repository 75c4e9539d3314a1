// Stand-in for the Aliyun short-video SDK (not served by any registry): SDK registration and log settings; nothing is registered or logged here.
package com.aliyun.svideosdk;

import android.content.Context;

public class AlivcSdkCore {
    public enum AlivcLogLevel {AlivcLogWarn}

    public enum AlivcDebugLoggerLevel {AlivcDLClose}

    public static void register(Context context) {
    }

    public static void setLogLevel(AlivcLogLevel level) {
    }

    public static void setDebugLoggerLevel(AlivcDebugLoggerLevel level) {
    }

    public static void setLogPath(String path) {
    }
}
