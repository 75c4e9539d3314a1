package com.lanvilix.veldara.module.my.bean;

import java.io.Serializable;
import java.util.List;

public class AccountMoneyRootBean implements Serializable {
    private List<Object> list;

    public List<Object> getList() {
        return list;
    }
}
