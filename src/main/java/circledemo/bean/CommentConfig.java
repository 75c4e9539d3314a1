/*
 * Plain holder of where a comment goes: list positions, kind, replied-to user and id. All fields
 * are public and start as 0 or null.
 */
package circledemo.bean;

/**
 * Where a comment being written goes: the post (PUBLIC) or a reply to a comment (REPLY).
 */
public class CommentConfig {
    public enum Type {
        PUBLIC, REPLY
    }

    public int circlePosition;
    public int commentPosition;
    public Type commentType;
    public User replyUser;
    public String id;
}
