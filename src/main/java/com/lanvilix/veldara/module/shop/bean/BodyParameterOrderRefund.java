package com.lanvilix.veldara.module.shop.bean;

import java.io.Serializable;

public class BodyParameterOrderRefund implements Serializable {
    public String orderNo;
    public int refundType;
    public int receiveStatus;
    public String trefundDetails;
    public double refundAmount;
    public double refundActualMoney;
    public String reasonName;
    public String reasonRemark;
    public String reasonImages;
}
