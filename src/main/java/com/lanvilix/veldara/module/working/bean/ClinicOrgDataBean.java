/*
 * Serializable read-only set of four double figures for today, yesterday, month and year; all
 * default to 0.0 and have no setters.
 */
package com.lanvilix.veldara.module.working.bean;

import java.io.Serializable;

public class ClinicOrgDataBean implements Serializable {
    private double today;
    private double yesterday;
    private double month;
    private double year;

    public double getToday() {
        return today;
    }

    public double getYesterday() {
        return yesterday;
    }

    public double getMonth() {
        return month;
    }

    public double getYear() {
        return year;
    }
}
