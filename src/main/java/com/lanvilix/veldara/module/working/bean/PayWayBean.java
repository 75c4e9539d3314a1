/*
 * Read-only pay way: a name and an int isShow, each with a getter only.
 */
package com.lanvilix.veldara.module.working.bean;

import java.io.Serializable;

public class PayWayBean implements Serializable {
    private int isShow;
    private String name;

    public int getIsShow() {
        return isShow;
    }

    public String getName() {
        return name;
    }
}
