/*
 * Response wrapper read with fastjson. It holds a result code, a default coupon, the user's coupon
 * list and a size count.
 */
package com.lanvilix.veldara.module.my.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class CouponInfoEntity {
    private int resultCode;
    /**
     * default is a Java keyword, so the field is named defaultx and this annotation binds it to
     * the JSON key "default".
     */
    @JSONField(name = "default")
    private CouponBean defaultx;
    private List<CouponBean> tuserCoupons;
    /**
     * Kept as the response sends it. Nothing here compares it with the length of tuserCoupons.
     */
    private int size;

    public CouponBean getDefaultx() {
        return defaultx;
    }

    public void setDefaultx(CouponBean defaultx) {
        this.defaultx = defaultx;
    }

    public List<CouponBean> getTuserCoupons() {
        return tuserCoupons;
    }

    public void setTuserCoupons(List<CouponBean> tuserCoupons) {
        this.tuserCoupons = tuserCoupons;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
