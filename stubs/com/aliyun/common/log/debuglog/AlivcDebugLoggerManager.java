// Stand-in for an Aliyun SDK internal (not served by any registry): makes the AlivcLog of a debug logger.
package com.aliyun.common.log.debuglog;

import android.content.Context;

import com.alivc.conan.log.AlivcLog;

public class AlivcDebugLoggerManager {
    /** A new log, or null without a context. */
    public static AlivcLog createAlivcDebugLogger(Context context) {
        return context == null ? null : new AlivcLog();
    }
}
