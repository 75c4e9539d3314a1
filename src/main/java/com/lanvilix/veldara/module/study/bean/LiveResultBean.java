package com.lanvilix.veldara.module.study.bean;

import java.io.Serializable;
import java.util.List;

public class LiveResultBean implements Serializable {
    private List<Object> list;

    public List<Object> getList() {
        return list;
    }
}
