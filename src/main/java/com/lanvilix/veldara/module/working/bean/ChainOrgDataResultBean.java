package com.lanvilix.veldara.module.working.bean;

import java.io.Serializable;

public class ChainOrgDataResultBean implements Serializable {
    private String org_name;
    private String data;

    public String getOrg_name() {
        return org_name;
    }

    public String getData() {
        return data;
    }
}
