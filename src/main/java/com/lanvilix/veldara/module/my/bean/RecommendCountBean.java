/*
 * Read-only count result: an int count and a String named all, which the class never relates.
 */
package com.lanvilix.veldara.module.my.bean;

import java.io.Serializable;

public class RecommendCountBean implements Serializable {
    private String all;
    private int count;

    public String getAll() {
        return all;
    }

    public int getCount() {
        return count;
    }
}
