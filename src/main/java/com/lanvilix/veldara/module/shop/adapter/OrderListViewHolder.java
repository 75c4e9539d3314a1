/*
 * Holds one order in the order list and owns a nested adapter that draws that order's goods rows.
 * setOrderData must be called before setData triggers binding, because convert and the click
 * listener both read mOrderResultBean. Each goods row decides refund-button visibility and status
 * text through ordered checks: order status, the 13-day delivery window, points payment, the
 * item's refund status, and finally a completed order. Later checks override earlier ones. Child
 * clicks open order detail, refund type selection or refund progress.
 */
package com.lanvilix.veldara.module.shop.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.shop.activity.SelectRefundTypeActivity;
import com.lanvilix.veldara.module.shop.activity.ShopOrderDetailAcitivity;
import com.lanvilix.veldara.module.shop.activity.ShopOrderRefundStatusActivity;
import com.lanvilix.veldara.module.shop.bean.OrderResultBean;
import com.lanvilix.veldara.module.shop.bean.ShopCarBean;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderListViewHolder extends BaseViewHolder {

    /**
     * Declared with a raw type, so getData() items must be cast back to TorderDetailsBean in the
     * click handler.
     */
    BaseAdapter mOrderGoodsListAdapter;

    public OrderListViewHolder(View itemView) {
        super(itemView);
        // Built once per holder with an empty list; setData swaps in each order's items.
        mOrderGoodsListAdapter = new BaseAdapter<ShopCarBean.TorderDetailsBean, BaseViewHolder>(R.layout.item_shop_order_goods, new ArrayList<>()) {

            @Override
            protected void convert(BaseViewHolder helper, ShopCarBean.TorderDetailsBean item) {
                // Only the first URL of the comma-separated picture list is loaded.
                if (!TextUtils.isEmpty(item.getPicList())) {
                    ImageView view = helper.getView(R.id.iv_thumb);
                    APPUtil.onLoadUrlImage(view, item.getPicList().split(",")[0]);
                }
                helper.setText(R.id.tv_title, "" + item.getProductName());
                helper.setText(R.id.tv_lei, "" + item.getSkuName());
                // Rounded to two decimals, and negative values display as 0.
                double skuPrice = APPUtil.formatDouble(item.getSkuPrice(),2);
                // Items paid with points show the total points in place of a price.
                if (item.getIsIntegralPay() == 1) {
                    helper.setText(R.id.tv_price, "" + item.getTotalPayIntegral() + "V币");
                } else {
                    helper.setText(R.id.tv_price, "￥ " + (skuPrice < 0 ? 0 : skuPrice));
                }
                helper.setText(R.id.tv_num, "x " + item.getSkuNum());
                // Recycled rows may still show the button or the "continue" label, so both are
                // reset before the rules below decide.
                helper.getView(R.id.tv_refund).setVisibility(View.GONE);
                helper.setText(R.id.tv_refund, "申请退款");
                helper.setText(R.id.tv_status, mOrderResultBean.getOrderStatusStr());
                // Status 1 allows a refund unless the item was paid with points.
                if (mOrderResultBean.getOrderStatus() == 1) {
                    //可申请退款
                    helper.getView(R.id.tv_refund).setVisibility(View.VISIBLE);
                    //积分订单不退款
                    if (item.getIsIntegralPay() == 1) {
                        helper.getView(R.id.tv_refund).setVisibility(View.GONE);
                    }
                } else if (mOrderResultBean.getOrderStatus() == 2 || mOrderResultBean.getOrderStatus() == 3) {
                    if (!TextUtils.isEmpty(mOrderResultBean.getDeliveTime())) {
                        String format = mOrderResultBean.getDeliveTime();
                        // Parsed as "yyyy-MM-dd HH:mm:ss". The window is 13 × 24 × 60 × 60 × 1000
                        // = 1,123,200,000 ms. A row delivered at time T shows the button until T
                        // plus that span, and the L suffix keeps the arithmetic in long.
                        long parsedTime = DateUtil.string2Date(format, "yyyy-MM-dd HH:mm:ss").getTime();
                        //发货时间在13天内
                        if (System.currentTimeMillis() < parsedTime + 13 * 24 * 60 * 60 * 1000L) {
                            helper.getView(R.id.tv_refund).setVisibility(View.VISIBLE);
                            //积分订单不退款
                            if (item.getIsIntegralPay() == 1) {
                                helper.getView(R.id.tv_refund).setVisibility(View.GONE);
                            }
                        }
                    }
                }

                // The item's own refund status overrides the order-level result. Statuses 1 and 2
                // hide the button. Status 3 shows it relabelled, so a failed refund can be
                // requested again even outside the delivery window.
                if (item.getRefundStatus() == 1) {
                    //退款中
                    helper.getView(R.id.tv_refund).setVisibility(View.GONE);
                    helper.setText(R.id.tv_status, "退款中");
                } else if (item.getRefundStatus() == 2) {
                    //退款完成
                    helper.getView(R.id.tv_refund).setVisibility(View.GONE);
                    helper.setText(R.id.tv_status, "退款完成");
                } else if (item.getRefundStatus() == 3) {
                    //退款失败-重新申请
                    helper.getView(R.id.tv_refund).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_refund, "继续退款");
                    helper.setText(R.id.tv_status, "退款失败");
                }
                // Checked last, so a completed order hides the button and replaces the status text
                // whatever the item's refund status.
                if (mOrderResultBean.getOrderStatus() == 3) {
                    //交易完成
                    helper.getView(R.id.tv_refund).setVisibility(View.GONE);
                    helper.setText(R.id.tv_status, "交易完成");
                }
                // These three child ids are routed to the OnItemChildClickListener registered
                // below.
                helper.addOnClickListener(R.id.tv_refund);
                helper.addOnClickListener(R.id.tv_status);
                helper.addOnClickListener(R.id.item_goods_root);
            }
        };

        mOrderGoodsListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_goods_root:
                        ShopOrderDetailAcitivity.open(view.getContext(),mOrderResultBean);
                        break;
                    case R.id.tv_refund:
                        //申请退款
                        SelectRefundTypeActivity.open((Activity) view.getContext(),mOrderResultBean, 1, position);
                        break;
                    case R.id.tv_status:
                        //订单进度
                        ShopCarBean.TorderDetailsBean torderDetailsBean = (ShopCarBean.TorderDetailsBean) mOrderGoodsListAdapter.getData().get(position);
                        // Rows with refund status 0 or 3 open nothing; any other status opens the
                        // progress screen keyed by the item id.
                        if (torderDetailsBean.getRefundStatus() == 0 || torderDetailsBean.getRefundStatus() == 3) {
                            return;
                        }
                        ShopOrderRefundStatusActivity.open((Activity) view.getContext(), torderDetailsBean.getId().intValue());
                        break;
                }
            }
        });
    }

    /**
     * Replaced for every order bound to this holder and shared by all of its goods rows.
     */
    OrderResultBean.ListBean mOrderResultBean;

    public void setOrderData(OrderResultBean.ListBean orderResultBean) {
        mOrderResultBean = orderResultBean;
    }

    public void setData(List<ShopCarBean.TorderDetailsBean> torderDetails) {
        mOrderGoodsListAdapter.setNewData(torderDetails);
    }

    /**
     * Returns the nested adapter so the caller can attach it to a list view.
     */
    public BaseAdapter getTAdapter() {
        return mOrderGoodsListAdapter;
    }
}
