/*
 * Holds one string, purchasePayType, which has a getter and is never set in this class.
 */
package com.lanvilix.veldara.module.working.bean;

import java.io.Serializable;

public class PayWayEntity implements Serializable {
    private String purchasePayType;

    public String getPurchasePayType() {
        return purchasePayType;
    }
}
