package com.lanvilix.veldara.module.study.bean;

import java.io.Serializable;
import java.util.List;

public class LiveTypes implements Serializable {
    private List<VideoTypesBean> videoTypes;
    private List<VideoTypesBean> courseTypes;

    public List<VideoTypesBean> getVideoTypes() {
        return videoTypes;
    }

    public List<VideoTypesBean> getCourseTypes() {
        return courseTypes;
    }

    public static class VideoTypesBean implements Serializable {
        private int id;
        private String optionName;

        public int getId() {
            return id;
        }

        public String getOptionName() {
            return optionName;
        }
    }
}
