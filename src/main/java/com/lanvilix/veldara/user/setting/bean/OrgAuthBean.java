package com.lanvilix.veldara.user.setting.bean;

import java.io.Serializable;

public class OrgAuthBean implements Serializable {
    private int status;
    private int tpaymentAccount;
    private String regionName;
    private String address;

    public int getStatus() {
        return status;
    }

    public int getTpaymentAccount() {
        return tpaymentAccount;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getAddress() {
        return address;
    }
}
