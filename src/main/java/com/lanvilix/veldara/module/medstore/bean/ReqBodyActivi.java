/*
 * Request body carrying a single atype string field.
 */
package com.lanvilix.veldara.module.medstore.bean;

import java.io.Serializable;

public class ReqBodyActivi implements Serializable {
    public String atype;
}
