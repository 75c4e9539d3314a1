/*
 * Request body for saving one course service item.
 */
package com.lanvilix.veldara.module.working.bean;

import com.lanvilix.veldara.utils.data.UserDataUtils;

/**
 * A physiotherapy service item; id is null for a new one.
 */
public class BodyParameterCourseSave {

    public Integer id;
    /**
     * Filled from the current org info at construction, so the request carries the org in effect
     * when the object was created.
     */
    public Long orgId = UserDataUtils.getInstance().getOrgInfo().getId();
    public String courseName;
    public Integer typeId;
    public String typeName;
    public double price;
    public double cost;
    public Integer visitCycle;
    public Integer nursingCycle;
    public int status;
    public String descs;
}
