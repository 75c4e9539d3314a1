package com.lanvilix.veldara.module.patients.info;

import java.io.Serializable;
import java.util.List;

public class ParseAdditionCost implements Serializable {
    private List<Object> list;

    public List<Object> getList() {
        return list;
    }
}
