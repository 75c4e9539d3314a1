/*
 * Only a shop name, read through its getter.
 */
package com.lanvilix.veldara.module.medstore.bean;

import java.io.Serializable;

public class MedShopInfo implements Serializable {
    private String shopName;

    public String getShopName() {
        return shopName;
    }
}
