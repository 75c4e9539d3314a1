/*
 * Binds each coupon row from the nested coupon object: the amount, the spending threshold or "no
 * threshold" text, the name, the expiry and a tick image. The tick is taken from the coupon's own
 * select flag, so the caller changes the selection by setting that flag and refreshing.
 */
package com.lanvilix.veldara.module.my.adapter;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.my.bean.CouponBean;
import com.lanvilix.veldara.utils.StringUtil;

import java.util.List;

/**
 * Coupons usable on a purchase order; the selected one is ticked.
 */
public class CouponsAdapter extends BaseAdapter<CouponBean, BaseViewHolder> {

    public CouponsAdapter(int layoutResId, List<CouponBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponBean item) {
        CouponBean.TcouponBean coupon = item.getTcoupon();
        // A row whose nested coupon is null sets no fields at all.
        if (coupon == null) {
            return;
        }
        helper.setText(R.id.tv_coupon_money, "￥" + StringUtil.getString(coupon.getAmount()));
        helper.setText(R.id.tv_use, coupon.getLowestConsumption() > 0 ? "满" + StringUtil.getString(coupon.getLowestConsumption()) + "可用" : "无门槛");
        helper.setText(R.id.tv_name, coupon.getName());
        String finishTime = item.getFinishTime();
        // A null finish time shows empty text. A longer value is cut to its first ten characters,
        // and a shorter one is shown whole.
        helper.setText(R.id.tv_validity_data, finishTime == null ? "" : "有效期至" + (finishTime.length() > 10 ? finishTime.substring(0, 10) : finishTime));
        helper.setImageResource(R.id.iv_chose, coupon.isSelect() ? R.drawable.select_pay : R.drawable.un_select_pay);
    }
}
