/*
 * Shows the amount due on a live-course order and pays it through WeChat. opan starts the screen
 * for a result, with the order, an optional coupon and the postage as extras; initData reads them
 * back in fillListData and shows the price. Confirm runs toPayOrder, which treats a zero total as
 * already paid and otherwise asks the server for payment parameters and hands them to the WeChat
 * app. The outcome comes back as a PayEvent on the main thread. The mIsPay and mEventComed flags
 * let onResume report a failure when the user returns before that event arrives.
 */
package com.lanvilix.veldara.module.study.activity;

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
import com.lanvilix.veldara.module.my.bean.CommonOrderPayResultBean;
import com.lanvilix.veldara.module.my.bean.CouponBean;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.study.bean.LiveOrderResultBean;
import com.lanvilix.veldara.module.study.bean.ReqBodyVideoPay;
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

public class LiveCheckstandActivity extends XActivity implements View.OnClickListener {


    LinearLayout back;
    TextView tv_price;
    CheckBox checkBox;
    TextView tv_confirm;
    LiveOrderResultBean item;
    double postage = 0;
    LinearLayout ll_wechat_pay, ll_integral_pay;
    String postageType = "";
    /**
     * Set when any PayEvent arrives and cleared when a new payment request starts, so onResume can
     * tell whether the payment app has answered yet.
     */
    private boolean mEventComed = false;
    /**
     * Chooses the layout in fillListData: 0 shows the cash price, and 1 shows either the postage
     * or a zero coin charge.
     */
    int payType = 0;

    /**
     * fillListData reads the extras back by these same keys, so the two must match; the caller
     * gets the result under request code 9595, and refreshShopPage sets it to RESULT_OK.
     */
    public static void opan(Activity activity, LiveOrderResultBean item, CouponBean couponBean,double postage,String postageType){
        Intent intent = new Intent(activity, LiveCheckstandActivity.class);
        intent.putExtra("LiveOrderResultBean",item);
        intent.putExtra("CouponResultCouponBean",couponBean);
        intent.putExtra("postage",postage);
        intent.putExtra("postageType",postageType);
        activity.startActivityForResult(intent,9595);
    }


    CouponBean mCouponBean;
    /**
     * True from the moment a payment request is sent until onPayEvent handles an event.
     */
    private boolean mIsPay;

    @Override
    protected void onResume() {
        super.onResume();
        UMengUtil.onPageStart(mContext, "MallCheckStand");
        // Coming back to this screen after a payment was started, with no PayEvent delivered, is
        // shown as a failed payment.
        if(!mEventComed && mIsPay){
            ToastUtils.showShort(mActivity, R.string.pay_failed);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "MallCheckStand");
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
        postage = getIntent().getDoubleExtra("postage",0);
        postageType = getIntent().getStringExtra("postageType");
        mCouponBean =  getIntent().getParcelableExtra("CouponResultCouponBean");
        item = getIntent().getParcelableExtra("LiveOrderResultBean");

        // The coupon amount is taken off the order total and the result is clamped at zero; for
        // example, a total of 30 with a 50 coupon gives -20, which is shown as 0.
        double price = item.getTotalPrice();

        if(mCouponBean!=null){
            price-=mCouponBean.getTcoupon().getAmount();
        }

        if(price<0){
            price=0;
        }
        // The amount is passed through formatDoubleFloor with 2 as the digit count; when item is
        // non-null, the shown amount leaves postage out.
        String priceStr;
        if(item==null){
            priceStr = String.valueOf(APPUtil.formatDoubleFloor(price + postage, 2));
        }else {
            priceStr = String.valueOf(APPUtil.formatDoubleFloor(price, 2));
        }

        // In the cash layout the points row is hidden, and both the price label and the confirm
        // button show the same amount.
        if(payType==0){
            tv_price.setText("￥ " + priceStr);
            tv_confirm.setText(" 微信支付 ￥ " + priceStr);
            ll_integral_pay.setVisibility(View.GONE);

        }else if(payType==1){
            // With payType 1, a positive postage is charged in cash; otherwise a zero coin charge
            // is shown and the WeChat row is hidden.
            if(postage>0){
                tv_price.setText("￥ " + postage);
                tv_confirm.setText(" 微信支付 ￥ " + postage);
                ll_integral_pay.setVisibility(View.GONE);
            }else {
                tv_price.setText(0 + "V币");
                tv_confirm.setText(" V币支付 -" + 0);
                ll_wechat_pay.setVisibility(View.GONE);
            }
        }

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_confirm:
                toPayOrder();
                break;
        }
    }


    /**
     * A zero total skips the server and goes straight to refreshShopPage, which closes the screen;
     * any other total pays the order id through toPayWay.
     */
    public void toPayOrder() {
        if(item==null)return;
        MaterialDialog dialog = APPUtil.getLoadingDialog(mContext, R.string.pay_ing, R.string.get_pay_info);
        dialog.show();
        if(item.getTotalPrice()==0){
            ToastUtils.showShort(mActivity, "支付成功！");
            refreshShopPage();
        }else {
            toPayWay(dialog,item.getOrderId());
        }
    }

    private void toPayWay(MaterialDialog dialog,String orderId) {
        //微信支付
        mEventComed = false;
        mIsPay = true;
        HttpUtils.getInstance().createLiveOrderPay("WECHAT","WECHAT_APP",orderId,new ReqBodyVideoPay(),new BaseObserver<CommonOrderPayResultBean>(mActivity){
            @Override
            protected void onHandleSuccess(CommonOrderPayResultBean p) {
                if (p != null) {
                    // Code 1 means the server settled the order without the payment app. Any other
                    // code carries JSON payment parameters in getData, which are parsed into
                    // PayInfo to launch WeChat; the final result of that launch arrives through
                    // onPayEvent, not here.
                    if(p.getCode()==1){
                        ToastUtils.showShort(mActivity, "支付成功！");
                        refreshShopPage();
                    }else {
                        //调起微信支付
                        if (!TextUtils.isEmpty(p.getData())) {
                            PayInfo info = JSON.parseObject(p.getData(), PayInfo.class);
                            APPUtil.onStarWeiXinPay(info, new AbstractNextObserver() {

                            });
                        }
                    }
                }

            }

            @Override
            public void onHandleError(BaseErrorBean error) {
                super.onHandleError(error);
                com.lanvilix.veldara.utils.ToastUtils.showShort(mContext,"生成订单异常，请重试");
            }

            @Override
            protected void onEndNetwork() {
                // Closes the loading dialog that toPayOrder showed, once the request ends.
                dialog.dismiss();
            }
        });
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
     * Opts this screen into EventBus so that onPayEvent receives PayEvent.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * mIsPay is cleared first, so only the first event after a payment request is acted on; an
     * event that arrives with no payment pending only sets mEventComed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event){
        mEventComed = true;
        if(mIsPay){
            mIsPay = false;
            if (event.isSuccess()){
                ToastUtils.showShort(mActivity, "支付成功！请等待我司发货！");
                refreshShopPage();
            }else {
                ToastUtils.showShort(mActivity, R.string.pay_failed);
            }

        }
    }

    /**
     * Posts LIVE_PAY_COMPLETE for any subscriber, returns RESULT_OK to the caller of opan, and
     * closes this screen.
     */
    private void refreshShopPage() {
        APPUtil.post(new EventCenter(C.CODE.LIVE_PAY_COMPLETE));
        mActivity.setResult(RESULT_OK);
        mActivity.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
