/*
 * Holds a list of subjects, each an id and a title, together with a total count. Only getters are
 * defined, and getList returns null if the list was never set.
 */
package com.lanvilix.veldara.module.message.bean;

import java.io.Serializable;
import java.util.List;

public class SubjectBean implements Serializable {
    private List<ListBean> list;
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public static class ListBean implements Serializable {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
