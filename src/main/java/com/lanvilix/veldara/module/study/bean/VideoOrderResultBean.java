package com.lanvilix.veldara.module.study.bean;

import java.io.Serializable;

public class VideoOrderResultBean implements Serializable {
    private Integer orderid;

    public Integer getOrderid() {
        return orderid;
    }
}
