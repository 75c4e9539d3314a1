/*
 * Read-only advert response holding a type code and a list of adverts, each with a title, intro
 * text, picture URL and link URL.
 */
package com.lanvilix.veldara.module.study.bean;

import java.io.Serializable;
import java.util.List;

public class AdvertResultBean implements Serializable {
    /**
     * Nothing in the class assigns this list, so it stays null unless filled from outside; check
     * before iterating.
     */
    private List<TadvertsBean> tadverts;
    /**
     * Passed through as a plain int; no values are checked here.
     */
    private int type;

    public List<TadvertsBean> getTadverts() {
        return tadverts;
    }

    public int getType() {
        return type;
    }

    public static class TadvertsBean implements Serializable {
        private String title;
        private String introduce;
        private String picUrl;
        private String linkUrl;

        public String getTitle() {
            return title;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }
    }
}
