/*
 * A tree of drug categories, where each node holds its id, name, status and child nodes of the
 * same type. setChilds is the only way to change a node after it is created.
 */
package com.lanvilix.veldara.module.medstore.bean;

import java.io.Serializable;
import java.util.List;

public class DrugTypeBean implements Serializable {
    private List<DrugTypeBean> childs;
    private int status;
    private Long id;
    private String name;

    public List<DrugTypeBean> getChilds() {
        return childs;
    }

    public int getStatus() {
        return status;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setChilds(List<DrugTypeBean> childs) {
        this.childs = childs;
    }
}
