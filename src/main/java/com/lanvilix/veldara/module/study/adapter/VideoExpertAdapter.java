/*
 * Binds video course cards with a thumbnail, title, subheading, episode count and a price area
 * made of four text views. The price area runs through successive checks on isCharge, isPay and
 * whether member info exists. Each later block overwrites what earlier ones set, so the last
 * matching block decides the result. Tapping the card root, registered as a child click, opens the
 * course detail screen unless APPUtil reports a double click.
 */
package com.lanvilix.veldara.module.study.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.study.activity.VideoStudyDetailAliActivity;
import com.lanvilix.veldara.module.study.bean.VideoCourseInfo;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.StringUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import java.util.List;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

public class VideoExpertAdapter extends BaseAdapter<VideoCourseInfo, BaseViewHolder> {
    public VideoExpertAdapter(List<VideoCourseInfo> data) {
        super(R.layout.activity_expert_deatail_main_video, data);
        // mContext is cast to Activity, so the adapter must be attached from an Activity context
        // or the tap throws ClassCastException.
        this.setOnItemChildClickListener((adapter, view1, position) -> {
            if (APPUtil.isDoubleClick()) {
                return;
            }
            VideoCourseInfo videoCourseInfo = (VideoCourseInfo) adapter.getItem(position);
            VideoStudyDetailAliActivity.opan(((Activity) mContext), videoCourseInfo);
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoCourseInfo item) {
        // Resetting to a plain colour first means a recycled view never shows an earlier course's
        // thumbnail while loading, or when thumb is empty.
        ImageView ivThumb = helper.getView(R.id.iv_thumb);
        ivThumb.setImageResource(R.color.gray_white);
        // A null item leaves only the placeholder colour; every other field keeps its recycled
        // content.
        if (item == null) {
            return;
        }
        if (!TextUtils.isEmpty(item.getThumb())) {
            APPUtil.onLoadUrlImage(mContext, ivThumb, item.getThumb());
        }
        //设置文本
        helper.setText(R.id.tv_title, TextUtils.isEmpty(item.getTitle()) ? "未知" : item.getTitle());
        helper.setText(R.id.tv_content, item.getSubheading());
        // A videoCount of 12 gives "共12集".
        helper.setText(R.id.tv_course_count, "共" + item.getVideoCount() + "集");
        StringBuffer stringBuffer;
        TextView tvAuthor = helper.getView(R.id.tv_author);
        tvAuthor.setVisibility(VISIBLE);
        TextView tvOriginPrice = helper.getView(R.id.tv_orgin_price);
        TextView tvVipLogo = helper.getView(R.id.tv_vip_logo);
        TextView tvOnSale = helper.getView(R.id.tv_on_sale);
        // setFlags replaces every paint flag with strike-through alone, which clears
        // anti-aliasing, so the next line turns it back on.
        tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvOriginPrice.getPaint().setAntiAlias(true);
        //0 试听 1 收费 2 会员 3 积分
        if (item.getIsCharge() <= 1) {
            //免费试听
            tvAuthor.setTextColor(APPUtil.getColor(mContext, R.color.main_color));
            tvAuthor.setText("免费");
            tvOriginPrice.setVisibility(GONE);
            tvVipLogo.setVisibility(GONE);
            tvOnSale.setVisibility(GONE);
            if (item.getIsCharge() == 1) {//收费
                if (UserDataUtils.getInstance().getMemberInfo() == null) {//不是会员
                    tvAuthor.setVisibility(VISIBLE);
                    tvAuthor.setText("￥" + String.valueOf(item.getVideoPrice()));
                    tvOriginPrice.setVisibility(GONE);
                    tvVipLogo.setVisibility(VISIBLE);
                    tvOnSale.setVisibility(VISIBLE);
                    tvOnSale.setText("免费");

                } else {//会员展示价格
                    // The author view stays hidden from here unless the isPay block below makes it
                    // visible again.
                    tvAuthor.setVisibility(GONE);
                    tvOriginPrice.setVisibility(VISIBLE);
                    tvOriginPrice.setText("￥" + String.valueOf(item.getVideoPrice()));
                    tvVipLogo.setVisibility(VISIBLE);
                    tvOnSale.setVisibility(VISIBLE);
                    tvOnSale.setText("免费");
                }
            }
        }
        // This covers isCharge 2 or 3 when not yet paid. Whole prices drop the decimal, so 30.0
        // becomes "￥30" while 29.9 stays "￥29.9". A non-member gets a gray author price with the
        // struck price hidden, and a member gets the VIP price in red next to the struck original.
        if (item.getIsCharge() > 1 && item.getIsPay() != 1) {//知识付费并且未购买
            stringBuffer = new StringBuffer("￥"
                    + (item.getVideoPrice() % 1 == 0 ? String.valueOf((int) item.getVideoPrice()) : String.valueOf(item.getVideoPrice())));
            tvOriginPrice.setVisibility(VISIBLE);
            tvOriginPrice.setText(stringBuffer);
            tvVipLogo.setVisibility(VISIBLE);
            tvOnSale.setVisibility(VISIBLE);
            tvAuthor.setTextColor(APPUtil.getColor(mContext, R.color.red));
            if (UserDataUtils.getInstance().getMemberInfo() == null) {
                tvAuthor.setTextColor(APPUtil.getColor(mContext, R.color.text_color_666));
                tvAuthor.setText("￥" + StringUtil.getString(item.getVideoPrice()));
                tvOriginPrice.setVisibility(GONE);
                tvOnSale.setText("5折起");
            } else {
                tvAuthor.setText("￥" + StringUtil.getString(item.getVideoVipPrice()));
                tvOnSale.setText("");
            }

        }
        // A paid course overrides every earlier price layout with the purchased label.
        if (item.getIsPay() == 1) {
            tvAuthor.setTextColor(APPUtil.getColor(mContext, R.color.main_color));
            tvAuthor.setText("已购买");
            tvAuthor.setVisibility(VISIBLE);
            tvOriginPrice.setVisibility(GONE);
            tvVipLogo.setVisibility(GONE);
            tvOnSale.setVisibility(GONE);
        }
        // This runs last, so isCharge 3 wins even over a paid course. The label depends only on
        // whether rewardFee is above zero.
        if (item.getIsCharge() == 3) {
            tvAuthor.setText(item.getRewardFee() > 0 ? "观看视频可获得奖励" : "免费");
            tvAuthor.setTextColor(APPUtil.getColor(mContext, R.color.main_color));
            tvOriginPrice.setVisibility(GONE);
            tvVipLogo.setVisibility(GONE);
            tvOnSale.setVisibility(GONE);
        }

        // The root tap reaches the listener set in the constructor.
        helper.addOnClickListener(R.id.item_study_root);

    }


}
