/*
 * Request body for the patient list; the constructor fixes sorting to short_name ascending for the
 * given user type.
 */
package com.lanvilix.veldara.module.patients.bean;

/**
 * 描述:获取患者列表请求体
 *
 */
public class BodyParameterPatientsList {
    int userType;
    public BodyParameterPatientsList(int userType) {
        this.userType=userType;
        this.sortColumn="short_name";
        this.sortMode="asc";
    }

    public String sortColumn;
    public String sortMode;


}
