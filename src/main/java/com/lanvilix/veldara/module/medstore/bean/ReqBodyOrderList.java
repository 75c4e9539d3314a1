/*
 * Request body holding only the compositiveState string used when listing orders.
 */
package com.lanvilix.veldara.module.medstore.bean;

import java.io.Serializable;

public class ReqBodyOrderList implements Serializable {
    public String compositiveState;
}
