// Stand-in for the Aliyun short-video UI kit (not served by any registry): the effect-resource service's app info; no effects are fetched here.
package com.aliyun.svideo.base.http;

public class EffectService {
    public static void setAppInfo(String appName, String packageName, String versionName, long versionCode) {
    }
}
