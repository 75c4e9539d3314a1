package com.lanvilix.veldara.module.visitsonline.bean;

import java.io.Serializable;

public class QRCodeBean implements Serializable {
    private String shareUrl;
    private String codeUrl;
    private String url;

    public String getShareUrl() {
        return shareUrl;
    }

    public String getCodeUrl() {
        return codeUrl;
    }

    public String getUrl() {
        return url;
    }
}
