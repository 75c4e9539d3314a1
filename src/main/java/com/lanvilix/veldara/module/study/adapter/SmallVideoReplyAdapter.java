/*
 * Binds one reply row inside a comment's nested list with the author, avatar, time, like count and
 * state. A "reply to" name is shown when a target user is given. The like button, the comment text
 * and a long press on the root are registered as child events. SmallVideoCommentAdapter listens
 * for these and forwards them as type codes 0, 1 and 2.
 */
package com.lanvilix.veldara.module.study.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.study.bean.SmallVideoReplyBean;
import com.lanvilix.veldara.utils.APPUtil;

import java.util.List;

public class SmallVideoReplyAdapter extends BaseAdapter<SmallVideoReplyBean, BaseViewHolder> {
    public SmallVideoReplyAdapter(int layoutResId, List<SmallVideoReplyBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SmallVideoReplyBean item) {
        helper.setText(R.id.tv_content, item.getContent());
        // Empty or null user names fall back to 佚名 so the name field is never blank.
        helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getUserName()) ? "佚名" : item.getUserName());
        ImageView iv_avatar = helper.getView(R.id.iv_avatar);
        APPUtil.onLoadUrlImage(mContext, iv_avatar, item.getUserPhoto());
        helper.setText(R.id.tv_time, item.getCreateTime());
        helper.setText(R.id.tv_like, item.getLikeNum()+"");
        if (item.getIsLike() == 1) {
            helper.setImageResource(R.id.img_like, R.drawable.ic_svideo_dianz);
        } else {
            helper.setImageResource(R.id.img_like, R.drawable.ic_svideo_dianzan_gray);
        }
        // The reply-to label and its prefix view show only when a target name exists and the
        // target differs from the author; for example, userId 5 replying to toUserId 5 hides both.
        // setVisible is used, so hidden views still take up layout space.
        if (!TextUtils.isEmpty(item.getToUserName()) && !(item.getUserId() == item.getToUserId())) {
            helper.setText(R.id.tv_reply_name, item.getToUserName());
            helper.setVisible(R.id.tv_reply_name, true);
            helper.setVisible(R.id.reply, true);
        } else {
            helper.setVisible(R.id.tv_reply_name, false);
            helper.setVisible(R.id.reply, false);
        }
        // img_like becomes type 0 in the parent adapter, tv_comment becomes type 1, and the
        // rl_root long press becomes type 2.
        helper.addOnClickListener(R.id.img_like);
        helper.addOnClickListener(R.id.tv_comment);
        helper.addOnLongClickListener(R.id.rl_root);
    }
}
