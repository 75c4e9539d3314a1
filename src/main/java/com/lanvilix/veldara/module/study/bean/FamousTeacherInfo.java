package com.lanvilix.veldara.module.study.bean;

import java.io.Serializable;

public class FamousTeacherInfo implements Serializable {
    private String pic;
    private String name;
    private String title;
    private int courseCount;
    private String hotTcourse;
    private String showEntrance;
    private String presentation;
    private Integer id;

    public String getPic() {
        return pic;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public int getCourseCount() {
        return courseCount;
    }

    public String getHotTcourse() {
        return hotTcourse;
    }

    public String getShowEntrance() {
        return showEntrance;
    }

    public String getPresentation() {
        return presentation;
    }

    public Integer getId() {
        return id;
    }
}
