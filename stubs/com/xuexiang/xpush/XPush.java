// Stand-in for XPush (com.xuexiang.xpush, not served by any registry): the push facade; no push platform is reachable here, so register() registers nothing.
package com.xuexiang.xpush;

import android.content.Context;

import com.xuexiang.xpush.core.dispatcher.IPushDispatcher;

public class XPush {
    private static Context context;
    private static IPushDispatcher dispatcher;

    public static void init(Context application) {
        context = application.getApplicationContext();
    }

    public static void debug(boolean debug) {
    }

    public static void setIPushDispatcher(IPushDispatcher pushDispatcher) {
        dispatcher = pushDispatcher;
    }

    public static void register() {
    }
}
