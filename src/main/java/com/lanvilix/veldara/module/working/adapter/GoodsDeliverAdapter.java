/*
 * Shows one delivery record per row: the carrier label, tracking number, operator and time, each
 * after a fixed Chinese caption.
 */
package com.lanvilix.veldara.module.working.adapter;

import android.text.TextUtils;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.working.bean.DeliverGoodsResultBean;

import java.util.List;

public class GoodsDeliverAdapter extends BaseAdapter<DeliverGoodsResultBean.ListBean, BaseViewHolder> {

    public GoodsDeliverAdapter(List<DeliverGoodsResultBean.ListBean> data) {
        super(R.layout.item_goods_deliver ,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeliverGoodsResultBean.ListBean item) {
        // Shows getChineseCharacter when it is non-empty and falls back to getExpressName
        // otherwise; TextUtils.isEmpty treats null and "" the same way.
        helper.setText(R.id.tvTitle,TextUtils.isEmpty(item.getChineseCharacter())?item.getExpressName():item.getChineseCharacter());
        // Field values are concatenated as returned, so a null value appears as the text "null"
        // after the caption.
        helper.setText(R.id.tv_jine,"快递单号：" +item.getExpressNumber());
        helper.setText(R.id.tv_caozuo,"操作人："+item.getUserName());
        helper.setText(R.id.tv_data,"操作时间："+item.getCreateTime());
    }
}
