/*
 * One circle post as delivered to the list: author, post body, media fields for the link, image
 * and video kinds, and counts. It also holds the likes, comments and photos attached to it.
 * Client-side state sits alongside these: the expert and user comment lists derived from comments,
 * and whether the body is expanded.
 */
package circledemo.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 医案圈的一条动态
 */
public class ListCircleItem implements Serializable {
    /**
     * "0" 链接, "1" 图片, "2" 视频
     */
    private String type;
    private String id;
    private String content;
    private String createTime;
    private String sex;
    private String roleName;
    /**
     * Primitive fields default to 0 when the source omits them.
     */
    private int age;
    private String illnessReason;
    private String title;
    private String titleId;
    private String disease;
    private int optType;
    /**
     * 0 未治疗, 1 治疗中, 2 已康复
     */
    private int result;
    private int isFeedback;
    private int isGuidance;
    private int createUserId;
    private String createUserName;
    private String avatar;
    private int commentCount;
    private int likeCount;
    private String linkImg;
    private String linkTitle;
    private String videoUrl;
    private String videoImgUrl;
    private int circleType;
    private String fileNames;
    /**
     * Lists start empty rather than null; the has* checks still guard against null in case a list
     * is replaced.
     */
    private List<LikeListBean> favorters = new ArrayList<>();
    private List<CommentItem> comments = new ArrayList<>();
    private List<PhotoInfo> photos = new ArrayList<>();
    /**
     * Filled on the client from comments (YiAnQuanFragment.update2loadData).
     */
    private List<CommentItem> expertCommentList = new ArrayList<>();
    private List<CommentItem> userCommentList = new ArrayList<>();
    /**
     * Expansion state of the post body, kept with the item so a recycled row can restore it.
     */
    private boolean isExpand;

    private User user;

    /**
     * Built lazily from createUserId, createUserName and avatar, like CommentItem.getUser.
     */
    public User getUser() {
        if (user == null) {
            // Cached on first call; createUserId is turned into text, e.g. 7 becomes "7".
            user = new User(createUserId + "", createUserName, avatar);
        }
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * 性别文字 ("男"/"女"), compared with R.string.uran_male / uran_female.
     */
    public String getSex() {
        return sex;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getAge() {
        return age;
    }

    public String getIllnessReason() {
        return illnessReason;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleId() {
        return titleId;
    }

    public String getDisease() {
        return disease;
    }

    public int getOptType() {
        return optType;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getIsFeedback() {
        return isFeedback;
    }

    public int getIsGuidance() {
        return isGuidance;
    }

    public int getCreateUserId() {
        return createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    /**
     * One of the few setters; most fields are read-only here.
     */
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public String getLinkImg() {
        return linkImg;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoImgUrl() {
        return videoImgUrl;
    }

    public int getCircleType() {
        return circleType;
    }

    public String getFileNames() {
        return fileNames;
    }

    public List<LikeListBean> getFavorters() {
        return favorters;
    }

    public List<CommentItem> getComments() {
        return comments;
    }

    public List<PhotoInfo> getPhotos() {
        return photos;
    }

    public List<CommentItem> getExpertCommentList() {
        return expertCommentList;
    }

    public List<CommentItem> getUserCommentList() {
        return userCommentList;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public boolean hasFavort() {
        // True only for a non-null list with at least one like.
        return favorters != null && favorters.size() > 0;
    }

    public boolean hasExpertComment() {
        return expertCommentList != null && expertCommentList.size() > 0;
    }

    public boolean hasUserComment() {
        return userCommentList != null && userCommentList.size() > 0;
    }

    /**
     * The id of the like the given user left on this item, or "" when there is none.
     */
    public String getCurUserFavortId(String curUserId) {
        // Example: curUserId "5" with likes from users "3" and "5" returns the second like's id. A
        // null or empty curUserId returns "" without looking. Likers are compared through
        // LikeListBean.getUser, so likes without a set user match on operateId.
        String favortid = "";
        if (!TextUtils.isEmpty(curUserId) && hasFavort()) {
            for (LikeListBean item : favorters) {
                // Called on curUserId, which is known to be non-empty, so a null liker id simply
                // does not match.
                if (curUserId.equals(item.getUser().getId())) {
                    favortid = item.getId();
                    return favortid;
                }
            }
        }
        return favortid;
    }
}
