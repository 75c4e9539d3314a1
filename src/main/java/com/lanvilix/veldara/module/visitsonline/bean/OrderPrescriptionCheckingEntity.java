package com.lanvilix.veldara.module.visitsonline.bean;

import java.io.Serializable;
import java.util.List;

public class OrderPrescriptionCheckingEntity implements Serializable {
    private List<OrderPrescriptionEntity> list;

    public List<OrderPrescriptionEntity> getList() {
        return list;
    }
}
