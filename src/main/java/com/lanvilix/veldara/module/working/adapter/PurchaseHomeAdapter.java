/*
 * Binds one manufacturer card per row: the name, the counts prefixed with 在售 and 发货, and the logo
 * loaded into iv_thumb through GlideUtils. The caller passes in the layout, so it must contain all
 * four of these view ids.
 */
package com.lanvilix.veldara.module.working.adapter;

import android.widget.ImageView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.working.bean.PurchaseHomeBean;
import com.lanvilix.veldara.utils.glideHelper.GlideUtils;

import java.util.List;

/**
 * Manufacturer cards of the purchase home: logo, name and counts of listed and shipped goods.
 */
public class PurchaseHomeAdapter extends BaseAdapter<PurchaseHomeBean, BaseViewHolder> {

    public PurchaseHomeAdapter(int layoutResId, List<PurchaseHomeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PurchaseHomeBean item) {
        helper.setText(R.id.tv_name, item.getManufacturer());
        helper.setText(R.id.tv_shelves_count, "在售 " + item.getShelvesCount());
        helper.setText(R.id.tv_deliver_count, "发货 " + item.getDeliverCount());
        GlideUtils.onLoadImg((ImageView) helper.getView(R.id.iv_thumb), item.getOrg_imags());
    }
}
