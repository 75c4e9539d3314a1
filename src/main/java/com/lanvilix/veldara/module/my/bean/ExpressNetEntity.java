/*
 * Read-only holder of an express type code, a postage amount and pastName; the class itself never
 * assigns these fields.
 */
package com.lanvilix.veldara.module.my.bean;

import java.io.Serializable;

public class ExpressNetEntity implements Serializable {
    private int expressType;
    private int postage;
    private String pastName;

    public int getExpressType() {
        return expressType;
    }

    public int getPostage() {
        return postage;
    }

    public String getPastName() {
        return pastName;
    }
}
