// Stand-in for the Aliyun player SDK and its UI kit (not served by any registry): a play list of the UI kit.
package com.aliyun.player.alivcplayerexpand.playlist;

public class AlivcVideoInfo {
    public static class DataBean {
        public static class VideoListBean {
                private String videoId;
            
                public String getVideoId() {
                    return videoId;
                }
            
                public void setVideoId(String videoId) {
                    this.videoId = videoId;
                }
        }
    }
}
