/*
 * Page of coupon definitions of the nested TcouponBean type, with a total count kept apart from
 * the list.
 */
package com.lanvilix.veldara.module.my.bean;

import java.io.Serializable;
import java.util.List;

public class CouponResultAllBean implements Serializable {
    private List<CouponBean.TcouponBean> list;
    private int total;

    public List<CouponBean.TcouponBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
