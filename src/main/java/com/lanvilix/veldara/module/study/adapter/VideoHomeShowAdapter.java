/*
 * Binds video course cards that show a thumbnail, title, episode count and a view count in place
 * of any price. Tapping the card root, registered as a child click, opens the detail screen by
 * passing the course id and false.
 */
package com.lanvilix.veldara.module.study.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.study.activity.VideoStudyDetailAliActivity;
import com.lanvilix.veldara.module.study.bean.VideoCourseInfo;
import com.lanvilix.veldara.utils.APPUtil;

import java.util.List;

import static android.view.View.GONE;

public class VideoHomeShowAdapter extends BaseAdapter<VideoCourseInfo, BaseViewHolder> {

    public VideoHomeShowAdapter(List<VideoCourseInfo> data) {
        super(R.layout.item_study_video_home, data);
        this.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the id is passed, not the whole course object, together with the false
                // argument. mContext must be an Activity.
                VideoStudyDetailAliActivity.opan( ((Activity) mContext), ((VideoCourseInfo)adapter.getItem(position)).getId(),false);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoCourseInfo item) {
        ImageView ivThumb = helper.getView(R.id.iv_thumb);
        // The image and any load still pending for it are cleared when thumb is empty, so a
        // recycled view does not keep an earlier course's image; item must not be null.
        if (!TextUtils.isEmpty(item.getThumb())) {
            APPUtil.onLoadUrlImage(mContext, ivThumb, item.getThumb());
        } else {
            Glide.with(mContext).clear(ivThumb);
            ivThumb.setImageDrawable(null);
        }
        //设置文本
        helper.setText(R.id.tv_title, TextUtils.isEmpty(item.getTitle()) ? "未知" : item.getTitle());
        // A videoCount of 5 gives "共5集".
        helper.setText(R.id.tv_course_count, "共" + item.getVideoCount() + "集");
        //展示pv
        helper.setText(R.id.tv_author, item.getPv()+"人已看");
        // The original-price view is hidden on every bind, because this card shows no price.
        helper.getView(R.id.tv_orgin_price).setVisibility(GONE);
        helper.addOnClickListener(R.id.item_study_root);

    }
}
