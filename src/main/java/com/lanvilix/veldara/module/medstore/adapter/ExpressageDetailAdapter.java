/*
 * Renders a logistics trace as a vertical timeline with one row per LogisticsDeatilBean, where the
 * first row gets the highlighted style. convert resets the connector lines, styles the row by
 * position, splits the accept time into a date line and a clock line, and picks a status title and
 * icon by keyword matching on the station text. A transit row whose previous entry's text also
 * matches a transit keyword is collapsed to a smaller single line showing only its own text.
 */
package com.lanvilix.veldara.module.medstore.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.shop.bean.LogisticsDeatilBean;
import com.lanvilix.veldara.utils.APPUtil;

import java.util.List;

public class ExpressageDetailAdapter extends BaseAdapter<LogisticsDeatilBean, BaseViewHolder> {
    public ExpressageDetailAdapter(List<LogisticsDeatilBean> data) {
        super(R.layout.item_medstore_logistics_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LogisticsDeatilBean item) {
        // Position drives the styling: index 0 gets the highlighted colours and a hidden top line,
        // and the last index hides the bottom line, so the line runs only between dots.
        int postion = helper.getAdapterPosition();
        //还原
        View top = helper.getView(R.id.v_line_top);
        View bottom = helper.getView(R.id.v_line_buttom);
        View v_radio = helper.getView(R.id.v_radio);
        TextView content = (TextView) helper.getView(R.id.tv_content);
        TextView title = (TextView) helper.getView(R.id.tv_title);
        TextView time = helper.getView(R.id.tv_time);

        // Rows are recycled, so both lines are made visible first and then hidden by position;
        // without this reset a reused row could keep a hidden line.
        top.setVisibility(View.VISIBLE);
        bottom.setVisibility(View.VISIBLE);

        if (postion == 0) {
            time.setTextSize(13);
            time.setTextColor(APPUtil.getColor(mContext, R.color.text_color_333));
            top.setVisibility(View.INVISIBLE);
            content.setTextColor(APPUtil.getColor(mContext, R.color.text_color_333));
            title.setTextColor(APPUtil.getColor(mContext, R.color.text_color_333));
            v_radio.setBackgroundResource(R.drawable.radio_main_color);
        } else {
            time.setTextSize(12);
            time.setTextColor(APPUtil.getColor(mContext, R.color.text_color_999));
            content.setTextColor(APPUtil.getColor(mContext, R.color.text_color_999));
            title.setTextColor(APPUtil.getColor(mContext, R.color.text_color_999));
            top.setVisibility(View.VISIBLE);
            v_radio.setBackgroundResource(R.drawable.radio_light);
        }
        // In a one-entry list, position 0 is also the last position, so both the top and bottom
        // lines end up hidden.
        if (postion == mData.size() - 1) {
            bottom.setVisibility(View.INVISIBLE);
        } else {
            bottom.setVisibility(View.VISIBLE);
        }
        //时间									m d
        String acceptTimeTime2 = item.getAcceptTimeTime();
        // Expects a time string of at least 16 characters with fixed offsets: for a yyyy-MM-dd
        // HH:mm:ss layout, characters 5 to 9 give MM-dd and 11 to 15 give HH:mm, shown on two
        // lines.
        time.setText(acceptTimeTime2.substring(5, 10) + "\n" + acceptTimeTime2.substring(11, 16));
        helper.setText(R.id.tv_content, item.getAcceptStationContext());
        // Content is shown again on every bind because the collapse step at the end can leave it
        // GONE on a recycled row.
        helper.getView(R.id.tv_content).setVisibility(View.VISIBLE);
        ImageView ivState = helper.getView(R.id.iv_state);
        // The state icon starts hidden, and only some branches show it; the signed branch shows it
        // only on the first row.
        ivState.setVisibility(View.GONE);
        // Branch order decides the title and the first matching keyword wins. Text containing 已收件
        // is caught by the shipped branch before the transit branch's 已收 check can match it.
        String AcceptStationContext = item.getAcceptStationContext();
        title.setTextSize(15);

        //基本信息判断
        if (AcceptStationContext.contains("已签收")) {
            title.setText("已签收");
            if (postion == 0) {
                ivState.setVisibility(View.VISIBLE);
                ivState.setImageResource(R.drawable.wuliuxq_yiqianshou);
            }
        } else if (AcceptStationContext.contains("已送达")) {
            title.setText("已送达");
        } else if (AcceptStationContext.contains("派件")) {
            //派件中
            title.setText("派送中");
            ivState.setVisibility(View.VISIBLE);
            if (postion == 0) {//paiszhong
                ivState.setImageResource(R.drawable.wuliuxq_paiszhong);
            } else {//paisz
                ivState.setImageResource(R.drawable.wuliuxq_paisz);
            }
        } else if (AcceptStationContext.contains("及时领取")) {
            //待取件
            title.setText("待取件");
            ivState.setVisibility(View.VISIBLE);
            if (postion == 0) {//daiqjian
                ivState.setImageResource(R.drawable.wuliuxq_daiqjian);
            } else {//daiquj
                ivState.setImageResource(R.drawable.wuliuxq_daiquj);
            }
        } else if (AcceptStationContext.contains("已揽") || AcceptStationContext.contains("已收件")) {
            //已发货yifahuo
            title.setText("已发货");
            ivState.setVisibility(View.VISIBLE);
            if (postion == 0) {
                ivState.setImageResource(R.drawable.wuliuxq_yifahuo);
            } else {//yifahu
                ivState.setImageResource(R.drawable.wuliuxq_yifahu);
            }
        } else if (AcceptStationContext.contains("到达")
                || AcceptStationContext.contains("发往")
                || AcceptStationContext.contains("已发")
                || AcceptStationContext.contains("已收")
                || AcceptStationContext.contains("离开")) {
            //运输中
            title.setText("运输中");
            ivState.setVisibility(View.VISIBLE);
            if (postion == 0) {
                ivState.setImageResource(R.drawable.wuliuxq_yunszhong);
            } else {//yunsz
                ivState.setImageResource(R.drawable.wuliuxq_yunsz);
            }
        } else {
            // Text that matches no keyword becomes the title, and the content line is blanked so
            // the same text is not shown twice.
            title.setText(item.getAcceptStationContext());
            helper.setText(R.id.tv_content, "");
        }

        //上一条也是运输中时，只显示本条内容
        if (postion > 0) {
            LogisticsDeatilBean bean = mData.get(postion - 1);
            String state = title.getText().toString();

            if (state.equals("运输中")) {
                if (bean.getAcceptStationContext().contains("到达")
                        || bean.getAcceptStationContext().contains("发往")
                        || bean.getAcceptStationContext().contains("已发")
                        || bean.getAcceptStationContext().contains("已收")
                        || bean.getAcceptStationContext().contains("离开")) {
                    title.setTextSize(13);
                    title.setText(item.getAcceptStationContext());
                    helper.getView(R.id.tv_content).setVisibility(View.GONE);
                    ivState.setVisibility(View.GONE);
                }
            }

        }
    }
}
