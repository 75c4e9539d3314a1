/*
 * Starts VivoPushClient only when MarketUtil.isVivo reports the matching maker; on every other
 * phone initPushClient does nothing.
 */
package com.lanvilix.veldara.utils;

import android.content.Context;

import com.calbenix.push.vivo.VivoPushClient;

/**
 * Sets up the maker's push client of the phone the app runs on (vivo has its own client here).
 */
public class PushPlatformUtils {

    public static void initPushClient(Context context) {
        if (MarketUtil.isVivo()) {
            new VivoPushClient().init(context);
        }
    }
}
