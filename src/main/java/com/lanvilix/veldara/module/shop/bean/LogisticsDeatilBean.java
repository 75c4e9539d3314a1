/*
 * One step of a logistics trail: the station's message and its time, both strings, with getters
 * and setters so either can be filled in or changed after creation.
 */
package com.lanvilix.veldara.module.shop.bean;

import java.io.Serializable;

public class LogisticsDeatilBean implements Serializable {
    private String acceptStationContext;
    private String acceptTimeTime;

    public String getAcceptStationContext() {
        return acceptStationContext;
    }

    public void setAcceptStationContext(String acceptStationContext) {
        this.acceptStationContext = acceptStationContext;
    }

    public String getAcceptTimeTime() {
        return acceptTimeTime;
    }

    public void setAcceptTimeTime(String acceptTimeTime) {
        this.acceptTimeTime = acceptTimeTime;
    }
}
