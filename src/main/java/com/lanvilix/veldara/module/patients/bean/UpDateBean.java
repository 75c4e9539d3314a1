/*
 * Holds update data (content, a status code, a url and an integer version) and offers getters
 * only.
 */
package com.lanvilix.veldara.module.patients.bean;

import java.io.Serializable;

public class UpDateBean implements Serializable {
    private String content;
    private int status;
    private String url;
    private int version;

    public String getContent() {
        return content;
    }

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public int getVersion() {
        return version;
    }
}
