/*
 * Serializable read-only category with a name and a boxed Integer id, which can be null, unlike a
 * primitive int.
 */
package com.lanvilix.veldara.module.working.bean;

import java.io.Serializable;

public class CourseCategoryBean implements Serializable {
    private String categoryName;
    private Integer id;

    public String getCategoryName() {
        return categoryName;
    }

    public Integer getId() {
        return id;
    }
}
