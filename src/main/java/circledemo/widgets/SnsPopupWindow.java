/*
 * Holds only the callback type for item taps, which receives the tapped ActionItem and its
 * position.
 */
package circledemo.widgets;

import circledemo.bean.ActionItem;

/**
 * 朋友圈点赞评论的popupwindow
 */
public class SnsPopupWindow {

    public interface OnItemClickListener {
        void onItemClick(ActionItem item, int position);
    }
}
