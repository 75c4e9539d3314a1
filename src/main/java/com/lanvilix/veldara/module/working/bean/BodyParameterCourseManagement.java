/*
 * Request body for course package queries, with one constructor for each query shape. It fills in
 * the inherited fields orgId, status and keyWord.
 */
package com.lanvilix.veldara.module.working.bean;

import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.bean.BaseReqBody;

public class BodyParameterCourseManagement extends BaseReqBody {
    public Integer packageId;
    public String packageName;
    public String typeName;
    public String medicineType;
    public String courseName;

    /**
     * Filters by package name and status within the organisation read from UserDataUtils at
     * construction time.
     */
    public BodyParameterCourseManagement(String packageName, Integer status) {
        super(true);
        orgId = UserDataUtils.getInstance().getOrgInfo().getId();
        this.packageName = packageName;
        this.status = status;
    }

    public BodyParameterCourseManagement(Integer packageId) {
        super(true);
        orgId = UserDataUtils.getInstance().getOrgInfo().getId();
        this.packageId = packageId;
    }

    /**
     * Sets a fixed medicine type label and leaves orgId unset, unlike the other two constructors.
     */
    public BodyParameterCourseManagement(String courseName, Integer status,String keyWord) {
        super(true);
        this.medicineType = "疗程";
        this.courseName = courseName;
        this.status = status;
        this.keyWord = keyWord;
    }
}
