/*
 * A module entry with a tag, url, name and isChecked flag, plus a list of ChildlistBean
 * sub-modules that each carry the same four values. isChecked is an int on both levels and is set
 * on the module and on each child separately. Nothing here keeps a module's flag in line with its
 * children's flags.
 */
package com.lanvilix.veldara.module.working.bean;

import java.io.Serializable;
import java.util.List;

public class PermissionsResultBean implements Serializable {
    private String modelTag;
    private List<ChildlistBean> childlist;
    private int isChecked;
    private String modelUrl;

    public String getModelTag() {
        return modelTag;
    }

    /**
     * Returns the list itself, not a copy, so ticking a child through it changes this entry.
     */
    public List<ChildlistBean> getChildlist() {
        return childlist;
    }

    public int getIsChecked() {
        return isChecked;
    }

    public String getModelUrl() {
        return modelUrl;
    }

    public void setIsChecked(int isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * Unlike the outer class, every field here has both a getter and a setter.
     */
    public static class ChildlistBean implements Serializable {
        private String modelName;
        private String modelTag;
        private String modelUrl;
        private int isChecked;

        public String getModelName() {
            return modelName;
        }

        public void setModelName(String modelName) {
            this.modelName = modelName;
        }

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
    }

    /**
     * Declared after the nested class, but it is still an instance field of the outer entry, with
     * its own getter and setter.
     */
    private String modelName;

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }
}
