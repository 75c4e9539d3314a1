/*
 * Holds a list of store activities, readable through a getter only.
 */
package com.lanvilix.veldara.module.medstore.bean;

import java.io.Serializable;
import java.util.List;

public class ActiviResultBean implements Serializable {
    private List<MedGoodsActivityInfo> list;

    public List<MedGoodsActivityInfo> getList() {
        return list;
    }
}
