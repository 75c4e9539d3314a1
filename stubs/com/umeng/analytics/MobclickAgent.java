// Stand-in for the Umeng analytics SDK (not served by any registry): page and event tracking calls accepted and dropped; nothing is sent.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public enum PageMode {AUTO, MANUAL}

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onEvent(Context context, String eventId) {
    }
}
