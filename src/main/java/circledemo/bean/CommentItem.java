/*
 * Serializable comment record holding the article, the commenter, the replied-to user and expert
 * flags as plain fields. Two User objects are derived lazily from the id and name fields and then
 * cached, and several numeric fields have both int and Integer accessors that read and write the
 * same primitive field.
 */
package circledemo.bean;

import java.io.Serializable;

/**
 * describe：评论
 */
public class CommentItem implements Serializable {
    private String id;
    private String articleId;
    /**
     * 操作者ID
     */
    private int operateId;
    /**
     * 操作者名称
     */
    private String operateName;
    private String content;
    /**
     * 回复人的id
     */
    private String parentId;
    /**
     * 回复人的userId
     */
    private int parentUserId;
    /**
     * 回复人的用户名称
     */
    private String parentUserName;
    /**
     * 评论还是点赞
     */
    private int operateType;
    private String picComment;
    /**
     * 是否被采纳
     */
    private int adopt;
    /**
     * 评论人身份
     */
    private int commentExecutor = 1;
    private String expertId;
    private String avatar;
    private int commentType;

    /**
     * Starts at 1 rather than 0, like commentExecutor, so an object that never has it set reports
     * 1.
     */
    private int parentExpert = 1;
    private String parentAvatar;
    /**
     * 被回复人ID
     */
    private String parentExpertId;

    /**
     * Builds the User on first call from operateId turned into a string and operateName, for
     * example 42 and Ann give id "42" and name "Ann", with an empty third argument; later calls
     * return the cached object, so changing operateId or operateName afterwards does not change
     * it.
     */
    public User getUser() {
        if (user == null) {
            user = new User(operateId + "", operateName, "");
        }
        return user;
    }

    /**
     * Stores the user first and then parses its id, so a non-numeric id throws
     * NumberFormatException after user is already replaced but before operateId and operateName
     * change; a null user throws NullPointerException.
     */
    public void setUser(User user) {
        this.user = user;
        this.operateId = Integer.parseInt(user.getId());
        this.operateName = user.getName();
    }

    private User user;


    /**
     * Same lazy caching as getUser, built from parentUserId and parentUserName.
     */
    public User getToReplyUser() {
        if (toReplyUser == null) {
            toReplyUser = new User(parentUserId + "", parentUserName, "");
        }
        return toReplyUser;
    }

    /**
     * Unlike setUser, this does not copy the user's id or name back into parentUserId or
     * parentUserName.
     */
    public void setToReplyUser(User toReplyUser) {
        this.toReplyUser = toReplyUser;
    }

    private User toReplyUser;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The Integer accessors box and unbox the primitive field: the getter never returns null, and
     * passing null to an Integer setter throws NullPointerException.
     */
    public Integer getOperateType() {
        return operateType;
    }

    public void setOperateType(Integer operateType) {
        this.operateType = operateType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public Integer getOperateId() {
        return operateId;
    }

    public void setOperateId(Integer operateId) {
        this.operateId = operateId;
    }

    public String getOperateName() {
        return operateName;
    }

    public void setOperateName(String operateName) {
        this.operateName = operateName;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public Integer getParentUserId() {
        return parentUserId;
    }

    public void setParentUserId(Integer parentUserId) {
        this.parentUserId = parentUserId;
    }

    public String getParentUserName() {
        return parentUserName;
    }

    public void setParentUserName(String parentUserName) {
        this.parentUserName = parentUserName;
    }

    public String getPicComment() {
        return picComment;
    }

    public void setPicComment(String picComment) {
        this.picComment = picComment;
    }

    /**
     * Overloads the Integer setter; an int argument picks this one and an Integer picks the other,
     * and both write the same field.
     */
    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public void setOperateId(int operateId) {
        this.operateId = operateId;
    }

    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public int getAdopt() {
        return adopt;
    }

    public void setAdopt(int adopt) {
        this.adopt = adopt;
    }

    public int getCommentExecutor() {
        return commentExecutor;
    }

    public void setCommentExecutor(int commentExecutor) {
        this.commentExecutor = commentExecutor;
    }

    public void setParentUserId(int parentUserId) {
        this.parentUserId = parentUserId;
    }

    public String getExpertId() {
        return expertId;
    }

    public void setExpertId(String expertId) {
        this.expertId = expertId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getParentExpert() {
        return parentExpert;
    }

    public void setParentExpert(int parentExpert) {
        this.parentExpert = parentExpert;
    }

    public String getParentAvatar() {
        return parentAvatar;
    }

    public void setParentAvatar(String parentAvatar) {
        this.parentAvatar = parentAvatar;
    }

    public String getParentExpertId() {
        return parentExpertId;
    }

    public void setParentExpertId(String parentExpertId) {
        this.parentExpertId = parentExpertId;
    }
}
