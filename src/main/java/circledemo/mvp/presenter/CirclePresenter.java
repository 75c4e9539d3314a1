/*
 * Presenter for the circle list. Every action builds what the view needs and hands it to the
 * matching view update, and each call first checks that a view is still attached. Likes and
 * comments are stamped with CircleDatasUtil.curUser at call time, so initCurUser must have run for
 * them to carry the real user.
 */
package circledemo.mvp.presenter;

import android.view.View;
import android.widget.ImageView;

import circledemo.bean.CommentConfig;
import circledemo.bean.CommentItem;
import circledemo.bean.LikeListBean;
import circledemo.mvp.contract.CircleContract;
import circledemo.utils.CircleDatasUtil;

import java.util.List;

/**
 * Turns the list's actions into view updates; the view sends the requests (HttpUtils) and keeps
 * the list. After recycle() the actions do nothing.
 */
public class CirclePresenter implements CircleContract.Presenter {
    private CircleContract.View view;

    public CirclePresenter(CircleContract.View view) {
        this.view = view;
    }

    @Override
    public void loadData(int loadType) {
    }

    /**
     * 添加点赞: a like of the current user, for the view to send.
     */
    @Override
    public void addFavort(int circlePosition) {
        if (view != null) {
            LikeListBean item = new LikeListBean();
            // Only the user is set; the like's id stays null until the view fills it.
            item.setUser(CircleDatasUtil.curUser);
            view.update2AddFavorite(circlePosition, item);
        }
    }

    @Override
    public void deleteFavort(int circlePosition, String favortId) {
        if (view != null) {
            view.update2DeleteFavort(circlePosition, favortId);
        }
    }

    @Override
    public void deleteCircle(String circleId) {
        if (view != null) {
            view.update2DeleteCircle(circleId);
        }
    }

    @Override
    public void deleteComment(int circlePosition, String commentId) {
        if (view != null) {
            view.update2DeleteComment(circlePosition, commentId);
        }
    }

    /**
     * 添加评论: a comment of the current user; a REPLY config also names the user replied to.
     * pathList is the comma-separated image addresses, commentType 0 text, 1 images, 2 both.
     */
    public void addComment(String content, String pathList, CommentConfig config, int commentType) {
        // A missing config drops the comment silently.
        if (view == null || config == null) {
            return;
        }
        CommentItem item = new CommentItem();
        item.setContent(content);
        item.setPicComment(pathList);
        item.setCommentType(commentType);
        item.setUser(CircleDatasUtil.curUser);
        // Reply data is added only when the type is REPLY and a user to reply to exists; otherwise
        // the comment goes to the post with no parent id.
        if (config.commentType == CommentConfig.Type.REPLY && config.replyUser != null) {
            item.setToReplyUser(config.replyUser);
            item.setParentId(config.id);
        }
        view.update2AddComment(config, item);
    }

    /**
     * Opens the comment box for config; createUserId/createUserName name the post's author.
     */
    public void showEditTextBody(CommentConfig config, int createUserId, String createUserName) {
        if (view != null) {
            // Always asks the view to show the input body; hiding it is left to the view.
            view.updateEditTextBodyVisible(View.VISIBLE, config);
        }
    }

    public void changeCircleState(int circlePosition, String circleId, int state) {
        if (view != null) {
            view.changeCircleState(circlePosition, circleId, state);
        }
    }

    public void showImageWatcher(int position, ImageView imageView, List<ImageView> imageViews, List<String> urls) {
        if (view != null) {
            view.showImageWatcher(position, imageView, imageViews, urls);
        }
    }

    /**
     * Drops the view so a late callback does not touch a destroyed screen.
     */
    public void recycle() {
        // After this, all actions return without effect; nothing re-attaches a view.
        this.view = null;
    }
}
