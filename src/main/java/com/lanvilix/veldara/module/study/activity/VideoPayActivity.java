/*
 * Checkout screen for buying one course package, which arrives as an OrderPayBean. fillListData
 * shows the order price, then either the member price or, for non-members, a coupon picker whose
 * server default is subtracted from the displayed price. Confirming creates an order in toPayOrder
 * and then a WeChat payment for it in toPayWay. A direct success or a successful PayEvent both end
 * in refreshShopPage, which broadcasts the purchase, returns RESULT_OK and closes the screen.
 * mIsPay and mEventComed track a payment in flight, so onPayEvent handles one result per attempt
 * and onResume can report a payment that came back without any event.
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
import com.lanvilix.veldara.module.my.bean.CouponsMaxBean;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.study.bean.OrderPayBean;
import com.lanvilix.veldara.module.study.bean.ReqBodyVideoOrder;
import com.lanvilix.veldara.module.study.bean.ReqBodyVideoPay;
import com.lanvilix.veldara.module.study.bean.VideoOrderResultBean;
import com.lanvilix.veldara.module.working.widget.SelectCouponBottomPopup;
import com.lanvilix.veldara.user.wallet.bean.PayInfo;
import com.lanvilix.veldara.user.wallet.event.PayEvent;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseErrorBean;

import lib.itkr.comm.mvp.XActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购买课程
 */

public class VideoPayActivity extends XActivity implements View.OnClickListener {

    /**
     * Starts the checkout for a result with request code 9595; the caller gets RESULT_OK only
     * through refreshShopPage. fillListData reads the bean back from the "OrderPayBean" extra.
     */
    public static void opan(Activity activity, OrderPayBean orderPayBean) {
        Intent intent = new Intent(activity, VideoPayActivity.class);
        intent.putExtra("OrderPayBean", orderPayBean);
        activity.startActivityForResult(intent, 9595);
    }

    LinearLayout back;
    TextView tv_title;
    CheckBox checkBox;
    TextView tv_confirm;
    TextView tv_order_amount;
    LinearLayout ll_coupon;
    LinearLayout ll_vip;
    TextView tv_select_coupon;
    TextView tv_vip_amount;

    /**
     * Set true by onPayEvent for every PayEvent; toPayWay resets it to false at the start of each
     * payment attempt.
     */
    private boolean mEventComed = false;
    OrderPayBean mOrderPayBean;
    /**
     * True from the moment toPayWay starts a payment until onPayEvent consumes a result.
     */
    private boolean mIsPay;
    /**
     * Coupon currently applied, where null means no discount. It is set from the server default in
     * loadUsableCoupon or by the user's choice in the popup.
     */
    CouponBean mCouponBean;
    SelectCouponBottomPopup selectCouponBottomPopup;
    TextView tv_price;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_pay;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengUtil.onPageStart(mContext, "OpenVipActivity");
        // A payment was started but no PayEvent has arrived by the time the screen resumes, so it
        // is reported as failed. onPayEvent still handles a later event while mIsPay is true.
        if (!mEventComed && mIsPay) {
            ToastUtils.showShort(mActivity, R.string.pay_failed);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "OpenVipActivity");
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        back = (LinearLayout) findViewById(R.id.back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_price = (TextView) findViewById(R.id.tv_price);
        checkBox = (CheckBox) findViewById(R.id.checkBox);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_order_amount = (TextView) findViewById(R.id.tv_order_amount);
        tv_select_coupon = (TextView) findViewById(R.id.tv_select_coupon);
        ll_vip = (LinearLayout) findViewById(R.id.ll_vip);
        ll_coupon = (LinearLayout) findViewById(R.id.ll_coupon);
        tv_vip_amount = (TextView) findViewById(R.id.tv_vip_amount);
    }

    private void setSelectCoupon(String couponName) {
        // These checks ask whether either fixed message contains the coupon name. The synthetic
        // entry added in loadUsableCoupon, or any name that is part of these texts, is shown grey;
        // other names are red.
        if ("该套餐无可用代金券".contains(couponName) || "不使用优惠券".contains(couponName)) {
            tv_select_coupon.setTextColor(APPUtil.getColor(mActivity, R.color.text_color_666));
        } else {
            tv_select_coupon.setTextColor(APPUtil.getColor(mActivity, R.color.red));
        }
        tv_select_coupon.setText(couponName);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        back.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        tv_select_coupon.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        fillListData();
    }

    /**
     * 填充套餐支付信息
     */
    public void fillListData() {
        // Must run first, because setShowPrice and both branches below read mOrderPayBean, so the
        // extra must be present.
        mOrderPayBean = getIntent().getParcelableExtra("OrderPayBean");
        tv_order_amount.setText("￥" + mOrderPayBean.getPrice());
        // For members the price written here is then overwritten by the member price, so the order
        // of these two writes matters.
        setShowPrice();
        if (UserDataUtils.getInstance().getMemberInfo() != null) {
            ll_vip.setVisibility(View.VISIBLE);
            ll_coupon.setVisibility(View.GONE);
            tv_vip_amount.setText("￥" + mOrderPayBean.getVipPrice());
            tv_price.setText("￥" + mOrderPayBean.getVipPrice());
        } else {
            ll_vip.setVisibility(View.GONE);
            ll_coupon.setVisibility(View.VISIBLE);
            // The popup is created before the coupon request so that the request's success
            // callback can fill it and preselect the default.
            initSelectCouponBottomPopup();
            loadUsableCoupon();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_confirm:
                if (TextUtils.isEmpty("YOUR_WECHAT_APP_ID")) {
                    com.lanvilix.veldara.utils.ToastUtils.showShort(mContext, "暂不支持手机支付，请打开PC版付款!");
                    return;
                }
                toPayOrder();
                break;
            case R.id.tv_select_coupon:
                showSelectCouponBottomPopup();
                break;
        }
    }

    public void initSelectCouponBottomPopup() {
        selectCouponBottomPopup = new SelectCouponBottomPopup(mActivity);
        selectCouponBottomPopup.setOnItemClickListener(new SelectCouponBottomPopup.onItemClickListener() {
            @Override
            public void onPopupItemClick(int position, CouponBean mCouponBean) {
                VideoPayActivity.this.mCouponBean = mCouponBean;
                setSelectCoupon(VideoPayActivity.this.mCouponBean.getTcoupon().getName());
                setShowPrice();
            }
        });
    }

    /**
     * The displayed price is the order price minus the applied coupon's amount, formatted to two
     * decimals, and shown as 0 when negative. For example, 99.0 with a 20.5 coupon shows ￥78.5,
     * and 15.0 with a 20.0 coupon computes -5.0 and shows ￥0.
     */
    private void setShowPrice() {
        double showPrice = mOrderPayBean.getPrice();
        if (mCouponBean != null) {
            showPrice = APPUtil.formatDouble(mOrderPayBean.getPrice() - mCouponBean.getTcoupon().getAmount(), 2);
        }
        tv_price.setText("￥" +(showPrice < 0 ? "0" : showPrice));
    }

    public void showSelectCouponBottomPopup() {
        if (!selectCouponBottomPopup.getList().isEmpty()) {
            selectCouponBottomPopup.showPopupWindow();
        } else {
            com.lanvilix.veldara.utils.ToastUtils.showShort(mContext, "暂无可用代金券！");
        }
    }

    /**
     * The loading dialog stays open across both requests. It is dismissed here only on an error or
     * a missing order id; otherwise it is passed to toPayWay, whose onEndNetwork closes it.
     */
    public void toPayOrder() {
        MaterialDialog dialog = APPUtil.getLoadingDialog(mContext, R.string.pay_ing, R.string.get_pay_info);
        dialog.show();
        // The coupon id is sent only when a coupon is applied and its id is non-zero; otherwise
        // null is passed.
        HttpUtils.getInstance().createVideoOrder(null, mOrderPayBean.getId(), mCouponBean != null && mCouponBean.getId() != 0 ? String.valueOf(mCouponBean.getId()) : null, 1L, new ReqBodyVideoOrder(), new BaseObserver<VideoOrderResultBean>(mActivity) {
            @Override
            protected void onHandleSuccess(VideoOrderResultBean data) {
                if (data != null && !TextUtils.isEmpty(data.getOrderid())) {
                    toPayWay(dialog, data.getOrderid());
                } else {
                    dialog.dismiss();
                }
            }

            @Override
            public void onHandleError(BaseErrorBean baseErrorBean) {
                super.onHandleError(baseErrorBean);
                com.lanvilix.veldara.utils.ToastUtils.showShort(VideoPayActivity.this.mContext, "生成订单异常，请重试");
                dialog.dismiss();
            }
        });
    }

    /**
     * Marks a payment as in flight before the request, so that onResume and onPayEvent can tell a
     * pending payment from none.
     */
    private void toPayWay(MaterialDialog dialog, String id) {
        mEventComed = false;
        mIsPay = true;
        HttpUtils.getInstance().createOrderPay("WECHAT", "WECHAT_APP", id, new ReqBodyVideoPay(), new BaseObserver<CommonOrderPayResultBean>(mActivity) {
            @Override
            protected void onHandleSuccess(CommonOrderPayResultBean resultBean) {
                if (resultBean != null) {
                    // A code of 1 is treated as immediate success. Otherwise any returned data is
                    // parsed as PayInfo JSON and passed to APPUtil.onStarWeiXinPay, which leaves
                    // the result to onPayEvent.
                    if (resultBean.getCode() == 1) {
                        ToastUtils.showShort(VideoPayActivity.this.mActivity, "支付成功！");
                        refreshShopPage();
                    } else if (!TextUtils.isEmpty(resultBean.getData())) {
                        APPUtil.onStarWeiXinPay(JSON.parseObject(resultBean.getData(), PayInfo.class), new AbstractNextObserver() {
                        });
                    }
                }
            }

            @Override
            public void onHandleError(BaseErrorBean baseErrorBean) {
                super.onHandleError(baseErrorBean);
                com.lanvilix.veldara.utils.ToastUtils.showShort(VideoPayActivity.this.mContext, "生成订单异常，请重试");
            }

            @Override
            protected void onEndNetwork() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Runs on the main thread, so UI calls are allowed. mEventComed is set for every event, but
     * only the first event while mIsPay is true is acted on, because mIsPay is cleared before the
     * result is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
        mEventComed = true;
        if (mIsPay) {
            mIsPay = false;
            if (event.isSuccess()) {
                ToastUtils.showShort(mActivity, "支付成功！");
                refreshShopPage();

            } else {
                ToastUtils.showShort(mActivity, "支付失败请重试！");
            }
        }
    }

    private void loadUsableCoupon() {
        // Asks the server for coupons usable against this order's price. Only a response that
        // carries a default coupon changes anything.
        HttpUtils.getInstance().loadUsableCoupon(1L, 1, mOrderPayBean.getPrice(), new BaseObserver<CouponsMaxBean>(mActivity) {

            @Override
            protected void onHandleSuccess(CouponsMaxBean resultBean) {
                if (resultBean != null && resultBean.getDefaultX() != null) {
                    mCouponBean = resultBean.getDefaultX();
                    setSelectCoupon(mCouponBean.getTcoupon().getName());
                    setShowPrice();
                    selectCouponBottomPopup.setSelectItem(mCouponBean.getId());
                    // Appends a synthetic "no coupon" entry at the end of the list. Picking it
                    // goes through onPopupItemClick like any coupon, and toPayOrder sends its id
                    // only when that id is non-zero.
                    CouponBean userCouponBean = new CouponBean();
                    CouponBean.TcouponBean tcouponBean = new CouponBean.TcouponBean();
                    tcouponBean.setName("不使用优惠券");
                    userCouponBean.setTcoupon(tcouponBean);
                    resultBean.getTuserCoupons().add(userCouponBean);
                    selectCouponBottomPopup.setDate(resultBean.getTuserCoupons());
                }
            }
        });
    }

    private void refreshShopPage() {
        // Posts VIDEO_ORDER_PAY_SUCCESS with the package id from the OrderPayBean, not the created
        // order id, then returns RESULT_OK to the screen that called opan and closes.
        String id = mOrderPayBean.getId();
        APPUtil.post(new EventCenter(C.CODE.VIDEO_ORDER_PAY_SUCCESS, id));
        setResult(RESULT_OK);
        finish();
    }

    private void reSetData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
