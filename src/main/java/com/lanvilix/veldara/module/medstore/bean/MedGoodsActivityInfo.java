/*
 * Describes one activity offered on goods, filled from server data, plus two app-side flags.
 * appCanUsable and appSelected are the only fields with setters, so a screen can mark options
 * usable or chosen without touching the server values.
 */
package com.lanvilix.veldara.module.medstore.bean;

import java.io.Serializable;

/**
 * A store activity on goods: seckill (SECKILL), gift (GIFT), zero purchase (ZERO_PURCHASE) or a
 * full-reduction activity whose condition counts money (btype PRICE) or pieces.
 */
public class MedGoodsActivityInfo implements Serializable {
    private long id;
    private String atype;
    private String btype;
    /**
     * An int threshold whose unit depends on btype: 100 is an amount when btype is PRICE and a
     * count of pieces otherwise.
     */
    private int condition;
    private String content;
    private String beginDate;
    private String endDate;
    /**
     * A double price; appShowSeckillPrice is a separate preformatted string and is not derived
     * from it here.
     */
    private double seckillPrice;
    private int seckillStock;
    private int orderQuota;
    private String giftGoods;
    private String appShowActiviyName;
    private String appShowSeckillPrice;
    private boolean appCanUsable;
    private boolean appSelected;

    public MedGoodsActivityInfo() {
    }

    /**
     * The "不使用" (no activity) choice: id 0, always usable.
     */
    public MedGoodsActivityInfo(boolean appCanUsable) {
        this.appCanUsable = appCanUsable;
        this.appShowActiviyName = "不使用";
    }

    public long getId() {
        return id;
    }

    public String getAtype() {
        return atype;
    }

    public String getBtype() {
        return btype;
    }

    public int getCondition() {
        return condition;
    }

    public String getContent() {
        return content;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public double getSeckillPrice() {
        return seckillPrice;
    }

    public int getSeckillStock() {
        return seckillStock;
    }

    public int getOrderQuota() {
        return orderQuota;
    }

    public String getGiftGoods() {
        return giftGoods;
    }

    public String getAppShowActiviyName() {
        return appShowActiviyName;
    }

    public String getAppShowSeckillPrice() {
        return appShowSeckillPrice;
    }

    public boolean isAppCanUsable() {
        return appCanUsable;
    }

    public void setAppCanUsable(boolean appCanUsable) {
        this.appCanUsable = appCanUsable;
    }

    public boolean isAppSelected() {
        return appSelected;
    }

    public void setAppSelected(boolean appSelected) {
        this.appSelected = appSelected;
    }
}
