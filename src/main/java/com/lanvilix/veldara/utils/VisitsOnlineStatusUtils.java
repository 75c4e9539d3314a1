/*
 * Saves and reads one boolean, the online status, through SPUtils under the key
 * "im_online_status", logging every write and read; a status never written reads as false.
 */
package com.lanvilix.veldara.utils;

import com.lanvilix.veldara.application.SampleApplication;

public class VisitsOnlineStatusUtils {
    public static void changeOnlineStatus(boolean isO) {
        APPUtil.i("lll", "OnlineStatus change " + isO);
        SPUtils.getInstance(SampleApplication.getIntance()).putBoolean("im_online_status", isO);
    }

    public static boolean isOnlineStatus() {
        boolean isO = SPUtils.getInstance(SampleApplication.getIntance()).getBoolean("im_online_status", false);
        APPUtil.i("lll", "OnlineStatus is " + isO);
        return isO;
    }
}
