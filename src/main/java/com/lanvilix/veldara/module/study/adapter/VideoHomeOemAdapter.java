/*
 * Binds video course cards for a home list, with a thumbnail, title, episode count and a price
 * area built from four text views. The price area follows successive checks on isCharge, isPay and
 * whether member info exists. Later blocks overwrite earlier ones, so a paid course always ends
 * with the purchased label. Tapping the card root, registered as a child click, opens the detail
 * screen for that course.
 */
package com.lanvilix.veldara.module.study.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.study.activity.VideoStudyDetailAliActivity;
import com.lanvilix.veldara.module.study.bean.VideoCourseInfo;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import java.util.List;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

public class VideoHomeOemAdapter extends BaseAdapter<VideoCourseInfo, BaseViewHolder> {

    public VideoHomeOemAdapter(List<VideoCourseInfo> data) {
        super(R.layout.item_study_video_home_oem, data);
        this.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // mContext is cast to Activity, so an Activity context is required; the position
                // comes from the child-click callback.
                VideoStudyDetailAliActivity.opan(((Activity) mContext), (VideoCourseInfo) adapter.getItem(position));
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoCourseInfo item) {
        // The plain-colour reset before loading keeps a recycled view from briefly showing another
        // course's image.
        ImageView ivThumb = helper.getView(R.id.iv_thumb);
        ivThumb.setImageResource(R.color.gray_white);
        if (item == null) {
            return;
        }
        if (!TextUtils.isEmpty(item.getThumb())) {
            APPUtil.onLoadUrlImage(mContext, ivThumb, item.getThumb());
        }else {
            // An empty thumb gets a different gray background, not the loading placeholder.
            ivThumb.setImageResource(R.color.gray_bg_t);
        }
        //设置文本
        helper.setText(R.id.tv_title, TextUtils.isEmpty(item.getTitle()) ? "未知" : item.getTitle());
        // A videoCount of 8 gives "共8集".
        helper.setText(R.id.tv_course_count, "共" + item.getVideoCount() + "集");
        StringBuffer stringBuffer;
        TextView tvAuthor = helper.getView(R.id.tv_author);
        tvAuthor.setVisibility(VISIBLE);
        TextView tvOriginPrice = helper.getView(R.id.tv_orgin_price);
        TextView tvVipLogo = helper.getView(R.id.tv_vip_logo);
        TextView tvOnSale = helper.getView(R.id.tv_on_sale);
        // setFlags leaves strike-through as the only flag, and anti-aliasing is set again right
        // after.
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
                    tvAuthor.setVisibility(GONE);
                    tvOriginPrice.setVisibility(VISIBLE);
                    tvOriginPrice.setText("￥" + String.valueOf(item.getVideoPrice()));
                    tvVipLogo.setVisibility(VISIBLE);
                    tvOnSale.setVisibility(VISIBLE);
                    tvOnSale.setText("免费");
                }
            }
        }
        // This covers isCharge above 1 when not paid. The struck original price drops a zero
        // fraction, so 50.0 shows "￥50". The author text is red for both members and non-members.
        if (item.getIsCharge() > 1 && item.getIsPay() != 1) {//知识付费并且未购买
            stringBuffer = new StringBuffer("￥"
                    + (item.getVideoPrice() % 1 == 0 ? String.valueOf((int) item.getVideoPrice()) : String.valueOf(item.getVideoPrice())));
            tvOriginPrice.setVisibility(VISIBLE);
            tvOriginPrice.setText(stringBuffer);
            tvVipLogo.setVisibility(VISIBLE);
            tvOnSale.setVisibility(VISIBLE);
            tvAuthor.setTextColor(APPUtil.getColor(mContext, R.color.red));
            if (UserDataUtils.getInstance().getMemberInfo() == null) {
                // A non-member sees half the video price passed to APPUtil.formatDouble with two
                // places, so 99 becomes 49.5 before formatting.
                tvAuthor.setText("￥" + String.valueOf(APPUtil.formatDouble(item.getVideoPrice() / 2, 2)));
                tvOnSale.setText("5折起");
            } else {
                // The VIP price uses the same whole-number rule, so 20.0 shows "￥20" and 19.5
                // stays "￥19.5".
                stringBuffer = new StringBuffer("￥"
                        + (item.getVideoVipPrice() % 1 == 0 ? String.valueOf((int) item.getVideoVipPrice()) : String.valueOf(item.getVideoVipPrice())));
                tvAuthor.setText(stringBuffer.toString());
                tvOnSale.setText("");
            }

        }
        // This runs last, so a paid course shows the purchased label whatever isCharge says, and
        // the author view is made visible again.
        if (item.getIsPay() == 1) {
            tvAuthor.setTextColor(APPUtil.getColor(mContext, R.color.main_color));
            tvAuthor.setText("已购买");
            tvAuthor.setVisibility(VISIBLE);
            tvOriginPrice.setVisibility(GONE);
            tvVipLogo.setVisibility(GONE);
            tvOnSale.setVisibility(GONE);
        }

        // The root tap is delivered to the constructor's listener.
        helper.addOnClickListener(R.id.item_study_root);

    }
}
