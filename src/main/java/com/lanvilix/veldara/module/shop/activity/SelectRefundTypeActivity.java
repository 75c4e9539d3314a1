/*
 * Titles the page with the refunded item or the whole order and lets the user pick the refund
 * kind. toRefund forwards the order, function and position unchanged, adds refund_and_goods, and
 * waits for the refund screen's result.
 */
package com.lanvilix.veldara.module.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.shop.bean.OrderResultBean;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.utils.APPUtil;

import lib.itkr.comm.mvp.XActivity;

/**
 * 选择售后类型：退货退款（refund_and_goods 0）或仅退款（1），再进入退款申请，提交成功后刷新订单列表。
 * function 1 为单个商品（refundGoodPosition 为其在订单中的位置），2 为整单（位置 -1）
 */
public class SelectRefundTypeActivity extends XActivity implements View.OnClickListener {

    /**
     * Matched in onActivityResult to tell the refund screen's result apart from any other.
     */
    private static final int REQUEST_REFUND = 9528;
    OrderResultBean.ListBean mOrder;
    int function, refundGoodPosition;

    /**
     * Started without a result; this page reports success through the event bus instead.
     */
    public static void open(Activity activity, OrderResultBean.ListBean order, int function, int refundGoodPosition) {
        Intent intent = new Intent(activity, SelectRefundTypeActivity.class);
        intent.putExtra("OrderResultBean.ListBean", order);
        intent.putExtra("function", function);
        intent.putExtra("refundGoodPosition", refundGoodPosition);
        activity.startActivity(intent);
    }

    /**
     * No presenter; this page only routes between screens.
     */
    @Override
    public Object newP() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_refund_type;
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.ll_refund_goods).setOnClickListener(this);
        findViewById(R.id.ll_refund).setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mOrder = getIntent().getParcelableExtra("OrderResultBean.ListBean");
        // Missing extras default to function 1 and position -1, and a position of -1 makes the
        // title read as a whole-order refund.
        function = getIntent().getIntExtra("function", 1);
        refundGoodPosition = getIntent().getIntExtra("refundGoodPosition", -1);
        TextView tv_title = findViewById(R.id.tv_title);
        // A position of 0 or more needs a non-null order with at least position+1 details; for
        // example, position 2 reads the third detail's product name.
        if (refundGoodPosition >= 0) {
            tv_title.setText(mOrder.getTorderDetails().get(refundGoodPosition).getProductName());
        } else {
            tv_title.setText("整单退款");
        }
    }

    private void toRefund(int refundAndGoods) {
        Intent intent = new Intent(mActivity, ShopOrderRefundActivity.class);
        // function and position carry the single-item or whole-order choice made by the opener.
        intent.putExtra("function", function);
        intent.putExtra("refund_and_goods", refundAndGoods);
        intent.putExtra("refundGoodPosition", refundGoodPosition);
        intent.putExtra("OrderResultBean.ListBean", mOrder);
        // Started for a result so onActivityResult can close this page once the application has
        // gone through.
        startActivityForResult(intent, REQUEST_REFUND);
    }

    /**
     * 退款申请提交成功：通知订单列表刷新（641）并关闭本页；未提交则留在本页可重选
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REFUND && resultCode == Activity.RESULT_OK) {
            APPUtil.post(new EventCenter(C.CODE.SHOP_ORDER_REFUND_SUCCESS));
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_refund_goods://退货退款
                toRefund(0);
                break;
            case R.id.ll_refund://仅退款
                toRefund(1);
                break;
        }
    }
}
