/*
 * Request body for changing an order; only id comes from the constructor, and the delivery time,
 * payment image and remark stay null until assigned.
 */
package com.lanvilix.veldara.module.working.bean;

public class ReqBodyChangeOrderInfo {

    /**
     * id : 366
     * expectedDeliveryTime : 2018/12/23
     * paymentImg : xxxxxxxxxxxxxxxxxx
     * orderBak : 给的
     */

    public String id;
    public String expectedDeliveryTime;
    public String paymentImg;
    public String orderBak;

    public ReqBodyChangeOrderInfo(String id) {
        this.id = id;
    }
}
