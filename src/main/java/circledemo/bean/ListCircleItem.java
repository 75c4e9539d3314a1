package circledemo.bean;

import java.io.Serializable;
import java.util.List;

public class ListCircleItem implements Serializable {
    private int type;
    private Integer id;
    private String user;
    private String content;
    private String createTime;
    private String favorters;
    private List<Object> expertCommentList;
    private List<Object> userCommentList;
    private int sex;
    private String roleName;
    private int age;
    private String illnessReason;
    private String title;
    private String disease;
    private int optType;
    private int result;
    private String isFeedback;
    private String isGuidance;
    private String comments;
    private boolean expand;
    private Integer createUserId;
    private String createUserName;
    private int commentCount;
    private int likeCount;
    private String photos;
    private String linkImg;
    private String linkTitle;
    private String videoUrl;
    private String videoImgUrl;
    private int circleType;
    private Integer titleId;
    private String fileNames;

    public int getType() {
        return type;
    }

    public Integer getId() {
        return id;
    }

    public String getUser() {
        return user;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFavorters() {
        return favorters;
    }

    public List<Object> getExpertCommentList() {
        return expertCommentList;
    }

    public List<Object> getUserCommentList() {
        return userCommentList;
    }

    public int getSex() {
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

    public String getDisease() {
        return disease;
    }

    public int getOptType() {
        return optType;
    }

    public int getResult() {
        return result;
    }

    public String getIsFeedback() {
        return isFeedback;
    }

    public String getIsGuidance() {
        return isGuidance;
    }

    public String getComments() {
        return comments;
    }

    public boolean isExpand() {
        return expand;
    }

    public Integer getCreateUserId() {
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

    public String getPhotos() {
        return photos;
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

    public Integer getTitleId() {
        return titleId;
    }

    public String getFileNames() {
        return fileNames;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }
}
