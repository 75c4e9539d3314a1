// Stand-in for the Aliyun short-video UI kit (not served by any registry): ignores a second click within 500 ms.
package com.aliyun.svideo.common.utils;

import android.os.SystemClock;

public class FastClickUtil {
    private static long lastClickTime;

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }
}
