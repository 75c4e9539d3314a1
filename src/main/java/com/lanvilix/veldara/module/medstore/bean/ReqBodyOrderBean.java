/*
 * Order submission body: one ReqBodyOrdersDetailBean per shop, optional platform coupon and
 * invoice ids, cart ids, and the AptitudeBean receiving address.
 */
package com.lanvilix.veldara.module.medstore.bean;

import java.util.List;
import java.io.Serializable;

public class ReqBodyOrderBean implements Serializable {
    public String orderType;
    public Integer platformCouponId;
    public Integer invoiceId;
    public List<ReqBodyOrdersDetailBean> orders = new java.util.ArrayList<>();
    public List<Integer> carId;
    public MedStoreOrderResultBean.AptitudeBean aptitude;
}
