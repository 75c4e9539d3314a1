/*
 * Read-only bean for two WeChat channels. publicObj and openObj each hold a bound profile and can
 * be null. The int flags isAttention, openEnable and publicEnable read 0 when they were never set.
 * publicName and publicQrCode describe the public account.
 */
package com.lanvilix.veldara.module.my.bean;

import java.io.Serializable;

public class WxBindEntity implements Serializable {
    private WeChatSubscriptioEntity publicObj;
    private int isAttention;
    private WeChatSubscriptioEntity openObj;
    private int openEnable;
    private int publicEnable;
    private String publicName;
    private String publicQrCode;

    public WeChatSubscriptioEntity getPublicObj() {
        return publicObj;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public WeChatSubscriptioEntity getOpenObj() {
        return openObj;
    }

    public int getOpenEnable() {
        return openEnable;
    }

    public int getPublicEnable() {
        return publicEnable;
    }

    public String getPublicName() {
        return publicName;
    }

    public String getPublicQrCode() {
        return publicQrCode;
    }
}
