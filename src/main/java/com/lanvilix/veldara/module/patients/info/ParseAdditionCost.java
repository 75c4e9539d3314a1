/*
 * Wraps a list of additional costs; unlike the other list wrappers it has no total count.
 */
package com.lanvilix.veldara.module.patients.info;

import java.io.Serializable;
import java.util.List;

public class ParseAdditionCost implements Serializable {
    private List<AdditionalCostInfo> list;

    public List<AdditionalCostInfo> getList() {
        return list;
    }
}
