package com.lanvilix.veldara.module.study.bean;

import java.io.Serializable;

public class LiveTypes implements Serializable {
    private String videoTypes;
    private String courseTypes;

    public String getVideoTypes() {
        return videoTypes;
    }

    public String getCourseTypes() {
        return courseTypes;
    }

    public static class VideoTypesBean implements Serializable {
    }
}
