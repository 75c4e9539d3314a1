/*
 * Binds each OrderInfo into one row of the order-grabbing list: a summary line, the start and end
 * addresses, and a grab button whose clicks go to the adapter's child-click handling. Which
 * summary a row shows depends on whether the order is appointed.
 */
package com.lanvilix.veldara.driver.working.adapter;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.user.taxi.bean.OrderInfo;
import com.lanvilix.veldara.utils.APPUtil;

import java.util.List;

public class RobOrderAdapter extends BaseAdapter<OrderInfo, BaseViewHolder> {

    public RobOrderAdapter(int layoutResId, List<OrderInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderInfo item) {
        String distance = item.getDistance();
        String message;
        // Any non-zero isAppoint counts as appointed, so the row shows the order label and the
        // begin time; otherwise the distance string fills the format.
        if (item.getIsAppoint() != 0) {
            message = mContext.getString(R.string.order).concat("  ").concat(APPUtil.getFormatTime("yyyy年MM月dd HH:mm", item.getBeginTime()));
        } else {
            message = String.format(APPUtil.getString(mContext, R.string.distance_between), distance);
        }
        helper.setText(R.id.tv_text, message);
        helper.setText(R.id.order_start_addr, item.getPlaceStart());
        helper.setText(R.id.order_end_addr, item.getPlaceEnd());
        helper.addOnClickListener(R.id.btn_rob);
    }
}
