/*
 * Binds collected-video rows from each item's VideoCourseInfo, showing a thumbnail, title, expert
 * name, view count and like count. Empty titles and names fall back to "未知" and "佚名".
 */
package com.lanvilix.veldara.module.study.adapter;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.study.bean.CollectVideoList;
import com.lanvilix.veldara.module.study.bean.VideoCourseInfo;
import com.lanvilix.veldara.utils.APPUtil;

import java.util.List;

/**
 * 视频
 */

public class LiveCollectVideoAdapter extends BaseAdapter<CollectVideoList.ListBean, BaseViewHolder> {
    public LiveCollectVideoAdapter(int layoutResId, List<CollectVideoList.ListBean> objects) {
        super(layoutResId, objects);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectVideoList.ListBean item) {

        VideoCourseInfo courseInfo = item.getVideo();
        ImageView iv_thumb = helper.getView(R.id.iv_thumb);
        // The row root is registered before the null check, so rows without a video still deliver
        // child clicks.
        helper.addOnClickListener(R.id.item_study_root);
        if (courseInfo == null) {
            // Without a video, only the picture, title and author are set before returning.
            iv_thumb.setImageBitmap(BitmapFactory.decodeResource(iv_thumb.getResources(), R.drawable.no_data));
            helper.setText(R.id.tv_title, "未知");
            helper.setText(R.id.tv_author, "佚名");
            return;
        }


        if (!TextUtils.isEmpty(courseInfo.getThumb())) {
            APPUtil.onLoadUrlImage(mContext, iv_thumb, courseInfo.getThumb());
        }

        helper.setText(R.id.tv_title, TextUtils.isEmpty(courseInfo.getTitle()) ? "未知" : courseInfo.getTitle());
        helper.setText(R.id.tv_author, TextUtils.isEmpty(courseInfo.getExpertName()) ? "佚名" : courseInfo.getExpertName());
        helper.setText(R.id.tv_guankan, "" + courseInfo.getPv());
        // This adapter always shows the comment count as "未知".
        helper.setText(R.id.tv_pinglun, "未知");
        helper.setText(R.id.tv_shoucang, "" + courseInfo.getLikeNum());
    }
}
