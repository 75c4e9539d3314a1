/*
 * Filter holder with no constructor. Every field is an object type, so unset filters stay null;
 * the two clinic ids are Long, while createUserId is an Integer.
 */
package com.lanvilix.veldara.module.my.bean;

/**
 * Shared-pharmacy order query (getSharedPharmacyOrderList); a null filter is left out of the body.
 */
public class ReqBodyGetSharmacyOrderList {
    public String id;
    public String orderId;
    public String status;
    public String approveStatus;
    public String startCreateTime;
    public String endCreateTime;
    public Integer createUserId;
    public Long purchaseClinicId;
    public Long sharedClinicId;
}
