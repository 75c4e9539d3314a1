// Stand-in for the Aliyun player SDK and its UI kit (not served by any registry): a short-video list item.
package com.aliyun.player.aliyunplayerbase.bean;

public class AliyunVideoListBean {
    public static class VideoDataBean {
        public static class VideoListBean {
                private int id;
                private String videoId;
                private String title;
                private String coverUrl;
                private String firstFrameUrl;
                private String censorStatus;
            
                public int getId() {
                    return id;
                }
            
                public String getVideoId() {
                    return videoId;
                }
            
                public void setVideoId(String videoId) {
                    this.videoId = videoId;
                }
            
                public String getTitle() {
                    return title;
                }
            
                public void setTitle(String title) {
                    this.title = title;
                }
            
                public String getCoverUrl() {
                    return coverUrl;
                }
            
                public void setCoverUrl(String coverUrl) {
                    this.coverUrl = coverUrl;
                }
            
                public String getFirstFrameUrl() {
                    return firstFrameUrl;
                }
            
                public void setFirstFrameUrl(String firstFrameUrl) {
                    this.firstFrameUrl = firstFrameUrl;
                }
            
                public String getCensorStatus() {
                    return censorStatus;
                }
            
                public void setCensorStatus(String censorStatus) {
                    this.censorStatus = censorStatus;
                }
        }
    }
}
