/*
 * Holds one tag row with getters only; sum is a primitive int, so an absent count reads 0.
 */
package com.lanvilix.veldara.module.patients.info;

import java.io.Serializable;

/**
 * 标签:名称与患者数
 */
public class TagInfo implements Serializable {
    private String name;
    private int sum;

    public String getName() {
        return name;
    }

    public int getSum() {
        return sum;
    }
}
