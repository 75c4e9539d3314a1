/*
 * Single-field holder whose content stays null until the setter is called.
 */
package com.lanvilix.veldara.module.visitsonline.helper.plugin.entity;

/**
 * Content of a "cloudtalk:inquiry_end" message: the text shown.
 */
public class JsonInquiryEndTipsMessage {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
