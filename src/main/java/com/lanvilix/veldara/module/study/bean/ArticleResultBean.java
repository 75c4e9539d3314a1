/*
 * Read-only wrapper around one ArticleBean list, which stays null unless filled from outside.
 */
package com.lanvilix.veldara.module.study.bean;

import java.io.Serializable;
import java.util.List;

public class ArticleResultBean implements Serializable {
    private List<ArticleBean> list;

    public List<ArticleBean> getList() {
        return list;
    }
}
