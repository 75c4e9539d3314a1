package com.lanvilix.veldara.module.my.bean;

import java.io.Serializable;

public class NJDetailBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
    }
}
