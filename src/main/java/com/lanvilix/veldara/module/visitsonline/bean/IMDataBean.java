package com.lanvilix.veldara.module.visitsonline.bean;

import java.io.Serializable;

public class IMDataBean implements Serializable {
    private Integer imUserId;
    private String imToken;

    public Integer getImUserId() {
        return imUserId;
    }

    public String getImToken() {
        return imToken;
    }
}
