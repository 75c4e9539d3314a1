package com.lanvilix.veldara.module.working.bean;

import java.io.Serializable;

public class PayWayEntity implements Serializable {
    private int purchasePayType;

    public int getPurchasePayType() {
        return purchasePayType;
    }
}
