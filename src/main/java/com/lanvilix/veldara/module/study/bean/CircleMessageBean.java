/*
 * Read-only holder of a single article id kept as a string.
 */
package com.lanvilix.veldara.module.study.bean;

import java.io.Serializable;

public class CircleMessageBean implements Serializable {
    private String articleId;

    public String getArticleId() {
        return articleId;
    }
}
