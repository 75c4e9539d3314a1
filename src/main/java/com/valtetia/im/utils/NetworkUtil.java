/*
 * Reports whether the active network is connected by asking ConnectivityManager. A missing manager
 * or no active network counts as offline.
 */
package com.valtetia.im.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state as the IM client sees it.
 */
public class NetworkUtil {
    public static boolean isNetWorkAvalible(Context context) {
        // Unlike the base-app NetworkUtil, a null context is not checked here and throws.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
