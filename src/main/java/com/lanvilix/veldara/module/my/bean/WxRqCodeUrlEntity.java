/*
 * Read-only wrapper around a single url string, exposed only through a getter.
 */
package com.lanvilix.veldara.module.my.bean;

import java.io.Serializable;

public class WxRqCodeUrlEntity implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
