/*
 * Request body for an identity certification. The region is held as nullable Integer ids and
 * String names. The item list starts empty, so callers can add to it without a null check. A text
 * item uses the three-argument constructor, which leaves the url and description null; the
 * five-argument constructor sets every field.
 */
package com.lanvilix.veldara.module.my.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Request body of the patrol-doctor identity certification: the region and the certification
 * items in the order they are submitted.
 */
public class BodyParameterAuthUser {
    public String address;
    public Integer provinceId;
    public Integer cityId;
    public Integer countyId;
    public String regionName;
    public String descs;
    public List<TidentityAuthItemListBean> tidentityAuthItemList = new ArrayList<>();

    /**
     * One certification item: a text value, or a photo whose url is given.
     */
    public static class TidentityAuthItemListBean {
        public String itemName;
        public String itemKey;
        public String itemValue;
        public String itemUrl;
        public String itemDesc;

        public TidentityAuthItemListBean(String itemName, String itemKey, String itemValue) {
            this(itemName, itemKey, itemValue, null, null);
        }

        public TidentityAuthItemListBean(String itemName, String itemKey, String itemValue, String itemUrl, String itemDesc) {
            this.itemName = itemName;
            this.itemKey = itemKey;
            this.itemValue = itemValue;
            this.itemUrl = itemUrl;
            this.itemDesc = itemDesc;
        }
    }
}
