/*
 * Plain public fields form the request body, and the boxed types let any setting stay null when it
 * is not given.
 */
package com.lanvilix.veldara.module.visitsonline.bean;

/**
 * Body of updateOnlineOrg: the org's consultation settings (template, fee, doctors and their fees,
 * comma-joined).
 */
public class BodyParameterConsultingSet {
    public Integer templateVersion;
    public Integer isAssignUser;
    public Double inquiryCost;
    public String inquiryUserIds;
    public String inquiryUserCosts;
}
