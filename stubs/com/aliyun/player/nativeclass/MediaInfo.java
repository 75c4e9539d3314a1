// Stand-in for the Aliyun player SDK and its UI kit (not served by any registry): what the player knows of the playing media.
package com.aliyun.player.nativeclass;

public class MediaInfo {
    private String videoId;

    public String getVideoId() {
        return videoId;
    }
}
