/*
 * Holds a search keyword and its id, read-only: with no setters or constructor, only serialization
 * or reflection fills the fields.
 */
package com.lanvilix.veldara.module.study.bean;

import java.io.Serializable;

public class SearchKeyWordBean implements Serializable {
    private String id;
    private String keyword;

    public String getId() {
        return id;
    }

    public String getKeyword() {
        return keyword;
    }
}
