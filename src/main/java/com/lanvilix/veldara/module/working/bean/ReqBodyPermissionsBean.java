/*
 * Request shape of a granted module: tag, url, isChecked and a child list. It reuses the modelTag,
 * modelUrl and isChecked names from PermissionsResultBean, but its ChildBean keeps only the tag
 * and url.
 */
package com.lanvilix.veldara.module.working.bean;

import java.util.List;

/**
 * One granted module of a role, with the granted sub-modules.
 */
public class ReqBodyPermissionsBean {

    private String modelTag;
    private String modelUrl;
    private int isChecked;
    /**
     * Null until setChild is called; setChild stores the list it is given, so later edits to that
     * list show up here.
     */
    private List<ChildBean> child;

    public String getModelTag() {
        return modelTag;
    }

    public void setModelTag(String modelTag) {
        this.modelTag = modelTag;
    }

    public String getModelUrl() {
        return modelUrl;
    }

    public void setModelUrl(String modelUrl) {
        this.modelUrl = modelUrl;
    }

    public int getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(int isChecked) {
        this.isChecked = isChecked;
    }

    public List<ChildBean> getChild() {
        return child;
    }

    public void setChild(List<ChildBean> child) {
        this.child = child;
    }

    /**
     * Has no isChecked or modelName field, unlike PermissionsResultBean.ChildlistBean.
     */
    public static class ChildBean {
        private String modelTag;
        private String modelUrl;

        public String getModelTag() {
            return modelTag;
        }

        public void setModelTag(String modelTag) {
            this.modelTag = modelTag;
        }

        public String getModelUrl() {
            return modelUrl;
        }

        public void setModelUrl(String modelUrl) {
            this.modelUrl = modelUrl;
        }
    }
}
