/*
 * Fills each trip-order row with the car type, a status line, the last-modified time and the start
 * and end places. For finished trips the status line also carries the fare. The fare's sign and
 * source field depend on the current user's identity type, read from the UserDataUtils singleton.
 */
package com.lanvilix.veldara.user.setting.adapter;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.user.taxi.bean.OrderInfo;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import java.util.List;

public class TravelAdapter extends BaseAdapter<OrderInfo, BaseViewHolder> {
    public TravelAdapter(int layoutResId, List<OrderInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderInfo item) {
        // Type 1 shows the fast-car label; every other value, including unknown ones, shows the
        // private-car label.
        helper.setText(R.id.car_type, APPUtil.getString(mContext, item.getType() == 1 ? R.string.fast_car : R.string.private_car));
        StringBuilder builder = new StringBuilder();
        // Statuses 0, 5 and 6 share the closed label, and 2 and 3 share the traveling label.
        // Status 4 and any status outside 0 to 9 leave the builder empty, so the row shows a blank
        // status.
        switch (item.getStatus()) {
            case 0:
                builder.append(APPUtil.getString(mContext, R.string.closed));
                break;
            case 1:
                builder.append(APPUtil.getString(mContext, R.string.wait_accept));
                break;
            case 2:
            case 3:
                builder.append(APPUtil.getString(mContext, R.string.traveling));
                break;
            case 4:
                break;
            case 5:
                builder.append(APPUtil.getString(mContext, R.string.closed));
                break;
            case 6:
                builder.append(APPUtil.getString(mContext, R.string.closed));
                break;
            // Statuses 7 and 8 append the fare in parentheses after the finished label.
            case 7:
            case 8:
                builder.append(APPUtil.getString(mContext, R.string.finished));
                builder.append("(");
                // Identity type 1 shows the user's order price as a charge, such as "(-" + price +
                // ")". Any other identity shows the driver's order price as income, "(+" + price +
                // ")".
                if (UserDataUtils.getInstance().getIdentityType() == 1) {
                    builder.append("-");
                    builder.append(item.getOrderPriceUser()+")");
                }else {
                    builder.append("+");
                    builder.append(item.getOrderPriceDriver()+")");
                }

                break;
            case 9:
                builder.append(APPUtil.getString(mContext, R.string.wait_confirm_order));
                break;
        }
        helper.setText(R.id.state_fee,builder.toString());
        // Pattern gives month, day and 24-hour time without a year; getModifyTime is passed
        // through to APPUtil unchanged.
        helper.setText(R.id.order_finished_time,APPUtil.getFormatTime("MM月dd HH:mm",item.getModifyTime()));
        helper.setText(R.id.order_start_addr,item.getPlaceStart());
        helper.setText(R.id.order_end_addr,item.getPlaceEnd());
    }
}
