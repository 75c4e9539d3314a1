package com.lanvilix.veldara.module.visitsonline.bean;

import java.io.Serializable;

public class OrgMedicineTypeBean implements Serializable {
    private String fullName;

    public String getFullName() {
        return fullName;
    }
}
