// Stand-in for the Aliyun player SDK and its UI kit (not served by any registry): small or full-screen player.
package com.aliyun.player.aliyunplayerbase.util;

public enum AliyunScreenMode {
    Small, Full
}
