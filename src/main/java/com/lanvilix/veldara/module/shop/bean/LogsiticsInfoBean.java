/*
 * Read-only shipment header: an express name to show, the tracking number and
 * phoneticTranscription, all strings with getters only.
 */
package com.lanvilix.veldara.module.shop.bean;

import java.io.Serializable;

public class LogsiticsInfoBean implements Serializable {
    private String appShowExpressName;
    private String expressNum;
    private String phoneticTranscription;

    public String getAppShowExpressName() {
        return appShowExpressName;
    }

    public String getExpressNum() {
        return expressNum;
    }

    public String getPhoneticTranscription() {
        return phoneticTranscription;
    }
}
