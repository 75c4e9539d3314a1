// Stand-in for the Umeng share SDK (not served by any registry): share settings.
package com.umeng.socialize;

public class UMShareConfig {
    /**
     * The value of need is ignored here, while the Umeng SDK keeps it on the config.
     */
    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        return this;
    }
}
