package com.lanvilix.veldara.module.my.bean;

import java.io.Serializable;

public class WxBindEntity implements Serializable {
    private String publicObj;
    private String isAttention;
    private String openObj;
    private String openEnable;
    private String publicEnable;
    private String publicName;
    private String publicQrCode;

    public String getPublicObj() {
        return publicObj;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public String getOpenObj() {
        return openObj;
    }

    public String getOpenEnable() {
        return openEnable;
    }

    public String getPublicEnable() {
        return publicEnable;
    }

    public String getPublicName() {
        return publicName;
    }

    public String getPublicQrCode() {
        return publicQrCode;
    }
}
