/*
 * Plain mutable holder for one course-package message body. Values are read and written only
 * through paired getters and setters. It has no logic or validation, so unset fields keep Java's
 * defaults: null for strings and zero for numbers.
 */
package com.lanvilix.veldara.module.visitsonline.helper.plugin.entity;

/**
 * Content of a "cloudtalk:course_services" message: a course package to pay (items, services,
 * money, order number).
 */
public class JsonCourseServicesMessage {
    /**
     * Kept separate from content; the class never derives one from the other.
     */
    private String displaytext;
    private String content;
    private int count;
    private int time;
    /**
     * Held as a double, so an amount such as 0.1 is stored only approximately in binary floating
     * point.
     */
    private double money;
    private String orderNo;
    private String patientId;

    public String getDisplaytext() {
        return displaytext;
    }

    public void setDisplaytext(String displaytext) {
        this.displaytext = displaytext;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }
}
