/*
 * Read-only holder of the org's consultation settings as parsed from a response: the online users,
 * template version and fee. It has only getters, so its values are set when the response is
 * parsed.
 */
package com.lanvilix.veldara.module.visitsonline.bean;

import java.io.Serializable;
import java.util.List;

public class ConsultingSetBean implements Serializable {
    private List<OnlineUserBean> tonlineUserList;
    private int templateVersion;
    private double inquiryCost;

    public List<OnlineUserBean> getTonlineUserList() {
        return tonlineUserList;
    }

    public int getTemplateVersion() {
        return templateVersion;
    }

    public double getInquiryCost() {
        return inquiryCost;
    }
}
