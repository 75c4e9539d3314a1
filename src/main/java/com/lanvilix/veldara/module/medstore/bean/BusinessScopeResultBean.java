/*
 * Only the nested ListBean carries data; the outer class has no fields of its own.
 */
package com.lanvilix.veldara.module.medstore.bean;

import java.io.Serializable;

/**
 * 经营范围：名称与所需证照（逗号分隔）
 */
public class BusinessScopeResultBean implements Serializable {

    public static class ListBean implements Serializable {
        private Integer id;
        private String name;
        /**
         * All required certificates arrive as one string, with several names joined by commas.
         */
        private String certificate;

        /**
         * There are no setters, so fields are filled only by whatever deserializes it.
         */
        public ListBean() {
        }

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCertificate() {
            return certificate;
        }

    }
}
