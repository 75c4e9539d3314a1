/*
 * A page of short-video comments: list holds the top-level comments and total is an int count kept
 * beside it. Each ListBean carries its own replies as SmallVideoReplyBean items. Only the like
 * state, like count and openReply flag can change after loading; every other field is read-only.
 */
package com.lanvilix.veldara.module.study.bean;

import java.io.Serializable;
import java.util.List;

public class SmallVideoCommentResultBean implements Serializable {
    private List<ListBean> list;
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public static class ListBean implements Serializable {
        /**
         * Boxed, unlike userId, so a missing id stays null; compare it with equals, not ==.
         */
        private Integer id;
        private int userId;
        private String userName;
        private String userPhoto;
        private String content;
        private String createTime;
        private int isLike;
        private int likeNum;
        private int commentNum;
        /**
         * Has no initializer, so it stays null unless the data fills it; check for null before
         * iterating.
         */
        private List<SmallVideoReplyBean> replyList;
        /**
         * Defaults to false. setOpenReply flips it without touching the rest of the comment.
         */
        private boolean openReply;

        public Integer getId() {
            return id;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserPhoto() {
            return userPhoto;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getIsLike() {
            return isLike;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public List<SmallVideoReplyBean> getReplyList() {
            return replyList;
        }

        public boolean isOpenReply() {
            return openReply;
        }

        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }

        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }

        public void setOpenReply(boolean openReply) {
            this.openReply = openReply;
        }
    }
}
