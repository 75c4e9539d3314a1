/*
 * Binds each tracking event to one row of a vertical timeline. The first row gets main-colour
 * text, a 20dp marker and no line above it. Other rows get gray text and a 10dp marker. The last
 * row hides the line below, so the connecting line runs only between markers. A single-row list
 * hides both lines.
 */
package com.lanvilix.veldara.module.shop.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.shop.bean.LogisticsDeatilBean;
import com.lanvilix.veldara.utils.APPUtil;

import java.util.List;

/**
 * Function:物流信息list适配器
 */

public class LogisticsInfoAdapter extends BaseAdapter<LogisticsDeatilBean, BaseViewHolder> {


    public LogisticsInfoAdapter(List<LogisticsDeatilBean> data) {
        super(R.layout.item_shop_logistics_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LogisticsDeatilBean item) {
        // The adapter position drives both the first-row and last-row decisions below.
        int position = helper.getAdapterPosition();
        View vTopLine = helper.getView(R.id.v_line_top);
        View vBottomLine = helper.getView(R.id.v_line_buttom);
        View vRadio = helper.getView(R.id.v_radio);
        TextView vAddress = (TextView) helper.getView(R.id.tv_address);

        // Recycled rows keep earlier visibility, so both lines are reset here before the branches
        // hide one.
        vTopLine.setVisibility(View.VISIBLE);
        vBottomLine.setVisibility(View.VISIBLE);

        TextView tv_time_month = (TextView) helper.getView(R.id.tv_time_month);
        TextView tv_time_year = (TextView) helper.getView(R.id.tv_time_year);

        if (position == 0) {
            //置顶行
            vTopLine.setVisibility(View.INVISIBLE);
            vAddress.setTextColor(APPUtil.getColor(mContext, R.color.text_color_main));
            tv_time_month.setTextColor(APPUtil.getColor(mContext, R.color.text_color_main));
            tv_time_year.setTextColor(APPUtil.getColor(mContext, R.color.text_color_main));
            vRadio.setBackgroundResource(R.drawable.ic_purchase_quan);
            // The marker is resized in code because the same view alternates between the first-row
            // and regular sizes as rows are recycled.
            ViewGroup.LayoutParams layoutParams = vRadio.getLayoutParams();
            layoutParams.width = APPUtil.dip2px(mContext, 20);
            layoutParams.height = APPUtil.dip2px(mContext, 20);
            vRadio.setLayoutParams(layoutParams);
        } else {
            vAddress.setTextColor(APPUtil.getColor(mContext, R.color.text_color_333));
            tv_time_month.setTextColor(APPUtil.getColor(mContext, R.color.text_color_666));
            tv_time_year.setTextColor(APPUtil.getColor(mContext, R.color.text_color_999));
            vTopLine.setVisibility(View.VISIBLE);
            vRadio.setBackgroundResource(R.drawable.radio_light);
            ViewGroup.LayoutParams layoutParams = vRadio.getLayoutParams();
            layoutParams.width = APPUtil.dip2px(mContext, 10);
            layoutParams.height = APPUtil.dip2px(mContext, 10);
            vRadio.setLayoutParams(layoutParams);
        }

        //最后一行
        if (position == mData.size() - 1) {
            vBottomLine.setVisibility(View.INVISIBLE);
        } else {
            vBottomLine.setVisibility(View.VISIBLE);
        }

        // The address text is shown as received, with no placeholder for an empty value.
        String address = item.getAcceptStationContext();
        String time = item.getAcceptTimeTime();
        helper.setText(R.id.tv_address, address);
        // The time is split at index 10, e.g. "2020-01-02 13:45:00" gives "2020-01-02" and "
        // 13:45"; the end index is capped at the string length, since the length check above only
        // guarantees the date half.
        if (!TextUtils.isEmpty(time) && time.length() > 10) {
            tv_time_month.setText(time.substring(10, Math.min(16, time.length())));
            tv_time_year.setText(time.substring(0, 10));
        } else {
            // Null, empty or short values fall here; for example "2020-01-02" has length 10, fails
            // the > 10 test and shows the unknown-time placeholder with a blank date.
            tv_time_month.setText("未知时间");
            tv_time_year.setText("");
        }
    }
}
