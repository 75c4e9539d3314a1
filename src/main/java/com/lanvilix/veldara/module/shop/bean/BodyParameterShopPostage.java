/*
 * Plain public fields: product id, SKU count and total money.
 */
package com.lanvilix.veldara.module.shop.bean;

import java.io.Serializable;

public class BodyParameterShopPostage implements Serializable {
    public int productId;
    public int skuNum;
    public double skuTotalMoney;
}
