/*
 * Binds each CouponInfo to a row, showing its coupon sum and a validity line built as "有效期："
 * followed by the formatted begin time, "-" and the formatted end time.
 */
package com.lanvilix.veldara.user.wallet.adapter;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.user.wallet.bean.CouponInfo;
import com.lanvilix.veldara.utils.APPUtil;

import java.util.List;

/**
 * 钱包优惠券
 */
public class CouponAdapter extends BaseAdapter<CouponInfo, BaseViewHolder> {

    public CouponAdapter(int layoutResId, List<CouponInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponInfo item) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("有效期：");
        stringBuilder.append(APPUtil.formatLongStringTime(item.getBeginTime()));
        stringBuilder.append("-");
        stringBuilder.append(APPUtil.formatLongStringTime(item.getEndTime()));

        helper.setText(R.id.balance, item.getCouponSum());

        // The builder is passed directly as the text for the validity field.
        helper.setText(R.id.coupons_date, stringBuilder);
    }
}
