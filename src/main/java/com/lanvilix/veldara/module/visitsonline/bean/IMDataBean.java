/*
 * Read-only pair of IM user id and token, both strings, with no setters.
 */
package com.lanvilix.veldara.module.visitsonline.bean;

import java.io.Serializable;

public class IMDataBean implements Serializable {
    private String imUserId;
    private String imToken;

    public String getImUserId() {
        return imUserId;
    }

    public String getImToken() {
        return imToken;
    }
}
