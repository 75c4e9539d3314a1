/*
 * Binds each refund order to a row of item_purchase_refund, showing the order id, status text,
 * supplier, creation time and an amount line. Refund status 4 counts as refunded: it sets both the
 * status colour and the suffix on the amount. Clicks on the row root are registered as child
 * clicks, so the host decides what a tap does.
 */
package com.lanvilix.veldara.module.working.adapter;

import androidx.core.content.ContextCompat;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.working.bean.RefundOrderResultBean;
import com.lanvilix.veldara.utils.StringUtil;

import java.util.List;

public class PurchaseRefundAdapter extends BaseAdapter<RefundOrderResultBean.ListBean, BaseViewHolder> {
    public PurchaseRefundAdapter(List<RefundOrderResultBean.ListBean> data) {
        super(R.layout.item_purchase_refund,data);
    }
    @Override
    protected void convert(BaseViewHolder helper, RefundOrderResultBean.ListBean item) {
        helper.setText(R.id.tv_order_num,item.getOrderId());
        // Only status 4 gets the main text colour; every other code, including unknown ones, is
        // shown in red.
        if (item.getRefundStatus() == 4){//已退款
            helper.setTextColor(R.id.tv_order_state,ContextCompat.getColor(mContext, R.color.text_color_main));
        }else {
            helper.setTextColor(R.id.tv_order_state,ContextCompat.getColor(mContext, R.color.red));
        }
        helper.setText(R.id.tv_order_state,item.getAppShowState());
        helper.setText(R.id.tv_supplier,item.getReceiveOrgName());
        helper.setText(R.id.tv_refund_time,item.getCreateTime());
        // For status 4 the line reads "￥", then the string StringUtil.getString gives for the
        // total price, then "(已退款)"; any other status ends with "(未退款)".
        helper.setText(R.id.tv_refund_money,String.format("￥%s(%s)",
                StringUtil.getString(item.getTotalPrice()),
                item.getRefundStatus() == 4 ?"已退款":"未退款"));
        helper.addOnClickListener(R.id.ll_root);
    }
}
