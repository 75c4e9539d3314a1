// Stand-in for the Umeng share SDK (not served by any registry): platform keys, kept but never used to reach a platform.
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setWXFileProvider(String authority) {
    }
}
