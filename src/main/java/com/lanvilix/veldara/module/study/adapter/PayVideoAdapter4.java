/*
 * Binds video-course rows for a paid-course list and opens the course detail screen when a row is
 * tapped. convert resets the shared price views on every bind, because rows are recycled. It then
 * sets them from three fields in turn: getIsCharge picks free, member-free or paid, getMemberInfo
 * picks the logged-in or guest wording, and getIsPay == 1 overrides both with a purchased label.
 * The constructor's child-click listener only fires because convert registers item_study_root as a
 * clickable child.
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

/**
 * 视频学习-默认列表
 * 小标题加价栏
 */
public class PayVideoAdapter4 extends BaseAdapter<VideoCourseInfo, BaseViewHolder> {
    /**
     * Child clicks from any registered view open VideoStudyDetailAliActivity.opan with the item at
     * the clicked position; mContext is cast to Activity, so the list must be hosted in an
     * Activity.
     */
    public PayVideoAdapter4(List<VideoCourseInfo> data) {
        super(R.layout.item_study_video_pay4, data);
        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                VideoStudyDetailAliActivity.opan((Activity) mContext, (VideoCourseInfo)adapter.getItem(position));
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoCourseInfo item) {
        //封面显示
        ImageView iv_thumb = helper.getView(R.id.iv_thumb);
        // The placeholder is set before the null check so a recycled row never keeps the previous
        // course's cover, even when the item is null and the rest of the row is left as it was.
        iv_thumb.setImageResource(R.color.gray_white);
        if (null == item) return;
        if (!TextUtils.isEmpty(item.getThumb())) {
            APPUtil.onLoadUrlImage(mContext, iv_thumb, item.getThumb());
        }
        //标题显示
        helper.setText(R.id.tv_title, TextUtils.isEmpty(item.getTitle()) ? "未知" : item.getTitle());
        //副标题显示
        helper.setText(R.id.tv_content, item.getSubheading());
        //显示集数
        helper.setText(R.id.tv_course_count, "共" + item.getVideoCount() + "集");
        //免费和付费取值判断
        TextView tv_author = helper.getView(R.id.tv_author);
        // Every price view's visibility is reassigned in the branches below because a recycled
        // holder may carry the state of a differently priced course.
        tv_author.setVisibility(View.VISIBLE);
        TextView tv_orgin_price = helper.getView(R.id.tv_orgin_price);
        TextView tv_vip_logo = helper.getView(R.id.tv_vip_logo);
        TextView tv_on_sale = helper.getView(R.id.tv_on_sale);
        //设置中划线
        tv_orgin_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        //设置抗锯齿
        tv_orgin_price.getPaint().setAntiAlias(true);
        // Values 0 and 1 share the free styling; value 1 then layers the member-only presentation
        // over it.
        if (item.getIsCharge() <= 1) {
            tv_author.setTextColor(APPUtil.getColor(mContext, R.color.main_color));
            tv_author.setText("免费");
            tv_orgin_price.setVisibility(View.GONE);
            tv_vip_logo.setVisibility(View.GONE);
            tv_on_sale.setVisibility(View.GONE);
            if (item.getIsCharge() == 1) {
                // Without member info, the price goes in tv_author and the sale tag reads 免费. This
                // pairs the price with a note that the course is free for VIP members.
                if (UserDataUtils.getInstance().getMemberInfo() == null) {
                    tv_author.setVisibility(View.VISIBLE);
                    tv_author.setText("￥"+String.valueOf(item.getVideoPrice()));
                    tv_orgin_price.setVisibility(View.GONE);
                    tv_vip_logo.setVisibility(View.VISIBLE);
                    tv_on_sale.setVisibility(View.VISIBLE);
                    tv_on_sale.setText("免费");
                } else {
                    // With member info, the price moves to the struck-through tv_orgin_price and
                    // tv_author is hidden, so only the crossed-out price and the 免费 tag show.
                    tv_author.setVisibility(View.GONE);
                    tv_orgin_price.setVisibility(View.VISIBLE);
                    tv_orgin_price.setText("￥"+String.valueOf(item.getVideoPrice()));
                    tv_vip_logo.setVisibility(View.VISIBLE);
                    tv_on_sale.setVisibility(View.VISIBLE);
                    tv_on_sale.setText("免费");
                }
            }
        }
        // Paid courses already bought skip this block entirely; the getIsPay check after it
        // supplies their display.
        if (item.getIsCharge() > 1) {
            if (item.getIsPay() != 1) {
                StringBuffer marketPrice = new StringBuffer("￥");
                // Whole prices drop the decimal: 99.0 passes % 1 == 0 and prints as ￥99 via the
                // int cast, while 99.5 prints as ￥99.5.
                marketPrice.append(item.getVideoPrice()%1 == 0 ? String.valueOf((int)item.getVideoPrice()) : String.valueOf(item.getVideoPrice()));
                tv_orgin_price.setVisibility(View.VISIBLE);
                tv_orgin_price.setText(marketPrice);
                tv_vip_logo.setVisibility(View.VISIBLE);
                tv_on_sale.setVisibility(View.VISIBLE);
                tv_author.setTextColor(APPUtil.getColor(mContext, R.color.red));
                if (UserDataUtils.getInstance().getMemberInfo() == null) {
                    // Guests see half the list price, rounded by APPUtil.formatDouble to two
                    // places (for example 99.5 / 2 = 49.75), with a 5折起 tag.
                    tv_author.setText("￥"+String.valueOf(APPUtil.formatDouble(item.getVideoPrice()/2, 2)));
                    tv_on_sale.setText("5折起");
                } else {
                    tv_author.setText("￥"+ (item.getVideoVipPrice()%1 == 0 ? String.valueOf((int)item.getVideoVipPrice()) : String.valueOf(item.getVideoVipPrice())));
                    tv_on_sale.setText("");
                }
            }
        }
        // Runs last so a purchased course shows 已购买 whatever the charge type, hiding every price
        // element the branches above may have shown.
        if (item.getIsPay() == 1) {
            tv_author.setTextColor(APPUtil.getColor(mContext, R.color.main_color));
            tv_author.setText("已购买");
            tv_author.setVisibility(View.VISIBLE);
            tv_orgin_price.setVisibility(View.GONE);
            tv_vip_logo.setVisibility(View.GONE);
            tv_on_sale.setVisibility(View.GONE);
        }
        // Registers the row root as a child-click view; this is what routes a tap to the
        // constructor's listener.
        helper.addOnClickListener(R.id.item_study_root);
    }
}
