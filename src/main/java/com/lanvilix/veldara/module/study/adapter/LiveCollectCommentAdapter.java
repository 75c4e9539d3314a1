/*
 * Binds the user's comments on videos. Each row shows an avatar, the comment's author, time and
 * text, plus a card for the commented video. The avatar always comes from the logged-in user's
 * info, not from the item. Taps on the row root and on the grid view are registered as child
 * clicks for whoever sets the listener. When the item has no video, the card is filled with
 * placeholder texts and binding stops early.
 */
package com.lanvilix.veldara.module.study.adapter;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.study.bean.CollectCommentList;
import com.lanvilix.veldara.module.study.bean.VideoCourseInfo;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.glideHelper.GlideUtils;

import java.util.List;

/**
 * 评论
 */

public class LiveCollectCommentAdapter extends BaseAdapter<CollectCommentList.ListBean, BaseViewHolder> {
    public LiveCollectCommentAdapter(int layoutResId, List<CollectCommentList.ListBean> objects) {
        super(layoutResId, objects);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectCommentList.ListBean item) {


        ImageView iv_author = helper.getView(R.id.iv_avatar);

        // Avatar order: first the user's avatar URL if it is non-empty, then the male drawable if
        // the user's sex is "男", otherwise the female drawable. The female drawable is also used
        // when there is no user info at all.
        if (UserDataUtils.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserDataUtils.getInstance().getUserInfo().getAvatar())) {
            GlideUtils.onLoadImg(iv_author, UserDataUtils.getInstance().getUserInfo().getAvatar());

        } else {
            if (UserDataUtils.getInstance().getUserInfo() != null
                    && "男".equals(UserDataUtils.getInstance().getUserInfo().getSex()))
                iv_author.setImageResource(R.drawable.headmale_doc);
            else
                iv_author.setImageResource(R.drawable.headfemale_doc);
        }
        helper.setText(R.id.tv_name, item.getFromUname());
        helper.setText(R.id.tv_time, item.getCreateTime());
        // Concatenating with "" means a null content is shown as the text "null".
        helper.setText(R.id.tv_content, "" + item.getContent());

        helper.addOnClickListener(R.id.item_study_root);
        helper.addOnClickListener(R.id.item_home_recommed_girdview);


        VideoCourseInfo courseInfo = item.getVideo();
        ImageView iv_thumb = helper.getView(R.id.iv_thumb);
        // A missing video gets the no_data picture and "未知"/"佚名" placeholders in all five fields.
        // The return then skips the thumbnail load and the count texts.
        if (courseInfo == null) {
            iv_thumb.setImageBitmap(BitmapFactory.decodeResource(iv_thumb.getResources(), R.drawable.no_data));
            helper.setText(R.id.tv_title, "未知");
            helper.setText(R.id.tv_author, "佚名");
            helper.setText(R.id.tv_guankan, "未知");
            helper.setText(R.id.tv_pinglun, "未知");
            helper.setText(R.id.tv_shoucang, "未知");
            return;
        }


        // An empty thumb URL clears the ImageView and any load still pending for it, so a recycled
        // row does not keep the previous picture.
        if (!TextUtils.isEmpty(courseInfo.getThumb())) {
            APPUtil.onLoadUrlImage(mContext, iv_thumb, courseInfo.getThumb());
        } else {
            Glide.with(mContext).clear(iv_thumb);
            iv_thumb.setImageDrawable(null);
        }

        helper.setText(R.id.tv_title, TextUtils.isEmpty(courseInfo.getTitle()) ? "未知" : courseInfo.getTitle());
        helper.setText(R.id.tv_author, TextUtils.isEmpty(courseInfo.getExpertName()) ? "佚名" : courseInfo.getExpertName());
        // The counts are turned into text by concatenation; for example, a pv of 12 shows "12".
        helper.setText(R.id.tv_guankan, "" + courseInfo.getPv());
        helper.setText(R.id.tv_pinglun, "" + courseInfo.getCommentCount());
        helper.setText(R.id.tv_shoucang, "" + courseInfo.getLikeNum());
    }
}
