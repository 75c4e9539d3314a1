/*
 * A plainer binding for video course rows. The Recycler2Holder binds itself first. Then the title
 * and expert (with "未知"/"佚名" fallbacks), view count with "次", like count with "人" and the
 * favourite icon are set. Finally the favourite, comment and root views are registered as child
 * clicks. Pricing views are not handled.
 */
package com.lanvilix.veldara.module.study.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.module.study.bean.VideoCourseInfo;
import com.lanvilix.veldara.module.study.widget.Recycler2Holder;

import java.util.List;

/**
 * 课程
 */
public class LivePlayAdapter extends BaseAdapter<VideoCourseInfo, Recycler2Holder> {

    public LivePlayAdapter(int layoutResId, List<VideoCourseInfo> objects) {
        super(layoutResId, objects);
    }

    @Override
    protected void convert(Recycler2Holder helper, VideoCourseInfo item) {

        // The holder receives its layout position along with the item, before any text is set.
        helper.onBind(helper.getLayoutPosition(), item);

        helper.setText(R.id.tv_title, TextUtils.isEmpty(item.getTitle()) ? "未知" : item.getTitle());
        helper.setText(R.id.tv_author, TextUtils.isEmpty(item.getExpertName()) ? "佚名" : item.getExpertName());
        helper.setText(R.id.tv_guankan, item.getPv() + "次");
        helper.setText(R.id.tv_shoucang, item.getLikeNum() + "人");

        ImageView iv_shoucang = helper.getView(R.id.iv_shoucang);
        // isIsCollect picks the filled or the outline heart on every bind, so recycled rows never
        // keep a stale icon.
        if (item.isIsCollect()) {
            iv_shoucang.setImageResource(R.drawable.xuexi_aixined);
        } else {
            iv_shoucang.setImageResource(R.drawable.xuexi_aixin);
        }

        helper.addOnClickListener(R.id.iv_shoucang);
        helper.addOnClickListener(R.id.tv_shoucang);
        helper.addOnClickListener(R.id.iv_pinglun);
        helper.addOnClickListener(R.id.item_study_root);
    }
}
