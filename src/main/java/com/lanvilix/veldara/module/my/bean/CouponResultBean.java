/*
 * Page of user coupons, each a full CouponBean, with a separate total count.
 */
package com.lanvilix.veldara.module.my.bean;

import java.io.Serializable;
import java.util.List;

public class CouponResultBean implements Serializable {
    private int total;
    private List<CouponBean> list;

    public int getTotal() {
        return total;
    }

    public List<CouponBean> getList() {
        return list;
    }
}
