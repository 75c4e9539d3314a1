package com.lanvilix.veldara.module.my.bean;

import java.io.Serializable;

public class MemberOrderBean implements Serializable {
    private Integer id;

    public Integer getId() {
        return id;
    }
}
