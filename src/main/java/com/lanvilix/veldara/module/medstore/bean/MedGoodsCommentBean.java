/*
 * One product review with its author, rating, likes and replies. Most fields have setters, so a
 * review already shown can be updated in place, while userName has only a getter.
 */
package com.lanvilix.veldara.module.medstore.bean;

import java.io.Serializable;
import java.util.List;

public class MedGoodsCommentBean implements Serializable {
    private int id;
    private String orderNo;
    /**
     * like and likes are separate fields, and nothing here keeps the count in step when the flag
     * flips.
     */
    private boolean like;
    private int likes;
    private String content;
    /**
     * An int flag rather than a boolean; this class does not interpret its values.
     */
    private int isAnonymity;
    private String createTime;
    private String userPortrait;
    /**
     * A plain count; the star adapter draws it from a list with this many entries.
     */
    private int star;
    private String userName;
    /**
     * The replies shown by MedDetailCommentChildAdapter; with no initializer, this is null until
     * set.
     */
    private List<CommentsBean> comments;
    /**
     * Held as one string rather than a list.
     */
    private String images;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsAnonymity() {
        return isAnonymity;
    }

    public void setIsAnonymity(int isAnonymity) {
        this.isAnonymity = isAnonymity;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUserPortrait() {
        return userPortrait;
    }

    public void setUserPortrait(String userPortrait) {
        this.userPortrait = userPortrait;
    }

    public String getUserName() {
        return userName;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public List<CommentsBean> getComments() {
        return comments;
    }

    public void setComments(List<CommentsBean> comments) {
        this.comments = comments;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    /**
     * 评价下的一条回复
     */
    public static class CommentsBean implements Serializable {
        private String userName;
        private String content;

        public String getUserName() {
            return userName;
        }

        public String getContent() {
            return content;
        }
    }
}
