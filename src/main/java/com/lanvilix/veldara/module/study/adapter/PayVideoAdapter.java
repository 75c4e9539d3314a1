/*
 * Binds video courses into the item_study_video_pay row, showing cover, title, subheading, episode
 * count and a price area built from four views. The price area is decided by a run of checks on
 * getIsCharge, getIsPay and whether UserDataUtils holds member info. Each later check overwrites
 * what earlier ones set, so their order decides what shows. Taps on the row root reach the
 * constructor's listener, which opens the video course detail screen.
 */
package com.lanvilix.veldara.module.study.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.study.activity.VideoStudyDetailAliActivity;
import com.lanvilix.veldara.module.study.bean.VideoCourseInfo;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.StringUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import java.util.List;

public class PayVideoAdapter extends BaseAdapter<VideoCourseInfo, BaseViewHolder> {
    public PayVideoAdapter(@Nullable List<VideoCourseInfo> data) {
        super(R.layout.item_study_video_pay, data);
        setOnItemChildClickListener((adapter, view, position) -> {
            // Taps for which APPUtil.isDoubleClick returns true are ignored; the Activity cast
            // needs the adapter's context to be an Activity.
            if (APPUtil.isDoubleClick()){return;}
            VideoStudyDetailAliActivity.opan((Activity) mContext,(VideoCourseInfo) adapter.getItem(position));
        });
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, VideoCourseInfo videoCourseInfo) {

        ImageView ivCover = helper.getView(R.id.iv_thumb);
        // The placeholder is set before the null check, so even a null item clears a recycled
        // cover; a null item gets nothing else, and no click target is registered in this pass.
        ivCover.setImageResource(R.color.gray_white);
        if (videoCourseInfo == null) {
            return;
        }
        if (!TextUtils.isEmpty(videoCourseInfo.getThumb())) {
            APPUtil.onLoadUrlImage(mContext, ivCover, videoCourseInfo.getThumb());
        }
        helper.setText(R.id.tv_title, TextUtils.isEmpty(videoCourseInfo.getTitle()) ? "未知" : videoCourseInfo.getTitle());
        helper.setText(R.id.tv_content, videoCourseInfo.getSubheading());

        // Episode count text: a video count of 12 gives "共12集".
        helper.setText(R.id.tv_course_count,"共"+videoCourseInfo.getVideoCount()+"集");

        TextView tvFee = helper.getView(R.id.tv_author);
        // The fee view is made visible on every bind because the member branch for charge value 1
        // hides it, and a recycled row would otherwise stay hidden.
        tvFee.setVisibility(View.VISIBLE);

        TextView tvOrginPrice = helper.getView(R.id.tv_orgin_price);
        TextView tvVipLogo = helper.getView(R.id.tv_vip_logo);
        TextView tvOnSale = helper.getView(R.id.tv_on_sale);

        // Paint.setFlags replaces all flags with the strike-through alone, dropping anti-aliasing,
        // which is why the next line turns it back on.
        tvOrginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//加中间横线
        tvOrginPrice.getPaint().setAntiAlias(true);// 设置抗锯齿

        // Charge values 0 and 1 both start from the plain "免费" state. For value 1, non-members
        // then see the full price with the VIP logo and a "免费" tag, while members see the
        // crossed-out price with the same tag and no fee text.
        if (videoCourseInfo.getIsCharge() <=1) {//不收费
            tvFee.setTextColor(APPUtil.getColor(mContext, R.color.main_color));
            tvFee.setText("免费");
            tvOrginPrice.setVisibility(View.GONE);
            tvVipLogo.setVisibility(View.GONE);
            tvOnSale.setVisibility(View.GONE);
            if (videoCourseInfo.getIsCharge() == 1) {//免费是vip用户
                if (UserDataUtils.getInstance().getMemberInfo() == null) {//不是vip
                    tvFee.setVisibility(View.VISIBLE);
                    tvFee.setText("￥"+StringUtil.getString(videoCourseInfo.getVideoPrice()));

                    tvOrginPrice.setVisibility(View.GONE);
                    tvVipLogo.setVisibility(View.VISIBLE);
                    tvOnSale.setVisibility(View.VISIBLE);
                    tvOnSale.setText("免费");
                }else {//是vip
                    tvFee.setVisibility(View.GONE);
                    tvOrginPrice.setVisibility(View.VISIBLE);
                    tvOrginPrice.setText("￥"+StringUtil.getString(videoCourseInfo.getVideoPrice()));
                    tvVipLogo.setVisibility(View.VISIBLE);
                    tvOnSale.setVisibility(View.VISIBLE);
                    tvOnSale.setText("免费");
                }
            }
        }

        // For charge values above 1 that are not bought, members see the VIP price in red over the
        // crossed-out regular price with an empty tag. Non-members see the regular price in
        // text_color_666 with a "5折起" tag and no crossed-out price.
        if (videoCourseInfo.getIsCharge() >1  && videoCourseInfo.getIsPay() != 1) {//视频未购买 要收费
            StringBuffer sp = new StringBuffer("￥").append(StringUtil.getString(videoCourseInfo.getVideoPrice()));

            tvOrginPrice.setVisibility(View.VISIBLE);
            tvOrginPrice.setText(sp);
            tvVipLogo.setVisibility(View.VISIBLE);
            tvOnSale.setVisibility(View.VISIBLE);
            tvFee.setTextColor(APPUtil.getColor(mContext, R.color.red));
            if (UserDataUtils.getInstance().getMemberInfo() == null) {//不是vip
                tvFee.setTextColor(APPUtil.getColor(mContext, R.color.text_color_666));
                tvFee.setText("￥"+StringUtil.getString(videoCourseInfo.getVideoPrice()));

                tvOrginPrice.setVisibility(View.GONE);
                tvOnSale.setText("5折起");
            }else {//是vip
                tvFee.setText("￥"+StringUtil.getString(videoCourseInfo.getVideoVipPrice()));
                tvOnSale.setText("");
            }
        }

        // Runs after the price branches, so a bought course shows "已购买" and hides the price extras
        // unless the charge value is 3.
        if (videoCourseInfo.getIsPay() == 1) {//已购买
            tvFee.setTextColor(APPUtil.getColor(mContext, R.color.main_color));
            tvFee.setText("已购买");

            tvFee.setVisibility(View.VISIBLE);
            tvOrginPrice.setVisibility(View.GONE);
            tvVipLogo.setVisibility(View.GONE);
            tvOnSale.setVisibility(View.GONE);
        }

        // This is the last check, so charge value 3 wins even over a bought course: the fee reads
        // "观看视频可获得奖励" when getRewardFee is above 0 and "免费" otherwise, so a reward fee of 0 shows
        // "免费".
        if (videoCourseInfo.getIsCharge() == 3) {//免费看有奖励
            tvFee.setText(videoCourseInfo.getRewardFee()>0?"观看视频可获得奖励":"免费");
            tvFee.setTextColor(APPUtil.getColor(mContext, R.color.main_color));

            tvOrginPrice.setVisibility(View.GONE);
            tvVipLogo.setVisibility(View.GONE);
            tvOnSale.setVisibility(View.GONE);
        }

        helper.addOnClickListener(R.id.item_study_root);
    }
}
