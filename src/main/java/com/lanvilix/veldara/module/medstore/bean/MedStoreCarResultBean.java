/*
 * A flat list of cart lines with no grouping by shop; the list is null until set.
 */
package com.lanvilix.veldara.module.medstore.bean;

import java.io.Serializable;
import java.util.List;

public class MedStoreCarResultBean implements Serializable {
    private List<MedStoreCarInfo> list;

    public List<MedStoreCarInfo> getList() {
        return list;
    }
}
