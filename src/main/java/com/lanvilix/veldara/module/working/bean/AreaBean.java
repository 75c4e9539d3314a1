/*
 * A three-level area tree: AreaBean holds ChildrenBeanX items, which in turn hold ChildrenBean
 * leaves. Every level carries a label and a boxed Integer value and overrides toString in the same
 * way.
 */
package com.lanvilix.veldara.module.working.bean;

import java.io.Serializable;
import java.util.List;

public class AreaBean implements Serializable {
    /**
     * Null until set. The leaf class ChildrenBean has no children field at all, so the tree is at
     * most three levels deep.
     */
    private List<ChildrenBeanX> children;
    private String label;
    /**
     * Boxed, so an area without an id reads as null rather than 0.
     */
    private Integer value;

    public List<ChildrenBeanX> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenBeanX> children) {
        this.children = children;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

    /** The area pickers (WheelPickerAreaLayout) show each item as its text. */
    @Override
    public String toString() {
        // A null label makes toString return null; the nested levels behave the same.
        return label;
    }

    /**
     * The second level of the tree; being static, it is built without an AreaBean instance.
     */
    public static class ChildrenBeanX implements Serializable {
        private List<ChildrenBean> children;
        private String label;
        private Integer value;

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public Integer getValue() {
            return value;
        }

        public void setValue(Integer value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return label;
        }

        public static class ChildrenBean implements Serializable {
            private String label;
            private Integer value;

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public Integer getValue() {
                return value;
            }

            public void setValue(Integer value) {
                this.value = value;
            }

            @Override
            public String toString() {
                return label;
            }
        }
    }
}
