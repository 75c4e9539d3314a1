/*
 * Holds a goods detail's description text, with a getter only.
 */
package com.lanvilix.veldara.module.shop.bean;

import java.io.Serializable;

public class GoodsDetailBean implements Serializable {
    private String description;

    public String getDescription() {
        return description;
    }
}
