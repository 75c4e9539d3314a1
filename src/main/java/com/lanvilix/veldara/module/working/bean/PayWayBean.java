package com.lanvilix.veldara.module.working.bean;

import java.io.Serializable;

public class PayWayBean implements Serializable {
    private String isShow;
    private String name;

    public String getIsShow() {
        return isShow;
    }

    public String getName() {
        return name;
    }
}
