package com.lanvilix.veldara.module.medstore.bean;

import java.io.Serializable;
import java.util.List;

public class ActiviResultBean implements Serializable {
    private List<Object> list;

    public List<Object> getList() {
        return list;
    }
}
