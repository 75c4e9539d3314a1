package com.lanvilix.veldara.module.visitsonline.bean;

import java.io.Serializable;
import java.util.List;

public class ConsultingSetBean implements Serializable {
    private List<Object> tonlineUserList;
    private String templateVersion;
    private double inquiryCost;

    public List<Object> getTonlineUserList() {
        return tonlineUserList;
    }

    public String getTemplateVersion() {
        return templateVersion;
    }

    public double getInquiryCost() {
        return inquiryCost;
    }
}
