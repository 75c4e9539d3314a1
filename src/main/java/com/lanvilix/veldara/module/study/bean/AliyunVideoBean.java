/*
 * Read-only holder pairing a play authorization string with video metadata, of which only the
 * video id is kept.
 */
package com.lanvilix.veldara.module.study.bean;

import java.io.Serializable;

public class AliyunVideoBean implements Serializable {
    private VideoMetaBean videoMeta;
    private String playAuth;

    public VideoMetaBean getVideoMeta() {
        return videoMeta;
    }

    public String getPlayAuth() {
        return playAuth;
    }

    /**
     * A static nested class, so it can be created without an enclosing AliyunVideoBean.
     */
    public static class VideoMetaBean implements Serializable {
        private String videoId;

        public String getVideoId() {
            return videoId;
        }
    }
}
