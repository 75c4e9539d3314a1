/*
 * Read-only id and numeric type of an invoice; id is boxed and may be null.
 */
package com.lanvilix.veldara.module.medstore.bean;

import java.io.Serializable;

public class InvoiceBean implements Serializable {
    private Integer id;
    private int type;

    public Integer getId() {
        return id;
    }

    public int getType() {
        return type;
    }
}
