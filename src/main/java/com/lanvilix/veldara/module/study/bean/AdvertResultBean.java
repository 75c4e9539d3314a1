package com.lanvilix.veldara.module.study.bean;

import java.io.Serializable;

public class AdvertResultBean implements Serializable {
    private String tadverts;
    private int type;

    public String getTadverts() {
        return tadverts;
    }

    public int getType() {
        return type;
    }

    public static class TadvertsBean implements Serializable {
    }
}
