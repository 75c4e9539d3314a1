/*
 * Binds purchase order rows and registers five child-click views, leaving the host's listener to
 * decide what each tap does. Which buttons show depends on approveStatus, which is compared as a
 * string, and orderStatus, which is compared as a number.
 */
package com.lanvilix.veldara.module.working.adapter;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.my.bean.OrderBean;
import com.lanvilix.veldara.utils.StringUtil;

import java.util.List;

/**
 * Purchase order rows. Pay shows for an approved order awaiting payment, receive for a shipped
 * one; a rejected order offers "编辑" (back into the purchase form), others "详情".
 */
public class PurchaseHistoryAdapter extends BaseAdapter<OrderBean, BaseViewHolder> {

    public PurchaseHistoryAdapter(List<OrderBean> data) {
        super(R.layout.item_purchase_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean item) {
        boolean approved = "1".equals(item.getApproveStatus());
        helper.setText(R.id.tv_order_num, item.getId());
        helper.setText(R.id.tv_order_state, item.getOrderStatusStr());
        helper.setText(R.id.tv_supplier, item.getSupplierOrgName());
        helper.setText(R.id.tv_time, item.getCreateTime());
        helper.setText(R.id.tv_money, "￥" + StringUtil.getString(item.getTotalMoney()));
        // setGone shows the view when the condition holds. approveStatus "1" shows pay with
        // orderStatus 0 and receive with 4, so an order that is not approved never shows either
        // button.
        helper.setGone(R.id.tv_pay, approved && item.getOrderStatus() == 0);
        helper.setGone(R.id.tv_shouhuo, approved && item.getOrderStatus() == 4);
        // The same view id carries both labels, so the host has to read approveStatus to tell an
        // edit tap from a details tap.
        helper.setText(R.id.tv_cexiao, "2".equals(item.getApproveStatus()) ? "编辑" : "详情");
        helper.addOnClickListener(R.id.ll_root);
        helper.addOnClickListener(R.id.tv_caozuo);
        helper.addOnClickListener(R.id.tv_pay);
        helper.addOnClickListener(R.id.tv_cexiao);
        helper.addOnClickListener(R.id.tv_shouhuo);
    }
}
