package com.lanvilix.veldara.module.shop.bean;

import java.io.Serializable;

public class LogsiticsInfoBean implements Serializable {
    private String appShowExpressName;
    private int expressNum;

    public String getAppShowExpressName() {
        return appShowExpressName;
    }

    public int getExpressNum() {
        return expressNum;
    }
}
