/*
 * Exposes two read-only seat counts, the total and the surplus, both 0 when never set.
 */
package com.lanvilix.veldara.module.working.bean;

import java.io.Serializable;

public class RetailShopParentResultBean implements Serializable {
    private int seatCount;
    private int surplusSeatCount;

    public int getSeatCount() {
        return seatCount;
    }

    public int getSurplusSeatCount() {
        return surplusSeatCount;
    }
}
