/*
 * Request body naming a new category. The constructor fills orgId from the current org info, so
 * both fields are set at creation.
 */
package com.lanvilix.veldara.module.working.bean;

import com.lanvilix.veldara.utils.data.UserDataUtils;

/**
 * One physiotherapy service category of the current org.
 */
public class BodyParameterCourseType {

    public String categoryName;
    public Long orgId;

    public BodyParameterCourseType(String categoryName) {
        this.categoryName = categoryName;
        this.orgId = UserDataUtils.getInstance().getOrgInfo().getId();
    }
}
