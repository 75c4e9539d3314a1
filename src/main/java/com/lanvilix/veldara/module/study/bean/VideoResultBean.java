package com.lanvilix.veldara.module.study.bean;

import java.io.Serializable;

public class VideoResultBean implements Serializable {
    private String pageInfo;
    private String experts;

    public String getPageInfo() {
        return pageInfo;
    }

    public String getExperts() {
        return experts;
    }
}
