/*
 * Single-field holder; content is null until the setter runs, and the class adds no other
 * behaviour.
 */
package com.lanvilix.veldara.module.visitsonline.helper.plugin.entity;

/**
 * Content of a "cloudtalk:tipinfo" message: the text shown.
 */
public class JsonTipsMessage {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
