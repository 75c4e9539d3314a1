/*
 * Binds delivery rows with the order id, delivering org, express number and total money. The row
 * root, tv_caozuo and tv_shouhuo are registered for child clicks, which the host handles.
 */
package com.lanvilix.veldara.module.working.adapter;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.working.bean.DeliverGoodsResultBean;
import com.lanvilix.veldara.utils.StringUtil;

import java.util.List;

/**
 * Delivery rows of purchase orders; receiving is offered until the delivery is received
 * (orderStatus 5).
 */
public class PurchaseReceivingAdapter extends BaseAdapter<DeliverGoodsResultBean.ListBean, BaseViewHolder> {

    public PurchaseReceivingAdapter(List<DeliverGoodsResultBean.ListBean> data) {
        super(R.layout.item_purchase_receiving, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeliverGoodsResultBean.ListBean item) {
        helper.setText(R.id.tv_order_num, item.getOrderId());
        helper.setText(R.id.tv_supplier, item.getDeliveryOrgName());
        helper.setText(R.id.tv_express, item.getExpressNumber());
        helper.setText(R.id.tv_money, "￥" + StringUtil.getString(item.getTotalMoney()));
        // setGone takes a visible flag, so the receive button shows for every status except 5; for
        // example, status 4 shows it and status 5 hides it.
        helper.setGone(R.id.tv_shouhuo, item.getOrderStatus() != 5);
        helper.addOnClickListener(R.id.ll_root);
        helper.addOnClickListener(R.id.tv_caozuo);
        helper.addOnClickListener(R.id.tv_shouhuo);
    }
}
