/*
 * Derives the device id sent to the SDK server from the id DeviceInfo caches. Its form changes
 * once a secret exists, so the ids sent before and after a secret is known differ.
 */
package com.veldevia.proxy.deviceid;

import android.content.Context;
import android.text.TextUtils;

import app.util.crypto.Md5Utils;
import device.info.DeviceInfo;

public class MoidUtils {
    /**
     * The device's id for the SDK server: the cached device id, signed with the server's secret
     * key (MD5 of id:secret) once the server has given one.
     */
    public static String getMoid(Context context, String secret) {
        String id = DeviceInfo.getInstance(context).getCachedId();
        // A null or empty secret returns the raw cached id unchanged.
        if (TextUtils.isEmpty(secret)) {
            return id;
        }
        return Md5Utils.md5(id + ":" + secret);
    }
}
