/*
 * Holds an order row whose goods appear as cover thumbnails in a nested adapter. setOrderData
 * keeps the order and loads its detail list into that adapter. The adapter draws at most four
 * thumbnails, even when the order has more goods. getTAdapter exposes the nested adapter so the
 * caller can attach it to a list view.
 */
package com.lanvilix.veldara.module.medstore.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.medstore.bean.MedStoreOrderResultBean;
import com.lanvilix.veldara.utils.APPUtil;

import java.util.ArrayList;

public class OrderListViewHolder extends BaseViewHolder {
    BaseAdapter mChildAdapter;
    MedStoreOrderResultBean.OrdersBean mOrdersBean;

    public OrderListViewHolder(View itemLinear) {
        super(itemLinear);
        mChildAdapter = new BaseAdapter<MedStoreOrderResultBean.OrdersBean.DetailOrdersBean, BaseViewHolder>(R.layout.item_store_order_child, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, MedStoreOrderResultBean.OrdersBean.DetailOrdersBean item) {
                ImageView iv_thumb = (ImageView) helper.getView(R.id.iv_thumb);
                // Without a cover, the Glide request is cleared and the drawable removed, so a
                // recycled thumbnail does not show an earlier item's picture.
                if (!TextUtils.isEmpty(item.getGoodsCover())) {
                    APPUtil.onLoadUrlImage(iv_thumb, item.getGoodsCover());
                } else {
                    Glide.with(mContext).clear(iv_thumb);
                    iv_thumb.setImageDrawable(null);
                }
                helper.addOnClickListener(R.id.ll_item_root);
            }

            @Override
            public int getItemCount() {
                // The cap limits what the view draws, not the data: with six goods, getData still
                // holds six, but only the first four rows are bound.
                if (mData.size() > 4) {//一行先展示4个商品
                    return 4;
                }
                return super.getItemCount();
            }
        };

        mChildAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        break;
                }
            }
        });
    }

    public void setOrderData(MedStoreOrderResultBean.OrdersBean ordersBean) {
        this.mOrdersBean = ordersBean;
        // The detail list is read straight away, so the order passed in must not be null.
        mChildAdapter.setNewData(ordersBean.getDetailOrders());
    }


    public BaseAdapter getTAdapter() {
        return this.mChildAdapter;
    }
}
