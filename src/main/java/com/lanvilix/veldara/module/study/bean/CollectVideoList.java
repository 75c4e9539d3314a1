/*
 * Read-only page of entries that each wrap one VideoCourseInfo; total is a separate count, not
 * derived from the list size.
 */
package com.lanvilix.veldara.module.study.bean;

import java.io.Serializable;
import java.util.List;

public class CollectVideoList implements Serializable {
    private List<ListBean> list;
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public static class ListBean implements Serializable {
        private VideoCourseInfo video;

        /**
         * Reached as getList().get(i).getVideo(), and may be null.
         */
        public VideoCourseInfo getVideo() {
            return video;
        }
    }
}
