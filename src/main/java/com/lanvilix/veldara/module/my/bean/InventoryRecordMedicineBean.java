/*
 * Read-only record of one medicine line in a stock-take: name, type, unit price, stock before and
 * after, units and a display spec, plus a total retail price. No code here sets or derives any
 * field, so the difference afterStock minus beforeStock and countTotalRetailPrice are never
 * checked against each other or against unitPrice.
 */
package com.lanvilix.veldara.module.my.bean;

import java.io.Serializable;

public class InventoryRecordMedicineBean implements Serializable {
    private String medicineName;
    private double unitPrice;
    private String typeName;
    private int afterStock;
    private int unitNo;
    private String packUnit;
    private String unit;
    private int beforeStock;
    private String APPShowSpec;
    private double countTotalRetailPrice;

    public String getMedicineName() {
        return medicineName;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getAfterStock() {
        return afterStock;
    }

    public int getUnitNo() {
        return unitNo;
    }

    public String getPackUnit() {
        return packUnit;
    }

    public String getUnit() {
        return unit;
    }

    public int getBeforeStock() {
        return beforeStock;
    }

    public String getAPPShowSpec() {
        return APPShowSpec;
    }

    public double getCountTotalRetailPrice() {
        return countTotalRetailPrice;
    }
}
