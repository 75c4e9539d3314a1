/*
 * List of equipment entries, each exposing only an equipment id string. The list is null until
 * filled.
 */
package com.lanvilix.veldara.module.my.bean;

import java.io.Serializable;
import java.util.List;

public class BtMacRootBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String equipmentId;

        public String getEquipmentId() {
            return equipmentId;
        }
    }
}
