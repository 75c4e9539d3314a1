/*
 * Carries only the id of the order whose locked stock is released.
 */
package com.lanvilix.veldara.module.working.bean;

/**
 * Releases the stock locked by an unpaid shared-pharmacy order.
 */
public class ReqBodyUnLockStock {

    public String orderId;
}
