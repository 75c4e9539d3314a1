package com.lanvilix.veldara.module.my.bean;

import java.io.Serializable;

public class BillResultBean implements Serializable {
    private String pageInfo;
    private String sumData;

    public String getPageInfo() {
        return pageInfo;
    }

    public String getSumData() {
        return sumData;
    }

    public static class PageInfoBean implements Serializable {
    }

    public static class SumData implements Serializable {
    }
}
