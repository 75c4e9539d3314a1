/*
 * Public-field body; the constructor sets only orderId, and patientId stays null until it is
 * assigned.
 */
package com.lanvilix.veldara.module.working.bean;

/**
 * Request body naming one prescription order (by its id) and, where known, its patient.
 */
public class ReqBodyPrecriptionOrderDetail {

    public String orderId;
    public String patientId;

    public ReqBodyPrecriptionOrderDetail(String orderId) {
        this.orderId = orderId;
    }
}
