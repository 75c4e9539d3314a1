/*
 * Request body with the single public field userName, which stays null until assigned.
 */
package com.lanvilix.veldara.module.patients.bean;

/**
 * 描述:医生列表的请求体(按姓名查)
 */
public class BodyParameterDoctorsList {
    public String userName;
}
