// Stand-in for the Aliyun player SDK and its UI kit (not served by any registry): the local cache settings.
package com.aliyun.player.nativeclass;

public class CacheConfig {
    public boolean mEnable;
    public String mDir;
    public long mMaxDurationS;
    public int mMaxSizeMB;
}
