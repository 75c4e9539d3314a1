/*
 * Carries only a cover value for a gift item, with a getter and a setter.
 */
package com.lanvilix.veldara.module.medstore.bean;

import java.io.Serializable;

public class GiftGoodsInfo implements Serializable {
    private String cover;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
