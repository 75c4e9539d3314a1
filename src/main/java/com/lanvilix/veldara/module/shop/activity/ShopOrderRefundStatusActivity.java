/*
 * Shows the progress of one refund, opened through open() with a refund id. bindUI hides all four
 * status panels and the confirm button. initData then starts two requests side by side. One
 * fetches the refund detail, whose status code reveals at most one panel. The other loads the
 * courier list used by the picker. Only when the status is 9 can the user pick a courier from the
 * bottom popup and type a tracking number. Confirm sends both with the refund id, and a "true"
 * reply swaps the pass panel for the waiting panel.
 */
package com.lanvilix.veldara.module.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.module.shop.bean.OrderStatusBean;
import com.lanvilix.veldara.module.working.widget.SelectTypeIosBottomPopup;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.NetDataManager;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

public class ShopOrderRefundStatusActivity extends XActivity implements View.OnClickListener {
    /**
     * One panel per refund stage; all start hidden and loadOrderDetail decides which one becomes
     * visible.
     */
    ConstraintLayout cl_refund_status_check, cl_refund_status_pass, cl_refund_status_refund, cl_refund_status_refunded;
    /**
     * Starts empty and is replaced wholesale when the courier list callback arrives, so opening
     * the picker before then shows an empty popup.
     */
    private List<TypeInfo> expressList = new ArrayList<>();
    private TypeInfo express;
    TextView tv_select_express, tv_confirm, tv_status, tv_tips;
    EditText et_express_num;

    /**
     * Created lazily on the first picker open and reused afterwards.
     */
    SelectTypeIosBottomPopup mSelectTypeIosBottomPopup;

    /**
     * Stores the id under "refundId"; initData and onClick both read it back with a default of 0.
     */
    public static void open(Activity activity, long refundId) {
        Intent intent = new Intent(activity, ShopOrderRefundStatusActivity.class);
        intent.putExtra("refundId", refundId);
        activity.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking begins here and ends in onPause under the same page name, so the two names
        // must stay identical.
        UMengUtil.onPageStart(mContext, "ShopOrderRefundActivity");
    }

    @Override
    public void onPause() {
        super.onPause();

        UMengUtil.onPageEnd(mContext, "ShopOrderRefundActivity");
    }

    @Override
    public Object newP() {
        // No presenter is used; this screen calls HttpUtils directly.
        return null;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        cl_refund_status_check = findViewById(R.id.cl_refund_status_check);
        cl_refund_status_pass = findViewById(R.id.cl_refund_status_pass);
        cl_refund_status_refund = findViewById(R.id.cl_refund_status_refund);
        cl_refund_status_refunded = findViewById(R.id.cl_refund_status_refunded);
        tv_select_express = findViewById(R.id.tv_select_express);
        et_express_num = findViewById(R.id.et_express_num);
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_status = findViewById(R.id.tv_status);
        tv_tips = findViewById(R.id.tv_tips);
        // Nothing shows until the status response arrives; without this reset the layout's default
        // visibility would leak through.
        cl_refund_status_check.setVisibility(View.GONE);
        cl_refund_status_pass.setVisibility(View.GONE);
        cl_refund_status_refund.setVisibility(View.GONE);
        cl_refund_status_refunded.setVisibility(View.GONE);
        tv_confirm.setVisibility(View.GONE);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        tv_select_express.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The refund id is passed as loadOrderDetail's orderId argument, and a missing extra
        // becomes 0; the two requests may finish in either order.
        loadOrderDetail(getIntent().getLongExtra("refundId", 0));
        getListExperss("express");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_order_refund_status;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_select_express:
                showSelectTypeIosBottomPopup("选择快递公司", expressList);
                break;
            case R.id.tv_confirm:
                // The id is read again from the intent rather than kept in a field.
                deliverRefund(getIntent().getLongExtra("refundId", 0));
                break;
        }
    }

    /**
     * Both checks show a toast and return before any request is sent. The courier name sent is the
     * label's current text, which only the popup's item click writes.
     */
    private void deliverRefund(long refundId) {
        String expressName = tv_select_express.getText().toString();
        if (TextUtils.isEmpty(expressName)) {
            ToastUtils.showLong(mContext, "请选择快递公司");
            return;
        }
        String expressNum = et_express_num.getText().toString();
        if (TextUtils.isEmpty(expressNum)) {
            ToastUtils.showLong(mContext, "请输入快递单号");
            return;
        }
        HttpUtils.getInstance().deliverRefund(refundId, expressName, expressNum, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String respond) {
                // Only the literal body "true" counts as success. Any other reply leaves the form
                // and button in place so the user can submit again.
                if ("true".equals(respond)) {
                    cl_refund_status_pass.setVisibility(View.GONE);
                    tv_confirm.setVisibility(View.GONE);
                    // After shipping details are accepted the screen falls back to the waiting
                    // panel with its layout text.
                    cl_refund_status_check.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void loadOrderDetail(long orderId) {
        // Shown before the request and dismissed from the onEndNetwork hook rather than the
        // success path.
        MaterialDialog materialDialog = APPUtil.getLoadingDialog(mActivity, "请稍等", "加载中...");
        materialDialog.show();
        HttpUtils.getInstance().loadOrderDetail(orderId, new BaseObserver<OrderStatusBean>(mActivity) {
            @Override
            protected void onHandleSuccess(OrderStatusBean respond) {
                if (respond != null) {
                    // Mapping: 9 shows the pass panel plus confirm; 8 or 10 shows the refunding
                    // panel; 12 reuses the waiting panel with failure text; 2 shows the refunded
                    // panel; any other code, e.g. 0, shows the waiting panel unchanged. A null
                    // response leaves every panel hidden.
                    if (respond.getStatus() == 9) {
                        //商家审核通过
                        cl_refund_status_pass.setVisibility(View.VISIBLE);
                        tv_confirm.setVisibility(View.VISIBLE);
                    } else if (respond.getStatus() == 10 || respond.getStatus() == 8) {
                        //退款中
                        cl_refund_status_refund.setVisibility(View.VISIBLE);
                    } else if (respond.getStatus() == 12) {
                        //退款失败
                        tv_status.setText("退款失败");
                        // The failure state has no panel of its own, so the waiting panel's title
                        // and tips are overwritten before it is shown.
                        tv_tips.setText("退款失败,请联系客服处理！");
                        cl_refund_status_check.setVisibility(View.VISIBLE);
                    } else if (respond.getStatus() == 2) {
                        //退款成功
                        cl_refund_status_refunded.setVisibility(View.VISIBLE);
                    } else {
                        //等待审核
                        cl_refund_status_check.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                materialDialog.dismiss();
            }
        });
    }

    private void getListExperss(String type) {
        NetDataManager.loadTypeInfo(type, mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String data) {
                // Parses the JSON array into TypeInfo items and replaces the list the picker will
                // receive.
                List<TypeInfo> list = JSON.parseArray(data, TypeInfo.class);
                expressList = list;
            }
        });
    }

    /**
     * The listener, title and data are reset on every call, so a reused popup always shows the
     * latest expressList. A tap writes the chosen label into tv_select_express, which
     * deliverRefund later validates and sends.
     */
    private void showSelectTypeIosBottomPopup(String type, List<TypeInfo> bean) {
        if (mSelectTypeIosBottomPopup == null) {
            mSelectTypeIosBottomPopup = new SelectTypeIosBottomPopup(mContext);
        }
        mSelectTypeIosBottomPopup.setOnItemClickListener(new SelectTypeIosBottomPopup.onItemClickListener() {
            @Override
            public void onPopupItemClick(String itemStr, int position) {
                tv_select_express.setText(itemStr);
            }
        });
        mSelectTypeIosBottomPopup.setTitle(type);
        mSelectTypeIosBottomPopup.setData(bean);
        mSelectTypeIosBottomPopup.showPopupWindow();
    }
}
