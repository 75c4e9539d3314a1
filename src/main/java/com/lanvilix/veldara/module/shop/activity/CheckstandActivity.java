/*
 * Runs the shop checkout screen: it works out the amount owed for either the selected cart lines
 * or an existing unpaid order, then pays it. When item is null, the cart lines are copied into the
 * shared ShopingCar bean and submitted as an order first, and the returned order number is paid.
 * An existing order is paid directly. A pay request either succeeds outright or returns WeChat pay
 * data, and the WeChat result comes back as a PayEvent. The mEventComed and mIsPay flags link that
 * event to onResume, and either path ends in refreshShopPage, which resets the cart and closes the
 * screen.
 */
package com.lanvilix.veldara.module.shop.activity;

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
import com.lanvilix.veldara.module.shop.bean.AddCarResultBean;
import com.lanvilix.veldara.module.shop.bean.OrderResultBean;
import com.lanvilix.veldara.module.shop.bean.ShopCarBean;
import com.lanvilix.veldara.module.shop.bean.ShopingCar;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.study.bean.ReqBodyVideoPay;
import com.lanvilix.veldara.user.wallet.bean.PayInfo;
import com.lanvilix.veldara.user.wallet.event.PayEvent;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseErrorBean;

import java.util.ArrayList;

import lib.itkr.comm.event.BusProvider;
import lib.itkr.comm.mvp.XActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CheckstandActivity extends XActivity implements View.OnClickListener {
    LinearLayout back;
    TextView tv_price;
    CheckBox checkBox;
    TextView tv_confirm;
    LinearLayout ll_wechat_pay,ll_integral_pay;
    /**
     * Order passed in by the caller; null means the checkout comes from the selected cart lines
     * rather than an existing order.
     */
    OrderResultBean.ListBean item;
    CouponBean mCouponBean;
    double postage=0d;

    String postageType="";
    // 0: cash (WeChat) payment, 1: integral (V coin) payment
    int payType= 0;
    /**
     * Starts the screen for a result with request code 9595, so a caller paying an existing order
     * can react to the RESULT_OK set in refreshShopPage. The extra keys must match the ones
     * fillListData reads.
     */
    public static void opan(Activity mActivity, OrderResultBean.ListBean item, CouponBean mCouponBean,
                            double postage, String postageType) {
        Intent intent = new Intent(mActivity, CheckstandActivity.class);
        intent.putExtra("OrderResultListBean", item);
        intent.putExtra("CouponResultCouponBean", mCouponBean);
        intent.putExtra("postage", postage);
        intent.putExtra("postageType", postageType);
        mActivity.startActivityForResult(intent, 9595);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengUtil.onPageStart(mContext, "MallCheckStand");
        // If a pay request was started (mIsPay) but no PayEvent has arrived by the time the screen
        // resumes, the payment is treated as failed and the cart is reset.
        if (!mEventComed) {
            if (mIsPay) {
                ToastUtils.showShort(mActivity, R.string.pay_failed);
                refreshShopPage();
            }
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
        postage = getIntent().getDoubleExtra("postage", 0);
        postageType = getIntent().getStringExtra("postageType");
        mCouponBean = getIntent().getParcelableExtra("CouponResultCouponBean");
        item = getIntent().getParcelableExtra("OrderResultListBean");
        ArrayList<ShopCarBean.TorderDetailsBean> mOrderList = ShopingCar.getInstance().getOrderList();
        double total = 0D;
        int totalIntegral=0;
        if (item == null) {
            // The integral total is accumulated from the selected cart lines, and for an existing
            // order from its own lines below.
            payType=ShopingCar.getInstance().getShopCarBean().getIsIntegralPay();
            for (ShopCarBean.TorderDetailsBean orderBean : mOrderList) {
                total += orderBean.getSkuPrice() * orderBean.getSkuNum();
                totalIntegral += orderBean.getPayIntegral() * orderBean.getSkuNum();
            }
        } else {
            payType=item.getIsIntegralPay();
            if (item.getTorderDetails() != null) {
                for (ShopCarBean.TorderDetailsBean orderBean : item.getTorderDetails()) {
                    totalIntegral += orderBean.getPayIntegral() * orderBean.getSkuNum();
                }
            }
            // An existing order keeps only its coupon id and price, so a minimal CouponBean is
            // rebuilt from them so the subtraction below applies to both paths.
            if(item.getUserCouponId() != 0){
                mCouponBean=new CouponBean();
                mCouponBean.setId(item.getUserCouponId());
                CouponBean.TcouponBean tcouponBean=new CouponBean.TcouponBean();
                tcouponBean.setAmount(item.getCouponPrice());
                mCouponBean.setTcoupon(tcouponBean);
            }
            total = item.getTotalMoney();
            postage = item.getPostage();
        }
        if (mCouponBean != null) {
            total = total - mCouponBean.getTcoupon().getAmount();
        }
        if (total < 0) {
            total = 0;
        }
        if (item == null) {
            total = total + postage;
        }

        String priceStr = String.valueOf(APPUtil.formatDoubleFloor(total, 2));
        // With payType 1 but non-zero postage, the cash row still shows and only the postage is
        // displayed. The integral amount is shown only when postage is zero. Any other payType
        // leaves the texts from the layout untouched.
        if(payType==0){
            tv_price.setText("￥ " + priceStr);
            tv_confirm.setText(" 微信支付 ￥ " + priceStr);
            ll_integral_pay.setVisibility(View.GONE);
        }else if(payType==1){
            // The postage here is printed unformatted, unlike priceStr, which is floored to two
            // decimals.
            if (postage > 0) {
                tv_price.setText("￥ " + postage);
                tv_confirm.setText(" 微信支付 ￥ " + postage);
                ll_integral_pay.setVisibility(View.GONE);
            } else {
                tv_price.setText( totalIntegral+"V币");
                tv_confirm.setText( " V币支付 -"+totalIntegral);
                ll_wechat_pay.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.tv_confirm:
                if (TextUtils.isEmpty("YOUR_WECHAT_APP_ID")) {
                    com.lanvilix.veldara.utils.ToastUtils.showShort(mContext, "暂不支持手机支付，请打开PC版付款!");
                } else {
                    toPayOrder();
                }
                break;
            default:
                break;
        }
    }

    /**
     * For cart checkout, the shared bean is overwritten with the selected lines, coupon, postage
     * and carrier before submission. Its order status is 0 while the submit is in flight and is
     * reset to -1 on both success and error.
     */
    public void toPayOrder() {
        if (item == null) {
            ShopingCar.getInstance().getShopCarBean().getTorderDetails().clear();
            ShopingCar.getInstance().getShopCarBean().getTorderDetails().addAll(ShopingCar.getInstance().getOrderList());
            ShopingCar.getInstance().getShopCarBean().setOrderStatus(0);
            if (mCouponBean != null) {
                ShopingCar.getInstance().getShopCarBean().setUserCouponId(mCouponBean.getId());
            }
            ShopingCar.getInstance().getShopCarBean().setPostage(postage);
            // The express type code 1, 2 or 3 is chosen by which carrier label postageType
            // contains. Any other label sets the postage type but leaves the express type as it
            // was.
            if (!TextUtils.isEmpty(postageType)) {
                ShopingCar.getInstance().getShopCarBean().setPostageType(postageType);
                if (postageType.contains("普通快递")) {
                    ShopingCar.getInstance().getShopCarBean().setExpressType(1);
                } else if (postageType.contains("顺丰快递")) {
                    ShopingCar.getInstance().getShopCarBean().setExpressType(2);
                } else if (postageType.contains("物流配送")) {
                    ShopingCar.getInstance().getShopCarBean().setExpressType(3);
                }
            }
            final MaterialDialog dialog = APPUtil.getLoadingDialog(mContext, R.string.pay_ing, R.string.get_pay_info);
            dialog.show();
            HttpUtils.getInstance().submitOrderList(ShopingCar.getInstance().getShopCarBean(), new BaseObserver<AddCarResultBean>(mActivity) {

                @Override
                protected void onHandleSuccess(AddCarResultBean bean) {
                    // Only resultCode "0" moves on to payment. Any other code leaves the loading
                    // dialog showing, because only toPayWay's onEndNetwork and onHandleError here
                    // dismiss it.
                    if (bean != null && "0".equals(bean.getResultCode())) {
                        ShopingCar.getInstance().getShopCarBean().setOrderStatus(-1);
                        toPayWay(dialog, bean.getOrderNo());
                    }
                }

                @Override
                public void onHandleError(BaseErrorBean bean) {
                    super.onHandleError(bean);
                    ShopingCar.getInstance().getShopCarBean().setOrderStatus(-1);
                    com.lanvilix.veldara.utils.ToastUtils.showShort(mContext, "生成订单异常，请重试");
                    dialog.dismiss();
                }
            });
        } else {
            MaterialDialog dialog = APPUtil.getLoadingDialog(mContext, R.string.pay_ing, R.string.get_pay_info);
            dialog.show();
            toPayWay(dialog, item.getOrderNo());
        }
    }

    private boolean mEventComed = false;
    private boolean mIsPay;

    /**
     * Arms the flags before the request, so a PayEvent or a later onResume is attributed to this
     * attempt. The request always names the WECHAT channel.
     */
    private void toPayWay(final MaterialDialog dialog, String orderNo) {
        mEventComed = false;
        mIsPay = true;
        ReqBodyVideoPay reqBodyVideoPay=new ReqBodyVideoPay();
        HttpUtils.getInstance().createShopOrderPay("WECHAT", "WECHAT_APP", orderNo,reqBodyVideoPay, new BaseObserver<CommonOrderPayResultBean>(mActivity) {

            @Override
            protected void onHandleSuccess(CommonOrderPayResultBean bean) {
                if (bean != null) {
                    // Code 1 is handled as an already completed payment. Otherwise non-empty data
                    // is parsed as PayInfo JSON and handed to the WeChat launcher, whose outcome
                    // arrives later through onPayEvent.
                    if(bean.getCode()==1){
                        ToastUtils.showShort(mActivity,"支付成功！请等待我司发货！");
                        refreshShopPage();
                    }else{
                        if(!TextUtils.isEmpty(bean.getData())){
                            APPUtil.onStarWeiXinPay(JSON.parseObject(bean.getData(), PayInfo.class), new AbstractNextObserver() {});
                        }
                    }
                }
            }

            @Override
            public void onHandleError(BaseErrorBean bean) {
                super.onHandleError(bean);
                com.lanvilix.veldara.utils.ToastUtils.showShort(mContext, bean != null && !TextUtils.isEmpty(bean.getMessage()) ? bean.getMessage() : "生成订单异常，请重试");
            }

            @Override
            protected void onEndNetwork() {
                // Runs at the end of the request on both success and error, so the dialog from
                // toPayOrder is closed on either path.
                dialog.dismiss();
            }
        });

    }


    /**
     * Delivered on the main thread. Clearing mIsPay means only the first event per attempt is
     * handled, and setting mEventComed stops onResume from also reporting a failure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
        mEventComed = true;
        if (mIsPay) {
            mIsPay = false;
            if (event.isSuccess()) {
                ToastUtils.showShort(mActivity, "支付成功！请等待我司发货！");
                refreshShopPage();
            } else {
                ToastUtils.showShort(mActivity, R.string.pay_failed);
                refreshShopPage();
            }
        }

    }

    /**
     * Empties the selected and shop lists and replaces the shared bean. Unselected lines, if any,
     * are resubmitted as the new cart contents, and the result of that submit is ignored.
     */
    private void reSetData() {
        ShopingCar.getInstance().getOrderList().clear();
        ShopingCar.getInstance().getShopList().clear();
        ShopingCar.getInstance().setShopCarBean(new ShopCarBean());
        if (ShopingCar.getInstance().getNoSelectOrderList().size() > 0) {
            ShopingCar.getInstance().getShopCarBean().setTorderDetails(ShopingCar.getInstance().getNoSelectOrderList());
            HttpUtils.getInstance().submitOrderList(ShopingCar.getInstance().getShopCarBean(), new BaseObserver<AddCarResultBean>(mActivity) {

                @Override
                protected void onHandleSuccess(AddCarResultBean bean) {
                }
            });
        }
    }

    /**
     * Success and failure both end here. Cart checkout opens the order list, while an existing
     * order returns RESULT_OK to the caller.
     */
    private void refreshShopPage() {
        reSetData();
        BusProvider.getBus().post(new EventCenter(C.CODE.SHOP_CAR_TO_PAYED));
        if (item == null) {
            startActivity(new Intent(this, MyOrderActivity.class));
        } else {
            setResult(RESULT_OK);
        }
        this.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_checkstand;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}
