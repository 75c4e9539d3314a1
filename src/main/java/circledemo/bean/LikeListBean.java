/*
 * A like on a post: the like's id plus the liker, known either as a User or as operateId and
 * operateName.
 */
package circledemo.bean;

import java.io.Serializable;

/**
 * describe：点赞
 */
public class LikeListBean implements Serializable {
    private String id;
    private int operateId;
    private String operateName;
    private User user;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Built lazily from operateId and operateName when no user was set.
     */
    public User getUser() {
        if (user == null) {
            // Example: operateId 12 and operateName "A" give User("12", "A", ""). The result is
            // cached, so later changes to those fields are not seen.
            user = new User(operateId + "", operateName, "");
        }
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
