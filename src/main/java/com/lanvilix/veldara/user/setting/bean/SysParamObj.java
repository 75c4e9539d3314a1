/*
 * Holds one parameter value as text; with no setter and no constructor taking it, code here can
 * only read it.
 */
package com.lanvilix.veldara.user.setting.bean;

import java.io.Serializable;

public class SysParamObj implements Serializable {
    private String paramValue;

    public String getParamValue() {
        return paramValue;
    }
}
