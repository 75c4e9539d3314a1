/*
 * Shows the amount due for a pharmacy order and pays it through WeChat. fillListData reads the
 * order item, an optional coupon and the postage from the intent, then computes and displays the
 * price. Confirming calls toPayWay, which asks the server for payment data. If the server reports
 * the order paid, the screen finishes at once; otherwise the returned PayInfo is handed to WeChat.
 * The result of that hand-off arrives later as a PayEvent, and the flags mIsPay and mEventComed,
 * shared by toPayWay, onPayEvent and onResume, decide which message is shown.
 */
package com.lanvilix.veldara.module.medstore.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.AbstractNextObserver;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.medstore.bean.MedStoreOrderListResultBean;
import com.lanvilix.veldara.module.my.bean.CommonOrderPayResultBean;
import com.lanvilix.veldara.module.my.bean.CouponBean;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.user.wallet.bean.PayInfo;
import com.lanvilix.veldara.user.wallet.event.PayEvent;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseErrorBean;

import lib.itkr.comm.mvp.XActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MedStoreCheckstandActivity extends XActivity implements View.OnClickListener {
    LinearLayout back;
    TextView tv_price;
    CheckBox checkBox;
    TextView tv_confirm;

    /**
     * 微信支付
     */
    LinearLayout ll_wechat_pay;
    /**
     * 积分支付
     */
    LinearLayout ll_integral_pay;
    /**
     * The order being paid, read from the intent extra set by opan.
     */
    MedStoreOrderListResultBean.ListBean item;
    double postage = 0.00;

    CouponBean mCouponBean;
    /**
     * Selects how fillListData labels the price. With 0, a WeChat payment of the computed amount
     * is shown and the points option is hidden.
     */
    int payType = 0;
    /**
     * Set when a WeChat payment request starts and cleared once a PayEvent is handled.
     */
    private boolean mIsPay;
    /**
     * Reset at the start of each payment and set when any PayEvent arrives, so onResume can tell
     * whether the result has already come in.
     */
    private boolean mEventComed=false;

    /**
     * Starts this screen for a result with request code 9595; refreshShopPage answers with
     * RESULT_OK after payment succeeds.
     */
    public static void opan(Activity activity, MedStoreOrderListResultBean.ListBean item) {
        Intent intent = new Intent(activity, MedStoreCheckstandActivity.class);
        intent.putExtra("MedStoreOrderListResultBean.ListBean", item);
        activity.startActivityForResult(intent, 9595);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // 友盟统计添加
        UMengUtil.onPageStart(mContext, "StoreCheckStand");
        // Returning to this screen while a payment is pending and before any PayEvent has arrived
        // shows the failure toast. If the event came first, onPayEvent has already shown its own
        // message.
        if (!mEventComed){
            if (mIsPay){
                ToastUtils.showShort(mActivity, R.string.pay_failed);
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // 友盟统计添加
        UMengUtil.onPageEnd(mContext, "StoreCheckStand");
    }


    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        back = (LinearLayout) findViewById(R.id.back);
        tv_price = (TextView) findViewById(R.id.tv_price);
        checkBox = (CheckBox) findViewById(R.id.checkBox);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        ll_wechat_pay = (LinearLayout) findViewById(R.id.ll_wechat_pay);
        ll_integral_pay = (LinearLayout) findViewById(R.id.ll_integral_pay);

    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        back.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        fillListData();
    }

    public void fillListData() {
        postage = getIntent().getDoubleExtra("postage", 0);
        mCouponBean = getIntent().getParcelableExtra("CouponResultCouponBean");
        item = getIntent().getParcelableExtra("MedStoreOrderListResultBean.ListBean");
        // The coupon amount is subtracted and a negative result is clamped, e.g. a total of 30
        // with a coupon of 50 gives -20, which is shown as 0.
        double totalAmount = item.getTotalAmount();
        if (mCouponBean != null) {
            totalAmount = totalAmount - mCouponBean.getTcoupon().getAmount();
        }
        if (totalAmount < 0) {
            totalAmount = 0;
        }
        double payPirce = (item == null ? totalAmount + postage : totalAmount);
        // The price text comes from APPUtil.formatDoubleFloor with a precision argument of 2 and
        // is reused in both labels.
        String price = String.valueOf(APPUtil.formatDoubleFloor(payPirce, 2));
        if (payType == 0) {
            tv_price.setText("￥ " + price);
            tv_confirm.setText(" 微信支付 ￥ " + price);
            ll_integral_pay.setVisibility(View.GONE);

        } else if (payType == 1) {
            if (this.postage> 0) {
                tv_price.setText("￥ " + postage);
                tv_confirm.setText(" 微信支付 ￥ " + postage);
                ll_integral_pay.setVisibility(View.GONE);
            } else {
                tv_price.setText(0 + "V币");
                tv_confirm.setText(" V币支付 -" + 0);
                ll_wechat_pay.setVisibility(View.GONE);

            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_checkstand;
    }

    @Override
    public Object newP() {
        return null;
    }

    /**
     * Returns true to tell the base class that this screen uses the event bus, which onPayEvent
     * relies on to receive PayEvent posts.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_confirm:
                toPayOrder();
                break;
        }
    }

    public void toPayOrder() {
        // Without an order there is nothing to pay, so the tap is ignored.
        if (item != null) {
            // The loading dialog stays up until onEndNetwork dismisses it when the request ends.
            MaterialDialog paydialog = APPUtil.getLoadingDialog(mContext, R.string.pay_ing, R.string.get_pay_info);
            paydialog.show();
            toPayWay(paydialog, item.getOrderNo());
        }
    }
    private void toPayWay(MaterialDialog paydialog, String orderNo) {
        // Both flags are set before the request, so onResume and onPayEvent treat whatever follows
        // as this payment's result.
        mEventComed=false;
        mIsPay=true;
        HttpUtils.getInstance().createStoreOrderPay("WECHAT",
                "WECHAT_APP",
                orderNo, new BaseObserver<CommonOrderPayResultBean>(mActivity) {
                    @Override
                    protected void onHandleSuccess(CommonOrderPayResultBean commonOrderPayResultBean) {
                        if (commonOrderPayResultBean != null) {
                            // Code 1 is handled as an immediate success. Otherwise, non-empty data
                            // is parsed into PayInfo and passed to APPUtil.onStarWeiXinPay, and
                            // the result arrives later through onPayEvent.
                            if (commonOrderPayResultBean.getCode() == 1) {
                                ToastUtils.showShort(MedStoreCheckstandActivity.this.mActivity, "支付成功！");
                                refreshShopPage();

                            } else {
                                if (!TextUtils.isEmpty(commonOrderPayResultBean.getData())) {
                                    PayInfo payInfo = JSON.parseObject(commonOrderPayResultBean.getData(), PayInfo.class);
                                    APPUtil.onStarWeiXinPay(payInfo, new AbstractNextObserver() {
                                    });
                                }
                            }
                        }
                    }

                    @Override
                    public void onHandleError(BaseErrorBean errorBean) {
                        super.onHandleError(errorBean);
                        // Besides the base handling, a retry message is shown; the flags set in
                        // toPayWay stay as they are.
                        com.lanvilix.veldara.utils.ToastUtils.showShort(MedStoreCheckstandActivity.this.mContext, "生成订单异常，请重试");

                    }

                    @Override
                    protected void onEndNetwork() {
                        paydialog.dismiss();
                    }
                });

    }

    /**
     * Runs on the main thread. Only the first event after a payment starts takes effect, because
     * mIsPay is cleared here; a later event only sets mEventComed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
        mEventComed=true;
        if (mIsPay){
            mIsPay=false;
            if (event.isSuccess()) {
                ToastUtils.showShort(mActivity, "支付成功！请等待我司发货！");
                refreshShopPage();
            } else {
                ToastUtils.showShort(mActivity, R.string.pay_failed);
            }
        }

    }
    /**
     * Posts an EventCenter with code 652 so that order lists can be updated, then returns
     * RESULT_OK to the caller of opan and closes.
     */
    private void refreshShopPage(){
        //更新列表
        EventCenter eventCenter = new EventCenter(652);
        APPUtil.post(eventCenter);
        mActivity.setResult(RESULT_OK);
        mActivity.finish();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
