/*
 * Mutable result holding a list of option categories, each with its own VideoCourseInfo course
 * list, plus a list of FamousTeacherInfo entries. All three lists start empty rather than null, so
 * readers can iterate them without a null check unless a setter is given null.
 */
package com.lanvilix.veldara.module.study.bean;

import java.util.ArrayList;
import java.util.List;

public class IndexPackageResultBean {

    private List<DictOptionBean> dictOption = new ArrayList<>();
    private List<FamousTeacherInfo> experts = new ArrayList<>();


    public List<DictOptionBean> getDictOption() {
        return dictOption;
    }

    /**
     * Stores the passed list itself, so later changes the caller makes to that list show through
     * this getter.
     */
    public void setDictOption(List<DictOptionBean> dictOption) {
        this.dictOption = dictOption;
    }

    public List<FamousTeacherInfo> getExperts() {
        return experts;
    }

    public void setExperts(List<FamousTeacherInfo> experts) {
        this.experts = experts;
    }

    /**
     * One category: an integer type, a display name, a sort value and its courses. Sort is stored
     * as given, and nothing here orders by it.
     */
    public static class DictOptionBean {

        private int type;
        private String typeName;
        private int sort;
        private List<VideoCourseInfo> tcourses = new ArrayList<>();

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public List<VideoCourseInfo> getTcourses() {
            return tcourses;
        }

        public void setTcourses(List<VideoCourseInfo> tcourses) {
            this.tcourses = tcourses;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }


}
