/*
 * Declares the two sides of the circle feed screen as interfaces with no shared state. Presenter
 * methods name items by list position plus a string id where one is needed, and most have a View
 * method of the same shape, for example deleteComment(int, String) and update2DeleteComment(int,
 * String), or loadData(int) and update2loadData(int, List).
 */
package circledemo.mvp.contract;

import android.widget.ImageView;

import circledemo.bean.CommentConfig;
import circledemo.bean.CommentItem;
import circledemo.bean.LikeListBean;
import circledemo.bean.ListCircleItem;

import java.util.List;

public interface CircleContract {

    interface View extends BaseView {

        /**
         * The CommentConfig is handed back with the new item, and the same type also travels with
         * updateEditTextBodyVisible.
         */
        void update2AddComment(CommentConfig config, CommentItem newItem);

        void update2DeleteComment(int circlePosition, String commentId);

        void update2loadData(int loadType, List<ListCircleItem> datas);

        void update2AddFavorite(int itemPos, LikeListBean item);

        void update2DeleteFavort(int circlePos, String favortId);

        void update2DeleteCircle(String circleId);

        void changeCircleState(int adapterPosition, String circleId, int state);

        void showImageWatcher(int position, ImageView thumbImg, List<ImageView> thumbs, List<String> list);

        void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig);

        void showToast(String msg);
    }

    interface Presenter extends BasePresenter {
        void loadData(int loadType);

        /**
         * 添加点赞
         */
        void addFavort(int circlePosition);

        /**
         * 删除点赞
         */
        void deleteFavort(int circlePosition, String favortId);

        /**
         * 删除圈子
         */
        void deleteCircle(String circleId);

        /**
         * 删除留言或评论
         */
        void deleteComment(int circlePosition, String commentId);
    }
}
