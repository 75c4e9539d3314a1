package com.lanvilix.veldara.module.working.bean;

import java.io.Serializable;

public class ClinicOrgDataBean implements Serializable {
    private String today;
    private String yesterday;
    private String month;
    private String year;

    public String getToday() {
        return today;
    }

    public String getYesterday() {
        return yesterday;
    }

    public String getMonth() {
        return month;
    }

    public String getYear() {
        return year;
    }
}
