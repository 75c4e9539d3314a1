/*
 * Holds two category lists, one for videos and one for courses, that share the VideoTypesBean
 * shape of a numeric id plus a display name. Unlike most response holders here it has setters, so
 * either list can be replaced.
 */
package com.lanvilix.veldara.module.study.bean;

import java.io.Serializable;
import java.util.List;

public class LiveTypes implements Serializable {
    private List<VideoTypesBean> videoTypes;
    private List<VideoTypesBean> courseTypes;

    public List<VideoTypesBean> getVideoTypes() {
        return videoTypes;
    }

    public void setVideoTypes(List<VideoTypesBean> videoTypes) {
        this.videoTypes = videoTypes;
    }

    public List<VideoTypesBean> getCourseTypes() {
        return courseTypes;
    }

    public void setCourseTypes(List<VideoTypesBean> courseTypes) {
        this.courseTypes = courseTypes;
    }

    /**
     * Used by both lists, so any change to this class affects video and course types alike.
     */
    public static class VideoTypesBean implements Serializable {
        private int id;
        private String optionName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getOptionName() {
            return optionName;
        }

        public void setOptionName(String optionName) {
            this.optionName = optionName;
        }
    }
}
