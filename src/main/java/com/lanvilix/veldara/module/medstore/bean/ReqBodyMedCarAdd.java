/*
 * Request body pairing one skuId with the skuCount to add.
 */
package com.lanvilix.veldara.module.medstore.bean;

import java.io.Serializable;

public class ReqBodyMedCarAdd implements Serializable {
    public int skuId;
    public int skuCount;
}
