package com.lanvilix.veldara.module.study.bean;

import java.io.Serializable;

public class SearchKeyWordBean implements Serializable {
    private Integer id;
    private String keyword;

    public Integer getId() {
        return id;
    }

    public String getKeyword() {
        return keyword;
    }
}
