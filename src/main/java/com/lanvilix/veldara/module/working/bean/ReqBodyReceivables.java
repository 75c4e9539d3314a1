/*
 * Holds the receiver's name, phone, address and region codes as public fields; the three Integer
 * region codes stay null when unset.
 */
package com.lanvilix.veldara.module.working.bean;

/**
 * Receiver of a collected order that ships (shared-pharmacy orders).
 */
public class ReqBodyReceivables {

    public String receiver;
    public String receiverPhone;
    public String receiverAddress;
    public Integer receiverProvince;
    public Integer receiverCity;
    public Integer receiverCounty;
}
