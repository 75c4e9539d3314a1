package com.lanvilix.veldara.module.patients.info;

import java.io.Serializable;

/**
 * 商品价格信息 that a medicine row carries (MedicineInfo.tcommodityPrice); no caller reads its fields.
 */
public class CommodityPriceInfo implements Serializable {
}
