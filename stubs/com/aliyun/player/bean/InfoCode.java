// Stand-in for the Aliyun player SDK and its UI kit (not served by any registry): player information codes.
package com.aliyun.player.bean;

public enum InfoCode {
    CacheError, CacheSuccess, LoopingStart, CurrentPosition, BufferedPosition
}
