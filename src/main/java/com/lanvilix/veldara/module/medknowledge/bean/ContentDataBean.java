package com.lanvilix.veldara.module.medknowledge.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 可分享的文章/视频内容列表
 */
public class ContentDataBean implements Serializable {
    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String id;
        private String name;
        private String content;
        private String coverUrl;
        private int browseCount;
        private double browseReward;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public int getBrowseCount() {
            return browseCount;
        }

        public double getBrowseReward() {
            return browseReward;
        }
    }
}
