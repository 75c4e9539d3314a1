/*
 * Exposes two read-only order counts, todayOrderCount and isPayOrderCount, both 0 when never set.
 */
package com.lanvilix.veldara.module.working.bean;

import java.io.Serializable;

public class SharePharmacyData implements Serializable {
    private int todayOrderCount;
    private int isPayOrderCount;

    public int getTodayOrderCount() {
        return todayOrderCount;
    }

    public int getIsPayOrderCount() {
        return isPayOrderCount;
    }
}
