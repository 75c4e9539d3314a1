/*
 * Mutable JSON bean for one page of shareable content: a total count and the items. Each item has
 * an id, a name, text, a cover address, a view count and a per-view reward.
 */
package com.lanvilix.veldara.module.medknowledge.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 可分享的文章/视频内容列表
 */
public class ContentDataBean implements Serializable {
    /**
     * total is the full item count and can be larger than list.size() when the list holds one
     * page.
     */
    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Items are Serializable so one can travel as an intent extra, as the article detail screen
     * reads it with getSerializableExtra.
     */
    public static class ListBean implements Serializable {
        private String id;
        private String name;
        private String content;
        private String coverUrl;
        /**
         * browseCount is an int and browseReward a double; both stay 0 unless set.
         */
        private int browseCount;
        private double browseReward;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public int getBrowseCount() {
            return browseCount;
        }

        public void setBrowseCount(int browseCount) {
            this.browseCount = browseCount;
        }

        public double getBrowseReward() {
            return browseReward;
        }

        public void setBrowseReward(double browseReward) {
            this.browseReward = browseReward;
        }
    }
}
