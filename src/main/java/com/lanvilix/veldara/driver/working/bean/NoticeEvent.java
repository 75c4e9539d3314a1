/*
 * An order notice whose four values are all fixed by the constructor and only read afterwards, so
 * handlers can pass it on without it changing.
 */
package com.lanvilix.veldara.driver.working.bean;

/**
 * 订单通知：bizCode 1 新订单，2 司机抢单，3 司机到达，4 开始支付，5/6 订单取消，20/21 系统消息
 */
public class NoticeEvent {
    /**
     * Nothing limits the code to the listed values, so a handler needs a default branch for any
     * other number.
     */
    private int bizCode;
    private String orderId;
    private String uidDriver;
    private String message;

    public NoticeEvent(int bizCode, String orderId, String uidDriver, String message) {
        this.bizCode = bizCode;
        this.orderId = orderId;
        this.uidDriver = uidDriver;
        this.message = message;
    }

    public int getBizCode() {
        return bizCode;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getUidDriver() {
        return uidDriver;
    }

    public String getMessage() {
        return message;
    }
}
