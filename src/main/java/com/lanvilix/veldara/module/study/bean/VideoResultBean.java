package com.lanvilix.veldara.module.study.bean;

import java.io.Serializable;
import java.util.List;

public class VideoResultBean implements Serializable {
    private VideoCourseListBean pageInfo;
    private List<FamousTeacherInfo> experts;

    public VideoCourseListBean getPageInfo() {
        return pageInfo;
    }

    public List<FamousTeacherInfo> getExperts() {
        return experts;
    }
}
