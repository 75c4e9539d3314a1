// Stand-in for GSYVideoPlayer (com.shuyu, not served by any registry): its debug log switch.
package com.shuyu.gsyvideoplayer.utils;

public class Debuger {
    /**
     * Empty; logging is left as is.
     */
    public static void disable() {
    }
}
