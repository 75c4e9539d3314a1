/*
 * Holds a title and a content text, exposed through getters only.
 */
package com.lanvilix.veldara.module.my.bean;

import java.io.Serializable;

public class AgreementBean implements Serializable {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
