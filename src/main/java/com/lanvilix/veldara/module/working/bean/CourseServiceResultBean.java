package com.lanvilix.veldara.module.working.bean;

import java.io.Serializable;
import java.util.List;

public class CourseServiceResultBean implements Serializable {
    private List<Object> list;

    public List<Object> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
    }
}
