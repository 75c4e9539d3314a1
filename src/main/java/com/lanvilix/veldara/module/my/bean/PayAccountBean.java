package com.lanvilix.veldara.module.my.bean;

import java.io.Serializable;

public class PayAccountBean implements Serializable {
    private Integer id;

    public Integer getId() {
        return id;
    }
}
