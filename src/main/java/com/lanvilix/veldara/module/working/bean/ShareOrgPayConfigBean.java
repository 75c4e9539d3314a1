package com.lanvilix.veldara.module.working.bean;

import java.io.Serializable;
import java.util.List;

public class ShareOrgPayConfigBean implements Serializable {
    private List<Object> tsharedPayConfigList;
    private List<Object> tsharedPayOfflineConfigList;

    public List<Object> getTsharedPayConfigList() {
        return tsharedPayConfigList;
    }

    public List<Object> getTsharedPayOfflineConfigList() {
        return tsharedPayOfflineConfigList;
    }

    public static class TsharedPayConfigListBean implements Serializable {
    }

    public static class TsharedPayOfflineConfigListBean implements Serializable {
    }
}
