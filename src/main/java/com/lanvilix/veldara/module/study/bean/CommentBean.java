/*
 * Comment list response with a total and its entries; each entry is a mutable comment carrying
 * author id, name and picture, a like count, a liked flag and nested ReplyListBean replies.
 * Setters allow in-place edits, such as changing likeNum and isLike, without rebuilding the list.
 */
package com.lanvilix.veldara.module.study.bean;

import java.io.Serializable;
import java.util.List;

public class CommentBean implements Serializable {
    private List<ListBean> list;
    /**
     * Not derived from list, so it may differ from list.size().
     */
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public static class ListBean implements Serializable {
        private String id;
        private String topicId;
        private String content;
        private String createTime;
        private String fromUid;
        private String fromUname;
        private String fromUpic;
        /**
         * No bounds are kept; any value, including a negative one, is stored as given.
         */
        private int likeNum;
        /**
         * Because the field is named isLike, its accessors are isIsLike and setIsLike; JavaBean
         * introspection maps that pair to a property named isLike.
         */
        private boolean isLike;
        /**
         * Replies nest inside the comment and stay null when none were supplied.
         */
        private List<ReplyListBean> replyList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTopicId() {
            return topicId;
        }

        public void setTopicId(String topicId) {
            this.topicId = topicId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getFromUid() {
            return fromUid;
        }

        public void setFromUid(String fromUid) {
            this.fromUid = fromUid;
        }

        public String getFromUname() {
            return fromUname;
        }

        public void setFromUname(String fromUname) {
            this.fromUname = fromUname;
        }

        public String getFromUpic() {
            return fromUpic;
        }

        public void setFromUpic(String fromUpic) {
            this.fromUpic = fromUpic;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }

        public boolean isIsLike() {
            return isLike;
        }

        public void setIsLike(boolean isLike) {
            this.isLike = isLike;
        }

        public List<ReplyListBean> getReplyList() {
            return replyList;
        }

        /**
         * Stores the given list reference as is, so later changes to that list show through this
         * entry.
         */
        public void setReplyList(List<ReplyListBean> replyList) {
            this.replyList = replyList;
        }
    }
}
