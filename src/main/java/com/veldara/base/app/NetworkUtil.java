/*
 * Reports whether the device has a connected active network. A null context, a missing
 * ConnectivityManager or no active network all count as offline.
 */
package com.veldara.base.app;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state.
 */
public class NetworkUtil {

    /** Whether the device has a connected network. */
    public static boolean isNetWorkAvalible(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Having an active network is not enough; it must also report connected.
        return info != null && info.isConnected();
    }
}
