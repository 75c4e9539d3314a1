/*
 * An org with two ids, its name and a list of TypeListBean types; none of the org's own fields has
 * a setter.
 */
package com.lanvilix.veldara.module.working.bean;

import java.io.Serializable;
import java.util.List;

public class PlatformManufacturerInfo implements Serializable {
    private List<TypeListBean> typeList;
    /**
     * A boxed Long, kept separate from the Integer id; either one may be null, and unboxing a null
     * value throws NullPointerException.
     */
    private Long manufacturerOrgId;
    private Integer id;
    /**
     * Has no getter; this name can be read only through toString.
     */
    private String orgName;

    public List<TypeListBean> getTypeList() {
        return typeList;
    }

    public Long getManufacturerOrgId() {
        return manufacturerOrgId;
    }

    public Integer getId() {
        return id;
    }

    /** The supplier and manufacturer filter and its popup show each org by this text. */
    @Override
    public String toString() {
        return orgName;
    }

    /**
     * A type with a boxed id and a name, and both can be set.
     */
    public static class TypeListBean implements Serializable {
        private Integer id;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        private String typeName;

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        /** The type list popup shows each type by this text. */
        @Override
        public String toString() {
            return typeName;
        }
    }
}
