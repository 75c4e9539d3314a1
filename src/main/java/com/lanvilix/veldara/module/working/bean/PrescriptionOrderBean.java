/*
 * Holds a single read-only int, isPay, which defaults to 0.
 */
package com.lanvilix.veldara.module.working.bean;

import java.io.Serializable;

public class PrescriptionOrderBean implements Serializable {
    private int isPay;

    public int getIsPay() {
        return isPay;
    }
}
