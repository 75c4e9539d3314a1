/*
 * Draws logistics tracking entries as a vertical timeline in list order. The first entry has no
 * line above it and uses the main text color and the main-colored dot. Every other entry uses the
 * gray text and the light dot. The last entry has no line below it.
 */
package com.lanvilix.veldara.module.medstore.adapter;

import android.view.View;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.shop.bean.LogisticsDeatilBean;
import com.lanvilix.veldara.utils.APPUtil;

import java.util.List;

public class MedStoreLogisticsDetailAdapter extends BaseAdapter<LogisticsDeatilBean, BaseViewHolder> {

    public MedStoreLogisticsDetailAdapter(List<LogisticsDeatilBean> datas) {
        super(R.layout.item_medstore_logistics_detail, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, LogisticsDeatilBean item) {
        // Decorations come from the row's position in the list, not from the entry's own data.
        int postion = helper.getAdapterPosition();
        helper.getView(R.id.iv_state).setVisibility(View.GONE);
        View v_line_top = helper.getView(R.id.v_line_top);
        TextView tv_content = (TextView) helper.getView(R.id.tv_content);
        // Each bind hides the state icon and clears the content text, so a recycled row shows
        // nothing left over from an earlier entry.
        tv_content.setText("");
        View v_line_buttom = helper.getView(R.id.v_line_buttom);
        View v_radio = helper.getView(R.id.v_radio);
        TextView tv_address = helper.getView(R.id.tv_address);

        v_line_top.setVisibility(View.VISIBLE);
        v_line_buttom.setVisibility(View.VISIBLE);
        if (postion == 0) {
            v_line_top.setVisibility(View.INVISIBLE);
            tv_address.setTextColor(APPUtil.getColor(mContext, R.color.main_color));
            v_radio.setBackgroundResource(R.drawable.radio_main_color);
        } else {
            tv_address.setTextColor(APPUtil.getColor(mContext, R.color.text_color_888));
            v_line_top.setVisibility(View.VISIBLE);
            v_radio.setBackgroundResource(R.drawable.radio_light);
        }
        // With a single entry both lines end up invisible, because position 0 is also the last
        // position; INVISIBLE still keeps each line's space in the layout.
        if (postion == mData.size() - 1) {
            v_line_buttom.setVisibility(View.INVISIBLE);
        } else {
            v_line_buttom.setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.tv_address, item.getAcceptStationContext());
        helper.setText(R.id.tv_time, item.getAcceptTimeTime());

    }
}
