/*
 * Holds an order list row whose goods are drawn by a nested adapter, each with cover, name,
 * purchase price and quantity. A per-goods comment button appears only while the order awaits
 * reviews and that goods has no review yet. Tapping a goods row opens the detail screen for the
 * whole order, and tapping the comment button opens the review screen for that goods. The nested
 * convert reads the order stored by setOrderData, so the order must be set before its goods are
 * bound.
 */
package com.lanvilix.veldara.module.medstore.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.medstore.activity.MedStoreMedEvaluateActivity;
import com.lanvilix.veldara.module.medstore.activity.MedStoreOrderDetailAcitivity;
import com.lanvilix.veldara.module.medstore.bean.MedStoreOrderListResultBean;
import com.lanvilix.veldara.utils.APPUtil;

import java.util.ArrayList;

public class StoreOrderViewHolder extends BaseViewHolder {
    BaseAdapter mOrderGoodsListAdapter;
    /**
     * Shared by the nested adapter's bindings and its click listener; it is always the order last
     * passed to setOrderData.
     */
    MedStoreOrderListResultBean.ListBean mOrderResultBean;

    public StoreOrderViewHolder(View itemLinear) {
        super(itemLinear);
        mOrderGoodsListAdapter = new BaseAdapter<MedStoreOrderListResultBean.ListBean.DetailOrdersBean, BaseViewHolder>(R.layout.item_medstore_order_goods, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, MedStoreOrderListResultBean.ListBean.DetailOrdersBean item) {
                if (!TextUtils.isEmpty(item.getGoodsCover())) {
                    APPUtil.onLoadUrlImage((ImageView) helper.getView(R.id.iv_thumb), item.getGoodsCover());
                } else {
                    // Clearing the pending Glide load and the drawable stops a recycled goods row
                    // from showing a previous cover.
                    Glide.with(mContext).clear((ImageView) helper.getView(R.id.iv_thumb));
                    ((ImageView) helper.getView(R.id.iv_thumb)).setImageDrawable(null);
                }
                helper.setText(R.id.tv_title, item.getGoodsName());
                // The category text is emptied on every bind.
                helper.setText(R.id.tv_lei, "");
                helper.setText(R.id.tv_price, "￥ " + item.getPurchasePrice()+"");
                helper.setText(R.id.tv_num, "x " + item.getNum()+"");
                // The button starts hidden on each bind, so a recycled row never keeps a button
                // left from another goods or order state.
                helper.getView(R.id.tv_comment).setVisibility(View.GONE);

                // Both checks must pass: the order's state is UN_COMMENT and this goods has no
                // comment. For example, in an order of three goods where one was already reviewed,
                // only the other two show the button.
                if ("UN_COMMENT".equals(mOrderResultBean.getCompositiveState())) { //待评价状态
                    if (!item.isComment()) {//假如没有评价
                        helper.getView(R.id.tv_comment).setVisibility(View.VISIBLE);
                    }
                }
                // The button is registered even while hidden, but a GONE view receives no taps, so
                // only visible buttons reach the review branch.
                helper.addOnClickListener(R.id.tv_comment);
                helper.addOnClickListener(R.id.item_goods_root);
            }
        };

        mOrderGoodsListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped goods is read before the switch, though only the comment branch uses
                // it.
                MedStoreOrderListResultBean.ListBean.DetailOrdersBean detailOrdersBean =
                        (MedStoreOrderListResultBean.ListBean.DetailOrdersBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.item_goods_root:
                        // Passes the whole order rather than the tapped goods, so every goods row
                        // in one order opens the same detail screen.
                        MedStoreOrderDetailAcitivity.open((Activity) view.getContext(), mOrderResultBean);
                        break;
                    case R.id.tv_comment:
                        // Sends the goods' detail id as a string plus its goods id, with zero as
                        // the first argument.
                        MedStoreMedEvaluateActivity.open(0, (Activity) view.getContext()
                                , detailOrdersBean.getId() + "", detailOrdersBean.getGoodsId());

                        break;
                }
            }
        });
    }

    public void setOrderData(MedStoreOrderListResultBean.ListBean ordersBean) {
        this.mOrderResultBean = ordersBean;
        // The order is assigned before setNewData so that bindings triggered by the refresh see
        // this order's state.
        mOrderGoodsListAdapter.setNewData(ordersBean.getDetailOrders());
    }


    public BaseAdapter getTAdapter() {
        return this.mOrderGoodsListAdapter;
    }
}
