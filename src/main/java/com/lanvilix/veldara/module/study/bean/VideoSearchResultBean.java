/*
 * Pairs a course page (tcourses) with a FamousTeacherResultBean (texperts). Both are read-only and
 * null when missing.
 */
package com.lanvilix.veldara.module.study.bean;

import java.io.Serializable;

public class VideoSearchResultBean implements Serializable {
    private VideoCourseListBean tcourses;
    private FamousTeacherResultBean texperts;

    public VideoCourseListBean getTcourses() {
        return tcourses;
    }

    public FamousTeacherResultBean getTexperts() {
        return texperts;
    }
}
