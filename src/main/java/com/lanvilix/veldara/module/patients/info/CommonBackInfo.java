/*
 * Holds a reply that has only a message string.
 */
package com.lanvilix.veldara.module.patients.info;

import java.io.Serializable;

public class CommonBackInfo implements Serializable {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
