/*
 * Order payment request body with public fields and no methods. The boxed fields stay null until
 * set, expressType starts at 1, and postage and derateMoney start at 0.0.
 */
package com.lanvilix.veldara.module.working.bean;

public class ReqBodyPayQC {

    /**
     * medicineType : 0
     * isLock : 1
     * paymentMchformType : 1
     * totalMoney : 400.0
     * receiveCityId : 29
     * expressType : 0
     * postage : 0.0
     * orderBak : 备注
     * payImg : img
     * payment : 400.0
     * receiveCountyId : 306
     * receiveProvinceId : 28
     * payType : 3
     * expectedDeliveryTime : 2018/12/23
     * suppilerOrgId : 1
     * commodityCount : 17
     * orderType : 1
     */

    public String medicineType;
    public Integer isLock;
    public Integer paymentMchformType;
    public Double totalMoney;
    public String receiverAddress;
    public Integer expressType=1;
    /**
     * Primitive double, like derateMoney, so it can never be null and holds 0.0 when not set,
     * unlike the boxed fields around it.
     */
    public double postage;
    public String receiverPhone;
    public String receiver;
    public String orderBak;
    public String payImg;
    public Integer payment;
    public Integer receiveCityId;
    public Integer receiveCountyId;
    public Integer receiveProvinceId;
    public Integer payType;
    public String expectedDeliveryTime;
    public String orderSource;
    public Integer suppilerOrgId;
    public Integer commodityCount;
    public Integer orderType;
    public Long userCouponId;
    public String orderId;
    public double derateMoney;
}
