/*
 * Serializable three-level tree of named nodes: the top DepartmentalBean holds ChildrenBeanX
 * nodes, each of which holds ChildrenBean leaves. All three levels share id, orgId,
 * dptPositionsName, dptPositionsNameExt and parentId. The lower two levels add remark, and only
 * they have setters. The depth is fixed by the types, with no generic recursion.
 */
package com.lanvilix.veldara.module.working.bean;

import java.io.Serializable;
import java.util.List;

public class DepartmentalBean implements Serializable {
    /**
     * Identifiers are boxed Integers, so any of them may be null. Comparing two with == compares
     * object identity, which only works reliably for small cached values; for example 127 == 127
     * is true but 1000 == 1000 on boxed values is false, so use equals.
     */
    private Integer id;
    private Integer orgId;
    private String dptPositionsName;
    private String dptPositionsNameExt;
    /**
     * parentId holds a plain value; the shown code never checks it against the id of the node
     * whose children list actually contains this one.
     */
    private Integer parentId;
    /**
     * Null until filled; this top level has no setter, so the list can be replaced only by direct
     * field access.
     */
    private List<ChildrenBeanX> children;

    public Integer getId() {
        return id;
    }

    public Integer getOrgId() {
        return orgId;
    }

    public String getDptPositionsName() {
        return dptPositionsName;
    }

    public String getDptPositionsNameExt() {
        return dptPositionsNameExt;
    }

    public Integer getParentId() {
        return parentId;
    }

    public List<ChildrenBeanX> getChildren() {
        return children;
    }

    /**
     * setChildren stores the given list itself, so later changes to that list show up in this
     * node.
     */
    public static class ChildrenBeanX implements Serializable {
        private Integer id;
        private Integer orgId;
        private String dptPositionsName;
        private String dptPositionsNameExt;
        private Integer parentId;
        private String remark;
        private List<ChildrenBean> children;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getOrgId() {
            return orgId;
        }

        public void setOrgId(Integer orgId) {
            this.orgId = orgId;
        }

        public String getDptPositionsName() {
            return dptPositionsName;
        }

        public void setDptPositionsName(String dptPositionsName) {
            this.dptPositionsName = dptPositionsName;
        }

        public String getDptPositionsNameExt() {
            return dptPositionsNameExt;
        }

        public void setDptPositionsNameExt(String dptPositionsNameExt) {
            this.dptPositionsNameExt = dptPositionsNameExt;
        }

        public Integer getParentId() {
            return parentId;
        }

        public void setParentId(Integer parentId) {
            this.parentId = parentId;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }
    
        /**
         * Leaf level: it has no children field, so a tree built from these types stops here and
         * deeper nesting would need another type.
         */
        public static class ChildrenBean implements Serializable {
            private Integer id;
            private Integer orgId;
            private String dptPositionsName;
            private String dptPositionsNameExt;
            private Integer parentId;
            private String remark;

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public Integer getOrgId() {
                return orgId;
            }

            public void setOrgId(Integer orgId) {
                this.orgId = orgId;
            }

            public String getDptPositionsName() {
                return dptPositionsName;
            }

            public void setDptPositionsName(String dptPositionsName) {
                this.dptPositionsName = dptPositionsName;
            }

            public String getDptPositionsNameExt() {
                return dptPositionsNameExt;
            }

            public void setDptPositionsNameExt(String dptPositionsNameExt) {
                this.dptPositionsNameExt = dptPositionsNameExt;
            }

            public Integer getParentId() {
                return parentId;
            }

            public void setParentId(Integer parentId) {
                this.parentId = parentId;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }
        }
    }
}
