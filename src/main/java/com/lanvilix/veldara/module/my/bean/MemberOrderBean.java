/*
 * Carries only the id string of a member order, read-only.
 */
package com.lanvilix.veldara.module.my.bean;

import java.io.Serializable;

public class MemberOrderBean implements Serializable {
    private String id;

    public String getId() {
        return id;
    }
}
