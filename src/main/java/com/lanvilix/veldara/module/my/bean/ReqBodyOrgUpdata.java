/*
 * The constructor sets the primitive id. pharmacy and verificationType are nullable and are
 * assigned afterwards, only when a caller changes them.
 */
package com.lanvilix.veldara.module.my.bean;

/**
 * Organisation update request: the org id and only the settings a caller fills in (null ones
 * stay out of the body).
 */
public class ReqBodyOrgUpdata {
    public long id;
    public Integer pharmacy;
    public String verificationType;

    public ReqBodyOrgUpdata(long id) {
        this.id = id;
    }
}
