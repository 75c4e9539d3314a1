/*
 * Single-field request body. The constructor supplies the equipment id in one step, and the class
 * has no setters.
 */
package com.lanvilix.veldara.module.my.bean;

/**
 * Filter of the printer MAC list (getTeqMacList); a null equipment id lists every allowed device.
 */
public class ReqBodyMacList {
    public String equipmentId;

    public ReqBodyMacList(String equipmentId) {
        this.equipmentId = equipmentId;
    }
}
