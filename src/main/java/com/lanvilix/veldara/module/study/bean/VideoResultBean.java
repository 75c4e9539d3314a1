/*
 * Combines a paged course list (pageInfo) with a list of FamousTeacherInfo experts, so one result
 * fills both. Either is null when the data lacks it, and each can be replaced through its setter.
 */
package com.lanvilix.veldara.module.study.bean;

import java.io.Serializable;
import java.util.List;

public class VideoResultBean implements Serializable {
    private VideoCourseListBean pageInfo;
    private List<FamousTeacherInfo> experts;

    public VideoCourseListBean getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(VideoCourseListBean pageInfo) {
        this.pageInfo = pageInfo;
    }

    public List<FamousTeacherInfo> getExperts() {
        return experts;
    }

    public void setExperts(List<FamousTeacherInfo> experts) {
        this.experts = experts;
    }
}
