package com.lanvilix.veldara.module.study.bean;

import java.io.Serializable;

public class VideoSearchResultBean implements Serializable {
    private String tcourses;
    private String texperts;

    public String getTcourses() {
        return tcourses;
    }

    public String getTexperts() {
        return texperts;
    }
}
