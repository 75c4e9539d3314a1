/*
 * Holds an order row's gift list through its own nested adapter, showing each gift's name with a
 * gift prefix and its quantity. Tapping any gift opens the image viewer over the covers of every
 * gift in the list, starting at the tapped one. setGiftData replaces the list, and getTAdapter
 * exposes the nested adapter to whoever attaches it to a list view.
 */
package com.lanvilix.veldara.module.medstore.adapter;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.medstore.bean.MedStoreOrderResultBean;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.activity.ImageActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderGifViewHolder extends BaseViewHolder {
    BaseAdapter mChildAdapter;

    public OrderGifViewHolder(View itemLinear) {
        super(itemLinear);
        mChildAdapter = new BaseAdapter<MedStoreOrderResultBean.OrdersBean.DetailOrdersBean.GiftDetailOrdersBean, BaseViewHolder>(R.layout.item_medstore_order_detail_gift, new ArrayList<>()) {

            @Override
            protected void convert(BaseViewHolder helper, MedStoreOrderResultBean.OrdersBean.DetailOrdersBean.GiftDetailOrdersBean item) {
                helper.setText(R.id.tv_gif_name, "[赠品] " + item.getGoodsName());
                helper.setText(R.id.tv_gif_num, "x" + item.getNum());
                helper.addOnClickListener(R.id.item_root);
            }
        };
        mChildAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores taps that APPUtil.isDoubleClick flags, so a single double tap does not
                // start the viewer twice.
                if (APPUtil.isDoubleClick()) {
                    return;
                }
                // Covers are collected in data order, so the clicked position points at the same
                // gift in the image list. For example, tapping the second of three gifts passes
                // position 1 along with three URLs. A gift without a cover still adds its value,
                // which keeps that alignment.
                ArrayList<String> imgs = new ArrayList<>();
                List<MedStoreOrderResultBean.OrdersBean.DetailOrdersBean.GiftDetailOrdersBean> imageViews = mChildAdapter.getData();
                for (int i = 0; i < imageViews.size(); i++) {
                    imgs.add(imageViews.get(i).getGoodsCover());
                }
                ((Activity) itemView.getContext()).startActivity(ImageActivity.getIntent(itemView.getContext(), imgs, 1, position));
            }
        });
    }


    public BaseAdapter getTAdapter() {
        return this.mChildAdapter;
    }

    /**
     * Replaces the whole gift list and refreshes the nested adapter.
     */
    public void setGiftData(List<MedStoreOrderResultBean.OrdersBean.DetailOrdersBean.GiftDetailOrdersBean> detailOrdersBeans) {
        mChildAdapter.setNewData(detailOrdersBeans);
    }
}
