/*
 * Every method takes its arguments and has no effect. The bodies are empty, or only test
 * APPUtil.isDebug() and then run an empty branch, so callers can invoke them at any time.
 */
package com.lanvilix.veldara.utils;

import android.app.Application;

import com.lanvilix.veldara.module.my.bean.OrgInfo;
import com.lanvilix.veldara.user.setting.bean.UserInfo;

import org.json.JSONObject;

public final class VolcEngineHelper {
    public static void init(Application application) {
        if (APPUtil.isDebug()) {
        }
    }

    public static void setHeaderInfo(OrgInfo orgInfo, UserInfo userInfo) {
        if (APPUtil.isDebug()) {
        }
    }

    public static void onEventV3(String event) {
        if (APPUtil.isDebug()) {
        }
    }

    public static void onEventV3(String event, JSONObject params) {
        if (APPUtil.isDebug()) {
        }
    }

    /**
     * Unlike the other methods, this one does not even make the debug check.
     */
    public static void removeHeaderInfo(String key) {
    }
}
