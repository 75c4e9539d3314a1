/*
 * Read-only result that holds a numeric stockStatus and a message. It has getters but no setters
 * or constructor arguments.
 */
package com.lanvilix.veldara.module.my.bean;

import java.io.Serializable;

public class RukuResultBean implements Serializable {
    private int stockStatus;
    private String msg;

    public int getStockStatus() {
        return stockStatus;
    }

    public String getMsg() {
        return msg;
    }
}
