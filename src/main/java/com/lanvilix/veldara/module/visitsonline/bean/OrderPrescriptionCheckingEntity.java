package com.lanvilix.veldara.module.visitsonline.bean;

import java.io.Serializable;
import java.util.List;

public class OrderPrescriptionCheckingEntity implements Serializable {
    private List<Object> list;

    public List<Object> getList() {
        return list;
    }
}
