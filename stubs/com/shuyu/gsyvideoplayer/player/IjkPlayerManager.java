// Stand-in for GSYVideoPlayer (com.shuyu, not served by any registry): the ijkplayer log level.
package com.shuyu.gsyvideoplayer.player;

public class IjkPlayerManager {
    /**
     * Empty; no level is set.
     */
    public static void setLogLevel(int level) {
    }
}
