/*
 * One page of prizes: list rows give each prize's name, picture path, time and VIP end time, all
 * kept as unparsed strings. total is a separate count that is never checked against the list size,
 * and nothing here assigns any field.
 */
package com.lanvilix.veldara.module.my.bean;

import java.io.Serializable;
import java.util.List;

public class MyGiftResultBean implements Serializable {
    private List<ListBean> list;
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public static class ListBean implements Serializable {
        private String prizeName;
        private String prizePicPath;
        private String prizeTime;
        private String prizeVipEndTime;

        public String getPrizeName() {
            return prizeName;
        }

        public String getPrizePicPath() {
            return prizePicPath;
        }

        public String getPrizeTime() {
            return prizeTime;
        }

        public String getPrizeVipEndTime() {
            return prizeVipEndTime;
        }

    }
}
