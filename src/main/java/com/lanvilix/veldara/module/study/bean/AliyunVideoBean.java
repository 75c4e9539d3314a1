package com.lanvilix.veldara.module.study.bean;

import java.io.Serializable;

public class AliyunVideoBean implements Serializable {
    private String videoMeta;
    private String playAuth;

    public String getVideoMeta() {
        return videoMeta;
    }

    public String getPlayAuth() {
        return playAuth;
    }
}
