/*
 * Request body for saving a course package together with its detail list.
 */
package com.lanvilix.veldara.module.working.bean;

import com.lanvilix.veldara.utils.data.UserDataUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A physiotherapy package with its services; id is null for a new one.
 */
public class BodyParameterCoursePackageSave {

    public Integer id;
    /**
     * Read from the signed-in org when the object is created, not when it is sent.
     */
    public Long orgId = UserDataUtils.getInstance().getOrgInfo().getId();
    public String packageName;
    public double price;
    public int effectiveDay;
    public String descs;
    /**
     * Starts empty and is never null, so details can be added to it directly.
     */
    public List<CoursePackageDetailBean> detailList = new ArrayList<>();
}
