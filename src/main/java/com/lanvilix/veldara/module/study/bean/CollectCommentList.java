/*
 * Read-only page of comment entries, each with its text, creation time, author name and the
 * VideoCourseInfo it belongs to, plus a total count.
 */
package com.lanvilix.veldara.module.study.bean;

import java.io.Serializable;
import java.util.List;

public class CollectCommentList implements Serializable {
    private List<ListBean> list;
    /**
     * Stored apart from the list, so nothing here keeps it equal to list.size().
     */
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public static class ListBean implements Serializable {
        private String content;
        private String createTime;
        private String fromUname;
        private VideoCourseInfo video;

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getFromUname() {
            return fromUname;
        }

        public VideoCourseInfo getVideo() {
            return video;
        }
    }
}
