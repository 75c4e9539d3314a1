/*
 * Holds a server's payment answer: the seven signed fields that APPUtil.onStarWeiXinPay copies
 * into a WeChat PayReq, plus yaobaPayStatus and orderInfo, which that method does not read.
 */
package com.lanvilix.veldara.user.wallet.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PayInfo implements Serializable {
    private int yaobaPayStatus;
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    /**
     * The JSON key package is a Java keyword, so Gson maps it onto packageX; the field may be
     * renamed, but the annotation must keep "package".
     */
    @SerializedName("package")
    private String packageX;
    private String sign;
    private String orderInfo;

    public int getYaobaPayStatus() {
        return yaobaPayStatus;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getSign() {
        return sign;
    }

    public String getOrderInfo() {
        return orderInfo;
    }
}
