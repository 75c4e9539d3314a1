/*
 * Runs a checkout confirmation screen. It takes an order request body from the launching Intent,
 * asks the server to generate a priced order, and shows one list row per shop with its activity,
 * shop coupon, message and totals. Each change to the platform coupon, shop coupon or activity is
 * written into reqBody, and getGenerateOrder2 then re-prices the order. Submitting builds a
 * ReqBodyOrderBean from the current selections. Seckill orders are polled on a Handler until they
 * settle, then a payment is created. Its outcome, from the server code or a PayEvent, reloads the
 * cart, posts SHOP_CAR_TO_PAYED and finishes the screen.
 */
package com.lanvilix.veldara.module.medstore.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import circledemo.spannable.SpannableClickable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.AbstractNextObserver;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.medstore.adapter.OrderListViewHolder;
import com.lanvilix.veldara.module.medstore.bean.InvoiceBean;
import com.lanvilix.veldara.module.medstore.bean.MedGoodsActivityInfo;
import com.lanvilix.veldara.module.medstore.bean.MedStoreOrder;
import com.lanvilix.veldara.module.medstore.bean.MedStoreOrderResult;
import com.lanvilix.veldara.module.medstore.bean.MedStoreOrderResultBean;
import com.lanvilix.veldara.module.medstore.bean.MedStoreShopingCar;
import com.lanvilix.veldara.module.medstore.bean.ReqBodyOrderBean;
import com.lanvilix.veldara.module.medstore.bean.ReqBodyOrderDataBean;
import com.lanvilix.veldara.module.medstore.bean.ReqBodyOrdersDetailBean;
import com.lanvilix.veldara.module.medstore.widget.OrderGoodsDetailBottomPopup;
import com.lanvilix.veldara.module.medstore.widget.SelectActiviyBottomPopup;
import com.lanvilix.veldara.module.medstore.widget.SelectBillBottomPopup;
import com.lanvilix.veldara.module.my.activity.CommentEditActivity;
import com.lanvilix.veldara.module.my.bean.CommonOrderPayResultBean;
import com.lanvilix.veldara.module.my.bean.CouponBean;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.module.shop.bean.BodyParameterShopPostage;
import com.lanvilix.veldara.module.shop.bean.ShopCarBean;
import com.lanvilix.veldara.module.shop.bean.ShopingCar;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.working.widget.SelectCouponBottomPopup;
import com.lanvilix.veldara.module.working.widget.SelectTypeBottomPopup;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.user.wallet.bean.PayInfo;
import com.lanvilix.veldara.user.wallet.event.PayEvent;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseErrorBean;
import com.lanvilix.veldara.utils.http.bean.BaseSuccessBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.itkr.comm.event.BusProvider;
import lib.itkr.comm.mvp.XActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Header views are dispatched through onClick below. Buttons inside list rows go instead through
 * the adapter's child-click listener set up in initRView.
 */
public class MedStoreOrderComfirmActivity extends XActivity implements View.OnClickListener {

    @Override
    protected boolean onImmersionBar() {
        // fitsSystemWindows keeps the content below the status bar. keyboardEnable lets the bar
        // helper adjust the layout when the soft keyboard opens.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.green_bg_t)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.white)
                .keyboardEnable(true)
                .init();
        return false;
    }

    /**
     * These are bound in findView and stay null until bindUI has called it. Every method that
     * writes to the screen depends on that having happened first.
     */
    LinearLayout back, ll_vip, ll_coupon, ll_coupon_deduction, ll_activi_deduction, ll_bill, ll_pay_money;
    TextView tv_name, tv_phone, tv_address, tv_num, tv_vip_amount, tv_select_coupon, tv_coupon_deduction, tv_activi_deduction, tv_select_bill,
            tv_total_price, tv_total_pay, tv_confirm, tv_total, tv_integral_total, tv_select_express;
    RecyclerView mRecyclerView;
    BaseAdapter mListAdapter;

    /**
     * Backing list of the row adapter. setGenerateOrderData refills it with the very OrdersBean
     * objects held by mMedStoreOrderResultBean, so a change made through list (message, selected
     * coupon) is also seen by submitOrder.
     */
    List<MedStoreOrderResultBean.OrdersBean> list = new ArrayList<>();
    /**
     * The latest response from the first generate call. It stays null until showOrder receives a
     * non-null value, and submitOrder simply finishes the screen while it is null.
     * getGenerateOrder2 merges new amounts into it instead of replacing it.
     */
    MedStoreOrderResultBean mMedStoreOrderResultBean;
    /**
     * Platform coupon choices shown by the header coupon popup. loadUsableCoupon fills it and
     * appends a no-coupon placeholder whenever it is non-empty.
     */
    List<CouponBean> platfromCoupons = new ArrayList<>();
    /**
     * Currently chosen platform coupon. loadUsableCoupon sets it from the server default, and the
     * popup listener sets it when the user picks one. It is null for zero-purchase and seckill
     * orders.
     */
    CouponBean mCouponBean;
    /**
     * Row index of the last row action (activity, goods detail, message or shop coupon). -1 means
     * the shared coupon popup is choosing a platform coupon. onActivityResult and both popup
     * listeners read it to know which row to update.
     */
    int mCouponPosition = -1;
    /**
     * Request body from the launching Intent. It is sent again on every re-price, so it builds up
     * the chosen platformCouponId and the per-shop userCouponId and activityId.
     */
    ReqBodyOrderDataBean reqBody;
    SelectCouponBottomPopup selectCouponBottomPopup;
    SelectActiviyBottomPopup selectActiviyBottomPopup;
    OrderGoodsDetailBottomPopup mOrderGoodsDetailBottomPopup;
    SelectBillBottomPopup mSelectBillBottomPopup;

    /**
     * Filled by setTotalPrice as the rounded sums over all shop orders. setShowPrice adds them to
     * get the bottom payable amount.
     */
    double totalPrice = 0, totalFreightAmount = 0;
    int totalIntegral = 0;
    /**
     * Read from the "payType" extra with a default of 0; opan never sets it. Only value 0 creates
     * the popups in fillListData and updates the bottom total in setShowPrice.
     */
    int payType;
    String postageType = "";
    /**
     * Set true by toPayWay when a payment is created, and cleared by onPayEvent. Together with
     * mEventComed, onResume uses it to tell that a payment was left without a result event.
     */
    private boolean mIsPay;

    private void findView() {
        // Some lookups are cast and some rely on generic inference; both give the same view types.
        // initRView needs mRecyclerView from here, which is why bindUI calls this first.
        back = findViewById(R.id.back);
        ll_vip = findViewById(R.id.ll_vip);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_vip_amount = (TextView) findViewById(R.id.tv_vip_amount);
        tv_select_coupon = (TextView) findViewById(R.id.tv_select_coupon);
        tv_coupon_deduction = (TextView) findViewById(R.id.tv_coupon_deduction);
        tv_activi_deduction = (TextView) findViewById(R.id.tv_activi_deduction);
        tv_select_bill = (TextView) findViewById(R.id.tv_select_bill);
        tv_select_express = (TextView) findViewById(R.id.tv_select_express);
        tv_total_price = (TextView) findViewById(R.id.tv_total_price);
        tv_total_pay = (TextView) findViewById(R.id.tv_total_pay);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_total = (TextView) findViewById(R.id.tv_total);
        tv_integral_total = (TextView) findViewById(R.id.tv_integral_total);

        ll_coupon = (LinearLayout) findViewById(R.id.ll_coupon);
        ll_bill = findViewById(R.id.ll_bill);
        ll_coupon_deduction = (LinearLayout) findViewById(R.id.ll_coupon_deduction);
        ll_activi_deduction = (LinearLayout) findViewById(R.id.ll_activi_deduction);
        ll_pay_money = (LinearLayout) findViewById(R.id.ll_pay_money);
        mRecyclerView = findViewById(R.id.rv_live);
    }


    public static void opan(Context context, ReqBodyOrderDataBean reqBody) {
        // The body is stored under the same "ReqBodyOrderDataBean" key that bindUI reads back. No
        // "payType" extra is added, so screens opened this way run with payType 0.
        Intent intent = new Intent(context, MedStoreOrderComfirmActivity.class);
        intent.putExtra("ReqBodyOrderDataBean", reqBody);
        context.startActivity(intent);
    }

    private void initListener() {
        // The address row and the express label have no fields of their own, so they are looked up
        // here only to attach this activity as their click listener.
        back.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        tv_select_coupon.setOnClickListener(this);
        tv_select_bill.setOnClickListener(this);
        findViewById(R.id.ll_change_address).setOnClickListener(this);
        findViewById(R.id.tv_select_express).setOnClickListener(this);
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        // Everything from the Intent is read before any view work. itemImgColor must be set before
        // rows are bound, because setClickableUrlSpan colors the amount spans with it.
        payType = getIntent().getIntExtra("payType", 0);
        reqBody = getIntent().getParcelableExtra("ReqBodyOrderDataBean");
        itemImgColor = getResources().getColor(R.color.red);
        findView();

        // initRView needs both mRecyclerView from findView and the list field, so it has to come
        // after findView.
        initRView();
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        initListener();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Uses tv_confirm and creates the popups that the row and coupon handlers call. It
        // therefore depends on bindUI having already bound the views.
        fillListData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengUtil.onPageStart(mContext, "MedStoreOrderComfirm");
        // A payment was started (mIsPay) but no PayEvent has arrived (mEventComed false) by the
        // time the screen is back in front. That case is reported as a failed payment, and the
        // screen refreshes the cart and closes. On the first resume mIsPay is still false, so
        // nothing happens.
        if (!mEventComed && mIsPay) {
            ToastUtils.showShort(mActivity, R.string.pay_failed);
            refreshShopPage(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "MedStoreMallOrderComfirm");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        // Header clicks are dispatched by view id. The row buttons are handled separately in
        // initRView.
        switch (v.getId()) {
            case R.id.back: {
                finish();
            }
            break;
            case R.id.ll_change_address:
                // aptitude only becomes non-null after initAddress has copied it from the
                // generated order. Before that, the address cannot be changed.
                if (aptitude == null) {
                    ToastUtils.showLong(mActivity, "暂不可更换地址！");
                    return;
                }
                // A changed address comes back through onActivityResult under request code 9950,
                // which replaces aptitude and redraws the address views.
                MedStoreAddressChangeActivity.open(mActivity, aptitude);
                break;
            case R.id.tv_confirm:
                submitOrder();
                break;
            case R.id.tv_select_bill:
                showSelectBillBottomPopup();
                break;
            case R.id.tv_select_coupon:
                // Resetting to -1 sends the popup's item click to the platform-coupon branch of
                // initSelectCouponBottomPopup rather than to a shop row.
                mCouponPosition = -1;
                showSelectCouponBottomPopup(platfromCoupons);
                break;
            case R.id.tv_select_express:
                // The delivery popup exists only after initDataList has run. Until then the click
                // just shows the free-shipping toast.
                if (selectTypeLocatedPopup != null) {
                    selectTypeLocatedPopup.showPopupWindow();
                } else {
                    com.lanvilix.veldara.utils.ToastUtils.showShort(mContext, "免邮哦");
                }
                break;
        }
    }

    /**
     * 提交订单
     */
    private void submitOrder() {
        // With no generated order there is nothing to submit, so the screen closes instead.
        if (mMedStoreOrderResultBean == null) {
            finish();
            return;
        }
        CouponBean couponBean = null;
        // The no-coupon placeholder, and any coupon without a Tcoupon, is never sent as
        // platformCouponId. In that case the field keeps its default.
        if (mCouponBean != null && mCouponBean.getTcoupon() != null && !"不使用优惠券".contains(mCouponBean.getTcoupon().getName())) {
            couponBean = mCouponBean;
        }
        showLoadingDialog();
        ReqBodyOrderBean reqBodyOrderBean = new ReqBodyOrderBean();
        reqBodyOrderBean.orderType = reqBody.orderType;
        if (couponBean != null) {
            reqBodyOrderBean.platformCouponId = couponBean.getId();
        }
        // A null invoiceId means "no invoice". That covers both an explicit choice in the bill
        // popup and the popup never having been opened.
        if (itemInvoiceBean == null) {
            reqBodyOrderBean.invoiceId = null;
        } else {
            reqBodyOrderBean.invoiceId = itemInvoiceBean.getId();
        }
        // Builds one ReqBodyOrdersDetailBean per shop order, copying its shop id and the message
        // the user typed into that row.
        for (MedStoreOrderResultBean.OrdersBean item : mMedStoreOrderResultBean.getOrders()) {
            ReqBodyOrdersDetailBean bean = new ReqBodyOrdersDetailBean();
            bean.setShopOrgId(item.getShopOrgId());
            bean.setMessage(item.getMessage());

            Integer userCouponId = null;
            // Picks the first shop coupon marked app-selected. If that coupon's id is 0, null is
            // sent instead. Either way the search stops at the first selected entry.
            if (item.getShopCoupons() != null && item.getShopCoupons().getDefaultX() != null) {
                for (CouponBean bean1 : item.getShopCoupons().getTuserCoupons()) {
                    if (bean1.isAppSelected()) {
                        if (bean1.getId() != 0) {
                            userCouponId = bean1.getId();
                        }
                        break;
                    }
                }
            }
            bean.setUserCouponId(userCouponId);

            // Each detail line becomes one sku/count pair. The shop-level activityId ends up as
            // the last non-null activity id among that shop's lines.
            for (MedStoreOrderResultBean.OrdersBean.DetailOrdersBean bean1 : item.getDetailOrders()) {

                ReqBodyOrdersDetailBean.DetailsBean b = new ReqBodyOrdersDetailBean.DetailsBean();
                b.setSkuId(bean1.getSkuId());
                b.setSkuCount(bean1.getNum());
                if (bean1.getActivityId() != null) {
                    bean.setActivityId(bean1.getActivityId());
                }
                bean.getDetails().add(b);
            }
            reqBodyOrderBean.orders.add(bean);
        }

        reqBodyOrderBean.carId = reqBody.carId;

        reqBodyOrderBean.aptitude = aptitude;
        // Zero-purchase orders go to their own endpoint. The returned data is parsed as a
        // MedStoreOrder, and its order number is what gets paid.
        if ("ZERO_PURCHASE".equals(reqBody.orderType)) {
            HttpUtils.getInstance().submitZeroPurchaseOrder(reqBodyOrderBean, new BaseObserver<BaseSuccessBean>(mActivity) {
                @Override
                protected void onHandleSuccess(BaseSuccessBean baseSuccessBean) {
                    if (baseSuccessBean != null) {
                        // Success needs result code 200 and non-empty result data. Otherwise the
                        // server message, or a generic retry message, is shown and the loading
                        // dialog is closed.
                        if (baseSuccessBean.getResultCode() == 200 && !TextUtils.isEmpty(baseSuccessBean.getResultData())) {
                            MedStoreOrder medStoreOrder = JSON.parseObject(baseSuccessBean.getResultData(), MedStoreOrder.class);
                            toPayWay(medStoreOrder.getOrderNo());
                        } else {
                            if (!TextUtils.isEmpty(baseSuccessBean.getMessage())) {
                                com.lanvilix.veldara.utils.ToastUtils.showLong(mContext, baseSuccessBean.getMessage());
                            } else {
                                com.lanvilix.veldara.utils.ToastUtils.showLong(mContext, "生成订单异常，请重试");
                            }
                            dismissLoadingDialog();
                        }
                    } else {
                        com.lanvilix.veldara.utils.ToastUtils.showLong(mContext, "生成订单异常，请重试");
                        dismissLoadingDialog();
                    }
                }

                @Override
                protected void onEndNetwork() {
                    super.onEndNetwork();
                    dismissLoadingDialog();
                }
            });
        } else {
            // Path for every other order type. The returned result data is the order id passed to
            // payment, except for seckill orders.
            HttpUtils.getInstance().submitOrder(reqBodyOrderBean, new BaseObserver<BaseSuccessBean>(mActivity) {
                @Override
                protected void onHandleSuccess(BaseSuccessBean baseSuccessBean) {
                    if (baseSuccessBean != null) {
                        if (baseSuccessBean.getResultCode() == 200 && !TextUtils.isEmpty(baseSuccessBean.getResultData())) {
                            // For seckill orders the returned data is an id to poll. Polling
                            // starts after checkTime (1000 ms), and the loading dialog stays up
                            // until toPayWay or a failure ends it.
                            if ("SECKILL".equals(reqBody.orderType)) {
                                isCheckResult = true;
                                id = baseSuccessBean.getResultData();
                                mHandler.postDelayed(runnable, checkTime);
                            } else {
                                // An order placed from the cart (non-null carId) posts
                                // MEDSTORE_CAR_BUY_SUCCESS before payment starts.
                                if (reqBody.carId != null) APPUtil.post(C.CODE.MEDSTORE_CAR_BUY_SUCCESS);
                                toPayWay(baseSuccessBean.getResultData());
                            }
                        } else {
                            if (!TextUtils.isEmpty(baseSuccessBean.getMessage())) {
                                com.lanvilix.veldara.utils.ToastUtils.showLong(mContext, baseSuccessBean.getMessage());
                            } else {
                                com.lanvilix.veldara.utils.ToastUtils.showLong(mContext, "生成订单异常，请重试");
                            }
                            dismissLoadingDialog();
                        }
                    } else {
                        com.lanvilix.veldara.utils.ToastUtils.showLong(mContext, "生成订单异常，请重试");
                        dismissLoadingDialog();
                    }
                }

                @Override
                public void onHandleError(BaseErrorBean errorBean) {
                    super.onHandleError(errorBean);
                    // Errors close the loading dialog here. On success the dialog is left for
                    // toPayWay to close when its payment request ends.
                    dismissLoadingDialog();
                }
            });
        }
    }

    /**
     * Gate checked by runnable. While it is false the runnable only reposts itself, and once it is
     * true each run calls pollCheck.
     */
    private boolean isCheckResult = false;
    private String id = "";
    /**
     * Delay in milliseconds between two seckill status checks.
     */
    private long checkTime = 1000;
    /**
     * Created with the Looper of the thread that builds the activity, so the posted runnable and
     * its pollCheck calls run on that thread.
     */
    private Handler mHandler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isCheckResult) {
                pollCheck();
            } else {
                mHandler.postDelayed(this, checkTime);
            }
        }
    };

    /**
     * 轮询调用
     */
    private void pollCheck() {
        // Asks the server for the seckill status of id. A state of 0 or less means it failed, so
        // the screen stops, refreshes and closes. State 1 means it settled and the order is paid.
        // State 2 means it is still pending and another check is scheduled. Any other state leaves
        // no check scheduled, and an error schedules a retry one second later.
        HttpUtils.getInstance().checkSpikeStatus(id, new BaseObserver<Integer>(mActivity) {
            @Override
            protected void onHandleSuccess(Integer state) {
                if (state <= 0) { //抢购失败
                    // Removes every pending callback and message on mHandler, so no queued
                    // runnable can poll again after the outcome is known.
                    mHandler.removeCallbacksAndMessages(null);
                    ToastUtils.showShort(mActivity, "抢购失败！");
                    refreshShopPage(false);
                } else if (state == 1) { //结算完成。调用支付方法
                    mHandler.removeCallbacksAndMessages(null);
                    toPayWay(id);
                } else if (state == 2) { //抢购中继续轮询
                    mHandler.postDelayed(runnable, checkTime);
                }
            }

            @Override
            public void onHandleError(BaseErrorBean errorBean) {
                super.onHandleError(errorBean);
                mHandler.postDelayed(runnable, checkTime);
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }

    /**
     * Flags are set before the request so that onResume and onPayEvent know a payment is in
     * progress. Code 1 means the order is already paid and code -1 carries a server message; both
     * refresh and close. Otherwise the data is parsed as PayInfo and passed to
     * APPUtil.onStarWeiXinPay, and the screen stays open until onPayEvent or onResume acts on the
     * flags.
     */
    private void toPayWay(String orderId) {
        mEventComed = false;
        mIsPay = true;
        // The two channel strings and orderId go to createStoreOrderPay for every order type. The
        // orderId is either the server order number, the submit result data, or the polled seckill
        // id.
        HttpUtils.getInstance().createStoreOrderPay("WECHAT", "WECHAT_APP", orderId, new BaseObserver<CommonOrderPayResultBean>(mActivity) {
            @Override
            protected void onHandleSuccess(CommonOrderPayResultBean bean) {
                if (bean != null) {
                    if (bean.getCode() == 1) {
                        ToastUtils.showShort(mActivity, "支付成功！请等待我司发货！");
                        refreshShopPage(true);
                    } else if (bean.getCode() == -1) {
                        ToastUtils.showShort(mActivity, bean.getMessage());
                        refreshShopPage(true);
                    } else if (!TextUtils.isEmpty(bean.getData())) {
                        PayInfo payInfo = JSON.parseObject(bean.getData(), PayInfo.class);
                        // An empty observer instance is all that APPUtil.onStarWeiXinPay is given
                        // here.
                        AbstractNextObserver<Integer> liveUserPayVipPointNextObserver = new AbstractNextObserver<Integer>() {
                        };
                        APPUtil.onStarWeiXinPay(payInfo, liveUserPayVipPointNextObserver);
                    }
                }
            }

            @Override
            protected void onEndNetwork() {
                // Closes the loading dialog that has been open since submitOrder, whatever the
                // payment request returned.
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Set true by onPayEvent and reset to false by toPayWay. onResume reads it to see whether the
     * current payment got its result event.
     */
    private boolean mEventComed = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
        // Runs on the main thread. Clearing mIsPay first means only the first event per payment
        // refreshes the page. Success and failure show different toasts but both open the order
        // list and close this screen.
        mEventComed = true;
        if (mIsPay) {
            mIsPay = false;
            if (event.isSuccess()) {
                ToastUtils.showShort(mActivity, "支付成功！请等待我司发货！");
                refreshShopPage(true);
            } else {
                ToastUtils.showShort(mActivity, R.string.pay_failed);
                refreshShopPage(true);
            }
        }
    }

    /**
     * 刷新商城界面
     */
    private void refreshShopPage(boolean isLocalCar) {
        // Reloads the MedStoreShopingCar singleton and then posts SHOP_CAR_TO_PAYED, which this
        // screen also receives in onEventMainThread. isLocalCar true additionally opens
        // MedStoreOrderMyActivity. Both branches set RESULT_OK and finish.
        reSetData();
        BusProvider.getBus().post(new EventCenter(C.CODE.SHOP_CAR_TO_PAYED));
        if (isLocalCar) {
            startActivity(new Intent(this, MedStoreOrderMyActivity.class));
            setResult(Activity.RESULT_OK);
        } else {
            setResult(Activity.RESULT_OK);
        }
        finish();
    }


    private void reSetData() {
        MedStoreShopingCar.getInstance().getStoreCar(mActivity);
    }


    public void initSelectCouponBottomPopup() {
        // A single popup serves both platform and shop coupons. mCouponPosition, set just before
        // the popup opens, decides which branch an item click takes.
        selectCouponBottomPopup = new SelectCouponBottomPopup(mActivity);
        selectCouponBottomPopup.setOnItemClickListener(new SelectCouponBottomPopup.onItemClickListener() {
            @Override
            public void onPopupItemClick(int position, CouponBean bean) {
                if (mCouponPosition < 0) { //平台券
                    mCouponBean = bean;
                    // The label and totals change at once using the old amounts. The corrected
                    // deductions arrive when getGenerateOrder2 responds and setGenerateOrderData
                    // redraws.
                    setSelectCoupon(mCouponBean.getTcoupon().getName());
                    setShowPrice();
                    if (mCouponBean.getTcoupon() != null && !"不使用优惠券".contains(mCouponBean.getTcoupon().getName())) {
                        // The id is stored on reqBody so the re-price includes it. Picking the
                        // placeholder clears it back to null.
                        reqBody.platformCouponId = mCouponBean.getId();
                    } else {
                        reqBody.platformCouponId = null;
                    }
                    getGenerateOrder2();
                } else { //商家券
                    // Shop branch: the row at mCouponPosition has its coupons re-marked by id, so
                    // exactly the chosen one (plus any others sharing its id) is selected. The
                    // matching reqBody shop order gets that id, or null for the placeholder.
                    MedStoreOrderResultBean.OrdersBean ordersBean = list.get(mCouponPosition);
                    for (CouponBean couponInfo : ordersBean.getShopCoupons().getTuserCoupons()) {
                        if (couponInfo.getId() == bean.getId()) {
                            couponInfo.setAppSelected(true);
                            for (ReqBodyOrdersDetailBean orderBean : reqBody.orders) {
                                if (ordersBean.getShopOrgId() == orderBean.shopOrgId) {
                                    if (couponInfo.getTcoupon() != null && !"不使用优惠券".contains(couponInfo.getTcoupon().getName())) {
                                        orderBean.userCouponId = couponInfo.getId();
                                    } else {
                                        orderBean.userCouponId = null;
                                    }
                                    // The re-price is sent once for each reqBody order whose
                                    // shopOrgId matches the row, and inside the loop for the
                                    // matching coupon.
                                    getGenerateOrder2();
                                }
                            }
                        } else {
                            couponInfo.setAppSelected(false);
                        }
                    }
                    mListAdapter.notifyItemChanged(mCouponPosition);
                }
            }
        });
    }

    public void showSelectCouponBottomPopup(List<CouponBean> mCouponList) {
        // The data is handed over before the seckill check, so even a blocked call updates the
        // popup's list.
        selectCouponBottomPopup.setDate(mCouponList);
        if ("SECKILL".equals(reqBody.orderType)) {
            com.lanvilix.veldara.utils.ToastUtils.showShort(mActivity, "秒杀商品，不能使用优惠券！");
            return;
        }
        if (!mCouponList.isEmpty()) {
            // For a shop row, the popup preselects the first coupon marked app-selected, or -1 if
            // none is. For the platform list it preselects mCouponBean's id when one has been
            // chosen.
            if (mCouponPosition >= 0) {
                int couponId = -1;
                for (CouponBean bean : mCouponList) {
                    if (bean.isAppSelected()) {
                        couponId = bean.getId();
                        break;
                    }
                }
                selectCouponBottomPopup.setSelectItem(couponId);
            } else if (mCouponBean != null) {
                selectCouponBottomPopup.setSelectItem(mCouponBean.getId());
            }
            selectCouponBottomPopup.showPopupWindow();
        } else {
            com.lanvilix.veldara.utils.ToastUtils.showShort(mContext, "暂无可用代金券！");
        }
    }


    public void initSelectActiviBottomPopup() {
        // Activity choices are always for the row at mCouponPosition, which the ll_activit click
        // sets before showing the popup.
        selectActiviyBottomPopup = new SelectActiviyBottomPopup(mActivity);
        selectActiviyBottomPopup.setTitle("选择可参加的活动");
        selectActiviyBottomPopup.setOnItemClickListener(new SelectActiviyBottomPopup.onItemClickListener() {
            @Override
            public void onPopupItemClick(long activityId, MedGoodsActivityInfo bean) {
                MedStoreOrderResultBean.OrdersBean ordersBean = list.get(mCouponPosition);
                for (MedGoodsActivityInfo couponInfo : ordersBean.getAppShowShopActivityList()) {
                    // Exactly the activity whose id matches becomes selected; every other one in
                    // the row is cleared.
                    if (couponInfo.getId() == activityId) {
                        couponInfo.setAppSelected(true);
                    } else {
                        couponInfo.setAppSelected(false);
                    }
                }
                mListAdapter.notifyItemChanged(mCouponPosition);
                for (ReqBodyOrdersDetailBean orderBean : reqBody.orders) {
                    if (ordersBean.getShopOrgId() == orderBean.shopOrgId) {
                        // An activityId of 0 clears the shop's activity (sent as null). Any other
                        // id is stored on the first reqBody order with the same shopOrgId before
                        // re-pricing.
                        if (activityId == 0) {
                            orderBean.activityId = null;
                        } else {
                            orderBean.activityId = activityId;
                        }
                        break;
                    }
                }
                getGenerateOrder2();
            }
        });
    }

    public void showSelectActivityBottomPopup(List<MedGoodsActivityInfo> mActivityList) {
        // Shows the row's appShowShopActivityList as built in showOrder, including the entry
        // appended after the real activities.
        selectActiviyBottomPopup.setDate(mActivityList);
        selectActiviyBottomPopup.showPopupWindow();
    }


    public void initOrderGoodsDetailBottomPopup() {
        // Created once in fillListData and reused for every row's goods-detail click.
        mOrderGoodsDetailBottomPopup = new OrderGoodsDetailBottomPopup(mActivity);
    }

    public void showOrderGoodsDetailBottomPopup(List<MedStoreOrderResultBean.OrdersBean.DetailOrdersBean> detailOrders) {
        // Shows the detail lines of the shop row whose item count was tapped.
        mOrderGoodsDetailBottomPopup.setData(detailOrders);
        mOrderGoodsDetailBottomPopup.showPopupWindow();
    }

    /**
     * Invoice chosen in the bill popup. null means no invoice, and submitOrder then sends a null
     * invoiceId.
     */
    InvoiceBean itemInvoiceBean = null;

    public void showSelectBillBottomPopup() {
        // The popup is created lazily on first use and kept. Its label becomes "no invoice" for
        // null, the ordinary-invoice text for type 0, and the special-invoice text for any other
        // type.
        if (mSelectBillBottomPopup == null) {
            mSelectBillBottomPopup = new SelectBillBottomPopup(mContext);
            mSelectBillBottomPopup.setOnItemClickListener(new SelectBillBottomPopup.onItemClickListener() {
                @Override
                public void onPopupItemClick(int position, InvoiceBean bean) {
                    itemInvoiceBean = bean;
                    if (bean == null) {
                        tv_select_bill.setText("无需发票");
                    } else if (bean.getType() == 0) {
                        tv_select_bill.setText("普通发票");
                    } else {
                        tv_select_bill.setText("专用发票");
                    }
                }
            });
        }
        mSelectBillBottomPopup.showPopupWindow();
    }

    /**
     * 设置合计、金币、抵扣、优惠券价格显示
     */
    private void setTotalPrice() {
        // Sums over every shop order: payable amount, order amount (shown in tv_vip_amount),
        // freight, shop plus platform coupon deductions, activity deduction, and number of detail
        // lines. For example, payable 30.5 and 19.5 with freight 6 and 0 gives totalPrice 50.0,
        // totalFreightAmount 6.0 and tv_total_price "￥56.0".
        double money = 0, freightAmount = 0, coupon = 0, actDeduction = 0, cvipAmount = 0;
        int number = 0;
        for (MedStoreOrderResultBean.OrdersBean bean : mMedStoreOrderResultBean.getOrders()) {
            money += bean.getPayableAmount();
            cvipAmount += bean.getOrderAmount();
            freightAmount += bean.getFreightAmount();
            coupon = coupon + bean.getCouponDeduction() + bean.getPlatformCouponDeduction();
            actDeduction += bean.getActivityDeduction();
            // Counts detail lines, not units: two lines with quantity 3 each show 2 items.
            number += bean.getDetailOrders().size();
        }
        totalPrice = APPUtil.formatDouble4Down5Up(money, 2);
        totalFreightAmount = APPUtil.formatDouble4Down5Up(freightAmount, 2);
        tv_num.setText("共" + number + "件");
        tv_total_price.setText("￥" + APPUtil.formatDouble4Down5Up((money + freightAmount), 2));
        // These four labels show the raw summed doubles without rounding. Freight is also written
        // into tv_select_express, replacing whatever label the express popup set.
        tv_vip_amount.setText("￥" + cvipAmount);
        tv_coupon_deduction.setText("-￥" + coupon);
        tv_activi_deduction.setText("-￥" + actDeduction);
        tv_select_express.setText("￥" + freightAmount);
    }

    /**
     * 底部 应付/金币抵扣/合计金额    显示
     */
    private void setShowPrice() {
        // Always refreshes the summary labels. The bottom payable line, the rounded totalPrice
        // plus totalFreightAmount, is only written for payType 0.
        setTotalPrice();
        if (payType == 0) { //通购
            double allPrice = APPUtil.formatDouble4Down5Up(totalPrice + totalFreightAmount, 2);
            tv_total_pay.setText("应付总金额：￥ " + allPrice);
        }
    }

    public void initViewAddress() {
        // Nothing changes while aptitude is null, so the layout's initial address texts stay
        // visible.
        if (aptitude != null) {
            tv_name.setText(aptitude.getReceiver());
            tv_phone.setText(aptitude.getReceiverPhone());
            tv_address.setText(aptitude.getReceiverFullAddress());
        }
    }

    public void fillListData() {
        // The coupon, activity and goods-detail popups are only created for payType 0. The
        // handlers that use them all assume this.
        if (payType == 0) {
            tv_confirm.setText("支付订单");
            ll_pay_money.setVisibility(View.GONE);
            initSelectCouponBottomPopup();
            initSelectActiviBottomPopup();
            initOrderGoodsDetailBottomPopup();
        }
        getGenerateOrder();

    }

    /**
     * 从下单到刷新界面  进行二次调用
     */
    boolean getGenerateOrder2 = false;

    /**
     * The flag is set in showOrder when a default activity or platform coupon was applied, causing
     * one re-price right away; nothing resets it afterwards. The re-price sends the current
     * reqBody and merges the returned amounts into the existing bean, matched by shopOrgId.
     * App-side state such as selections, activity lists and messages is therefore kept.
     */
    private void getGenerateOrder2() {
        showLoadingDialog();
        HttpUtils.getInstance().getGenerateOrder2(reqBody, new BaseObserver<MedStoreOrderResultBean>(mActivity) {
            @Override
            protected void onHandleSuccess(MedStoreOrderResultBean value) {
                if (value != null) {
                    for (MedStoreOrderResultBean.OrdersBean bean : mMedStoreOrderResultBean.getOrders()) {
                        for (MedStoreOrderResultBean.OrdersBean valueBean : value.getOrders()) {
                            if (valueBean.getShopOrgId() == bean.getShopOrgId()) {
                                bean.setPayableAmount(valueBean.getPayableAmount());
                                bean.setFreightAmount(valueBean.getFreightAmount());
                                bean.setActivityDeduction(valueBean.getActivityDeduction());
                                bean.setCouponDeduction(valueBean.getCouponDeduction());
                                bean.setPlatformCouponDeduction(valueBean.getPlatformCouponDeduction());
                            }
                            // The detail merge runs for every pairing of an existing shop with a
                            // returned shop. Lines are matched only by goodsId, copying per-line
                            // deductions, gifts and activity id.
                            for (MedStoreOrderResultBean.OrdersBean.DetailOrdersBean detailOrdersBean : valueBean.getDetailOrders()) {
                                for (MedStoreOrderResultBean.OrdersBean.DetailOrdersBean ordersBean : bean.getDetailOrders()) {
                                    if (ordersBean.getGoodsId() == detailOrdersBean.getGoodsId()) {
                                        ordersBean.setActivityDeduction(detailOrdersBean.getActivityDeduction());
                                        ordersBean.setCouponDeduction(detailOrdersBean.getCouponDeduction());
                                        ordersBean.setGiftDetailOrders(detailOrdersBean.getGiftDetailOrders());
                                        ordersBean.setActivityId(detailOrdersBean.getActivityId());
                                    }
                                }
                            }
                        }
                    }
                    // Refills the list and recomputes totals from the merged amounts. This runs
                    // only when the response was non-null.
                    setGenerateOrderData();
                }
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 首次获取页面信息
     */
    private void getGenerateOrder() {
        // Zero-purchase orders hide the invoice row and fetch through saveZeroPurchaseOrder, whose
        // wrapper must carry result code 200. Every other type uses getGenerateOrder directly.
        // Both hand the order to showOrder.
        showLoadingDialog();
        if ("ZERO_PURCHASE".equals(reqBody.orderType)) {
            ll_bill.setVisibility(View.GONE);
            HttpUtils.getInstance().saveZeroPurchaseOrder(reqBody, 0, new BaseObserver<MedStoreOrderResult>(mActivity) {
                @Override
                protected void onHandleSuccess(MedStoreOrderResult baseSuccessBean) {
                    if (baseSuccessBean.getResultCode() == 200) {
                        showOrder(baseSuccessBean.getResultData());
                    } else {
                        ToastUtils.showLong(mContext, "" + baseSuccessBean.getMessage());
                    }
                }

                @Override
                protected void onEndNetwork() {
                    super.onEndNetwork();
                    dismissLoadingDialog();
                }
            });
        } else {
            HttpUtils.getInstance().getGenerateOrder(reqBody, new BaseObserver<MedStoreOrderResultBean>(mActivity) {
                @Override
                protected void onHandleSuccess(MedStoreOrderResultBean value) {
                    showOrder(value);
                }

                @Override
                protected void onEndNetwork() {
                    super.onEndNetwork();
                    dismissLoadingDialog();
                }
            });
        }
    }

    private void showOrder(MedStoreOrderResultBean value) {
        // Keeps the response, then prepares each shop order: sets up the shop coupons, works out
        // the activities for normal orders, and writes the defaults into reqBody. After that it
        // fills the list, loads platform coupons and the address, and re-prices when a default
        // activity or platform coupon was applied. A null response only shows a toast.
        if (value != null) {
            this.mMedStoreOrderResultBean = value;
            MedGoodsActivityInfo medGoodsActivityInfo = null;
            for (MedStoreOrderResultBean.OrdersBean bean : value.getOrders()) {
                if (bean.getShopCoupons() != null && bean.getShopCoupons().getDefaultX() != null) {
                    // The no-coupon placeholder is appended to the end of a shop's coupon list
                    // only when the server returned at least one coupon.
                    if (!bean.getShopCoupons().getTuserCoupons().isEmpty()) {
                        CouponBean couponInfo = new CouponBean();
                        CouponBean.TcouponBean bb = new CouponBean.TcouponBean();
                        bb.setName("不使用优惠券");
                        couponInfo.setTcoupon(bb);
                        bean.getShopCoupons().getTuserCoupons().add(couponInfo);
                    }
                    CouponBean mShopCouponBean = null;
                    for (CouponBean couponInfo : bean.getShopCoupons().getTuserCoupons()) {
                        // The coupon whose id equals the server default is marked selected. Its id
                        // is written into the first reqBody order for this shop, so the re-price
                        // uses it.
                        if (couponInfo.getId() == bean.getShopCoupons().getDefaultX().getId()) {
                            couponInfo.setAppSelected(true);
                            mShopCouponBean = couponInfo;
                            break;
                        }
                    }
                    if (mShopCouponBean != null) {
                        for (ReqBodyOrdersDetailBean orderBean : reqBody.orders) {
                            if (orderBean.shopOrgId == bean.getShopOrgId()) {
                                orderBean.userCouponId = mShopCouponBean.getId();
                                break;
                            }
                        }
                    }
                }
                // Activities are only worked out for order types other than zero-purchase and
                // seckill.
                if (!"ZERO_PURCHASE".equals(reqBody.orderType) && !"SECKILL".equals(reqBody.orderType)) {
                    //活动商品
                    Map<Long, MedGoodsActivityInfo> allActivity = new HashMap<>();
                    //具有活动的商品列表，活动id为key
                    Map<Long, List<MedStoreOrderResultBean.OrdersBean.DetailOrdersBean>> activityDetail = new HashMap<>();
                    // Groups detail lines by activity id, skipping GIFT, ZERO_PURCHASE and SECKILL
                    // activities. A line listed under several activities counts toward each of
                    // them.
                    for (MedStoreOrderResultBean.OrdersBean.DetailOrdersBean goodsBean : bean.getDetailOrders()) {
                        for (MedGoodsActivityInfo info : goodsBean.getActivityList()) {
                            if (!"GIFT".equals(info.getAtype())
                                    && !"ZERO_PURCHASE".equals(info.getAtype())
                                    && !"SECKILL".equals(info.getAtype())) {
                                allActivity.put(info.getId(), info);
                                List<MedStoreOrderResultBean.OrdersBean.DetailOrdersBean> details = activityDetail.get(info.getId());
                                if (details == null) {
                                    details = new ArrayList<>();
                                    activityDetail.put(info.getId(), details);
                                }
                                details.add(goodsBean);
                            }
                        }
                    }
                    //用于页面展示
                    Collection<MedGoodsActivityInfo> infoList = allActivity.values();
                    for (MedGoodsActivityInfo activity : infoList) {
                        int condition = activity.getCondition();
                        List<MedStoreOrderResultBean.OrdersBean.DetailOrdersBean> details = activityDetail.get(activity.getId());
                        double accumulative = 0;
                        boolean isPrice = "PRICE".equals(activity.getBtype());
                        for (MedStoreOrderResultBean.OrdersBean.DetailOrdersBean detailOrdersBean : details) {
                            if (isPrice) {
                                accumulative += detailOrdersBean.getPurchasePrice() * detailOrdersBean.getNum();
                            } else {
                                accumulative += detailOrdersBean.getNum();
                            }
                        }
                        if (accumulative >= condition) {
                            activity.setAppCanUsable(true);
                        }
                        // Every collected activity is listed, usable or not. The order comes from
                        // HashMap iteration, not from the order in which activities were met.
                        bean.getAppShowShopActivityList().add(activity);
                    }
                    if (!bean.getAppShowShopActivityList().isEmpty()) {
                        MedGoodsActivityInfo shopActivityInfo = null;
                        for (MedGoodsActivityInfo info1 : bean.getAppShowShopActivityList()) {
                            // The first usable activity with a non-zero id is pre-selected. It is
                            // recorded both for the re-price decision and as the shop's activityId
                            // in reqBody.
                            if (info1.getId() != 0 && info1.isAppCanUsable()) {
                                info1.setAppSelected(true);
                                medGoodsActivityInfo = info1;
                                shopActivityInfo = info1;
                                break;
                            }
                        }
                        if (shopActivityInfo != null) {
                            for (ReqBodyOrdersDetailBean orderBean : reqBody.orders) {
                                if (orderBean.shopOrgId == bean.getShopOrgId()) {
                                    orderBean.activityId = shopActivityInfo.getId();
                                    break;
                                }
                            }
                        }
                        // When the shop has any activities, an extra entry built with
                        // MedGoodsActivityInfo(true) is appended after them.
                        bean.getAppShowShopActivityList().add(new MedGoodsActivityInfo(true));
                    }
                }
            }
            setGenerateOrderData();
            loadUsableCoupon();
            initAddress();
            // medGoodsActivityInfo stays non-null if any shop got a default activity. mCouponBean
            // was just set from the server default by loadUsableCoupon.
            if (medGoodsActivityInfo != null) {
                getGenerateOrder2 = true;
            }
            if (mCouponBean != null) {
                getGenerateOrder2 = true;
                reqBody.platformCouponId = mCouponBean.getId();
            }
            if (getGenerateOrder2) {
                getGenerateOrder2();
            }
        } else {
            com.lanvilix.veldara.utils.ToastUtils.showShort(mContext, "生成订单异常，请重试");
        }
    }

    private void setGenerateOrderData() {
        // The list is cleared and refilled from the same bean, so the adapter always shows the
        // current orders before the totals are redrawn.
        list.clear();
        list.addAll(mMedStoreOrderResultBean.getOrders());
        mListAdapter.notifyDataSetChanged();
        setShowPrice();
    }

    /**
     * Delivery options for the express popup. getPostage appends to it without clearing it first.
     */
    private List<TypeInfo> dataList = new ArrayList<>();
    SelectTypeBottomPopup selectTypeLocatedPopup;

    private void getPostage() {
        // Builds one postage query per line of the ShopingCar singleton, with total money equal to
        // skuPrice times skuNum. For each object in the returned JSON array, the first of the keys
        // "1", "2" and "3" found decides the option's label, followed by its amount.
        List<BodyParameterShopPostage> mList = new ArrayList<>();
        for (ShopCarBean.TorderDetailsBean orderInfo : ShopingCar.getInstance().getOrderList()) {
            BodyParameterShopPostage shopPostage = new BodyParameterShopPostage();
            shopPostage.productId = orderInfo.getProductId();
            shopPostage.skuNum = orderInfo.getSkuNum();
            shopPostage.skuTotalMoney = orderInfo.getSkuPrice() * orderInfo.getSkuNum();
            mList.add(shopPostage);
        }
        HttpUtils.getInstance().getShopPostage(mList, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String value) {
                if (value != null) {
                    try {
                        JSONArray jsonArray = new JSONArray(value);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // 使用 contains() 方法检查 JSON 对象是否包含指定的键
                            if (jsonObject.toString().contains("\"1\"")) {
                                double value1 = jsonObject.getDouble("1");
                                dataList.add(new TypeInfo("普通快递 " + value1 + "元"));
                            } else if (jsonObject.toString().contains("\"2\"")) {
                                double value2 = jsonObject.getDouble("2");
                                dataList.add(new TypeInfo("顺丰快递 " + value2 + "元"));
                            } else if (jsonObject.toString().contains("\"3\"")) {
                                double value3 = jsonObject.getDouble("3");
                                dataList.add(new TypeInfo("物流配送 " + value3 + "元"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The popup is built even after a parse error, from whatever options were
                    // added before the failure.
                    initDataList();
                }
            }
        });
    }

    private void loadUsableCoupon() {
        // Platform coupons are skipped for zero-purchase and seckill orders, so mCouponBean stays
        // null there. Otherwise the server default becomes the selected coupon, and a placeholder
        // is appended whenever the list is non-empty.
        if (!"ZERO_PURCHASE".equals(reqBody.orderType) && !"SECKILL".equals(reqBody.orderType)) {
            platfromCoupons.clear();
            if (mMedStoreOrderResultBean.getPlatfromCoupons() != null && mMedStoreOrderResultBean.getPlatfromCoupons().getDefaultX() != null) {
                platfromCoupons.addAll(mMedStoreOrderResultBean.getPlatfromCoupons().getTuserCoupons());
                mCouponBean = mMedStoreOrderResultBean.getPlatfromCoupons().getDefaultX();
                setSelectCoupon(mCouponBean.getTcoupon().getName());
                // Relies on selectCouponBottomPopup having been created in fillListData.
                selectCouponBottomPopup.setSelectItem(mCouponBean.getId());
            }
            if (!platfromCoupons.isEmpty()) {
                CouponBean couponInfo = new CouponBean();
                CouponBean.TcouponBean bb = new CouponBean.TcouponBean();
                bb.setName("不使用优惠券");
                couponInfo.setTcoupon(bb);
                platfromCoupons.add(couponInfo);
            }
        }
    }

    private double getSelectPostage() {
        // Splits the express label on spaces. The first token becomes postageType and the second
        // is parsed as the amount, with 0 returned when it does not parse as a number.
        String[] arr = tv_select_express.getText().toString().split(" ");
        postageType = arr[0]; //快递类型
        try {
            return Double.parseDouble(arr[1]); //邮费
        } catch (NumberFormatException e) {
            return 0;
        }
    }


    private void initDataList() {
        // The popup is rebuilt from dataList each time, and the first option is applied and
        // preselected when any exist.
        selectTypeLocatedPopup = new SelectTypeBottomPopup(mContext, 1);
        selectTypeLocatedPopup.setTitle("请选择配送方式");
        selectTypeLocatedPopup.setDate(dataList);
        selectTypeLocatedPopup.setOnItemClickListener(new SelectTypeBottomPopup.onItemClickListener() {
            @Override
            public void onPopupItemClick(int position, TypeInfo bean) {
                setExpress(bean);
            }
        });
        if (!dataList.isEmpty()) {
            setExpress(dataList.get(0));
            selectTypeLocatedPopup.setSelectItem(0);
        }
    }

    private void setExpress(TypeInfo bean) {
        // Shows the chosen option's name, then recomputes the totals.
        tv_select_express.setText(bean.getOptionName());
        setShowPrice();
    }

    private void setSelectCoupon(String name) {
        // Names contained in the no-voucher or no-coupon texts are shown in grey; any other coupon
        // name is shown in red.
        if ("该套餐无可用代金券".contains(name) || "不使用优惠券".contains(name)) {
            tv_select_coupon.setTextColor(APPUtil.getColor(mActivity, R.color.text_color_666));
        } else {
            tv_select_coupon.setTextColor(APPUtil.getColor(mActivity, R.color.red));
        }
        tv_select_coupon.setText(name);
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null && mActivity != null && eventCenter.getEventCode() == C.CODE.SHOP_CAR_TO_PAYED) {
            mActivity.finish();
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Red color loaded in bindUI and used for the deduction amounts in each row.
     */
    int itemImgColor;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // COMMENT_EDIT_REQUEST puts the returned text into the message of the row at
        // mCouponPosition, which the tv_descr click set. Code 9950 with RESULT_OK replaces
        // aptitude and redraws the address.
        switch (requestCode) {
            case CommentEditActivity.COMMENT_EDIT_REQUEST:
                if (data != null) {
                    String chatText = data.getStringExtra("content");   //备注信息
                    MedStoreOrderResultBean.OrdersBean mOrderInfo = list.get(mCouponPosition);
                    mOrderInfo.setMessage(chatText);
                    mListAdapter.notifyItemChanged(mCouponPosition);
                }
                break;
            case 9950:
                if (resultCode == Activity.RESULT_OK) {
                    aptitude = data.getParcelableExtra("MedStoreOrderResultBean.AptitudeBean");
                    initViewAddress();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Binds each shop order to item_store_order, showing shop name, message, item count, activity
     * label, coupon label, a summary of deductions and totals, and a 4-column grid of its goods.
     * Child clicks are handled by id in the listener below.
     */
    private void initRView() {
        (mListAdapter = new BaseAdapter<MedStoreOrderResultBean.OrdersBean, OrderListViewHolder>(R.layout.item_store_order, list) {
            @Override
            protected void convert(OrderListViewHolder helper, MedStoreOrderResultBean.OrdersBean item) {
                helper.setText(R.id.tv_company, item.getShop().getShopName());
                helper.setText(R.id.tv_descr, item.getMessage());
                helper.setText(R.id.tv_all_num, "共" + item.getDetailOrders().size() + "件");
                // If the row has no activities, the row is hidden and labelled as having none.
                // Otherwise it shows a "conditions not met" text until a selected activity
                // replaces it.
                String activityStr = "";
                if (item.getAppShowShopActivityList().isEmpty()) {
                    helper.getView(R.id.ll_activit).setVisibility(View.GONE);
                    activityStr = "无可参加的活动";
                } else {
                    helper.getView(R.id.ll_activit).setVisibility(View.VISIBLE);
                    activityStr = "该店铺商品没有满足活动条件";
                }
                for (MedGoodsActivityInfo info : item.getAppShowShopActivityList()) {
                    if (info.isAppSelected()) {
                        activityStr = info.getAppShowActiviyName();
                        break;
                    }
                }
                helper.setText(R.id.tv_select_activit, activityStr);

                // The label is the first app-selected shop coupon's name, or the "no coupon
                // available" text when none is selected or the row has no shop coupons.
                String couponName = "无可用优惠券";
                if (item.getShopCoupons() != null) {
                    for (CouponBean couponInfo : item.getShopCoupons().getTuserCoupons()) {
                        if (couponInfo.isAppSelected()) {
                            couponName = couponInfo.getTcoupon().getName();
                            break;
                        }
                    }
                }
                // Row total is payable plus freight, rounded to two places. For example, 45.5 plus
                // 6 shows 51.5.
                double allPrice = APPUtil.formatDouble4Down5Up(item.getPayableAmount() + item.getFreightAmount(), 2);
                SpannableStringBuilder spannable = new SpannableStringBuilder();
                // Each deduction segment is added only when its amount is positive. The amounts
                // are raw doubles wrapped by setClickableUrlSpan so they are colored.
                if (item.getActivityDeduction() > 0) {
                    spannable.append(String.format("活动减"));
                    spannable.append(setClickableUrlSpan("" + item.getActivityDeduction(), "" + item.getActivityDeduction()));
                    spannable.append(String.format("元"));
                }
                if (item.getPlatformCouponDeduction() > 0) {
                    spannable.append(String.format("  平台券减"));
                    spannable.append(setClickableUrlSpan("" + item.getPlatformCouponDeduction(), "" + item.getPlatformCouponDeduction()));
                    spannable.append(String.format("元"));
                }
                if (item.getCouponDeduction() > 0) {
                    spannable.append(String.format("  商家券减"));
                    spannable.append(setClickableUrlSpan("" + item.getCouponDeduction(), "" + item.getCouponDeduction()));
                    spannable.append(String.format("元"));
                }
                spannable.append(String.format("  运费%s元", item.getFreightAmount()));
                spannable.append(String.format("\n 共%s件  合计：%s元",item.getDetailOrders().size(),allPrice));
                helper.setText(R.id.tv_all_money, spannable);
                helper.setText(R.id.tv_select_coupon, couponName);
                // For seckill orders, the activity row is forced visible and both labels are
                // replaced with texts saying coupons and activities cannot be combined with
                // seckill.
                if ("SECKILL".equals(reqBody.orderType)) {
                    helper.getView(R.id.ll_activit).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_select_activit, "秒杀商品，不能和活动同享");
                    helper.setText(R.id.tv_select_coupon, "秒杀商品，不能使用优惠券");
                }

                helper.addOnClickListener(R.id.tv_all_num);
                helper.addOnClickListener(R.id.ll_activit);
                helper.addOnClickListener(R.id.tv_select_coupon);
                helper.addOnClickListener(R.id.tv_descr);
                RecyclerView rv_child = helper.getView(R.id.rv_child);
                if (item.getDetailOrders() != null && !item.getDetailOrders().isEmpty()) {
                    rv_child.setVisibility(View.VISIBLE);
                    rv_child.setAdapter(helper.getTAdapter());
                    // The nested goods grid has 4 columns and creates WRAP_CONTENT layout params
                    // for its children.
                    GridLayoutManager rv_childLayoutManager = new GridLayoutManager(mActivity, 4) {
                        @Override
                        public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                            return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                        }
                    };
                    rv_childLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                    rv_child.setLayoutManager(rv_childLayoutManager);
                    helper.setOrderData(item);
                } else {
                    rv_child.setVisibility(View.GONE);
                }
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            // The row object comes from the adapter by position. Each branch that opens a popup or
            // the message editor saves that position in mCouponPosition first.
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View mView, int position) {
                MedStoreOrderResultBean.OrdersBean item = (MedStoreOrderResultBean.OrdersBean) mListAdapter.getItem(position);
                switch (mView.getId()) {
                    case R.id.ll_activit:
                        if ("SECKILL".equals(reqBody.orderType)) {
                            com.lanvilix.veldara.utils.ToastUtils.showShort(mActivity, "秒杀商品，不能和活动同享！");
                            break;
                        }
                        mCouponPosition = position;
                        showSelectActivityBottomPopup(item.getAppShowShopActivityList());
                        break;
                    case R.id.tv_all_num:
                        // The position is saved here as well, though the goods-detail popup is
                        // given the row's detail lines directly.
                        mCouponPosition = position;
                        // 查看 商家(店铺) 订单 中的 商品详情
                        showOrderGoodsDetailBottomPopup(item.getDetailOrders());
                        break;
                    case R.id.tv_descr:
                        mCouponPosition = position;
                        String activityStr = item.getMessage();
                        CommentEditActivity.openStart(mActivity, "订单备注", activityStr, "请输入订单备注！", "确认");
                        break;
                    case R.id.tv_select_coupon:
                        if ("SECKILL".equals(reqBody.orderType)) {
                            com.lanvilix.veldara.utils.ToastUtils.showShort(mActivity, "秒杀商品，不能使用优惠券！");
                            break;
                        }
                        // Opens the shared coupon popup on this row's coupons. Since
                        // mCouponPosition is now non-negative, the pick goes to the shop branch.
                        if (item.getShopCoupons() != null && !item.getShopCoupons().getTuserCoupons().isEmpty()) {
                            mCouponPosition = position;
                            showSelectCouponBottomPopup(item.getShopCoupons().getTuserCoupons());
                        } else {
                            com.lanvilix.veldara.utils.ToastUtils.showShort(mActivity, "暂无可用优惠券！");
                        }
                        break;
                }
            }
        });
        // The outer list is a single-column vertical grid, decorated with DeflateItemDecoration in
        // the gray background color.
        GridLayoutManager mLayoutManager = new GridLayoutManager(mActivity, 1);
        mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(mActivity, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(mListAdapter);
    }

    private SpannableString setClickableUrlSpan(String orderAllMoney, String str) {
        // Wraps the amount in a SpannableClickable colored itemImgColor. Its click handler is
        // empty, so the span only changes how the text looks.
        SpannableString spanText = new SpannableString(orderAllMoney);
        spanText.setSpan(new SpannableClickable(itemImgColor) {
            @Override
            public void onClick(View widget) {

            }
        }, 0, spanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanText;
    }


    //***********************地址信息**********************************
    MedStoreOrderResultBean.AptitudeBean aptitude = null;

    public void initAddress() {
        // Takes the delivery address from the generated order. Until a new one comes back through
        // onActivityResult, this is the address that submitOrder sends.
        aptitude = mMedStoreOrderResultBean.getAptitude();
        initViewAddress();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_medstore_order_comfirm;
    }

    @Override
    public Object newP() {
        // No presenter is supplied to XActivity for this screen.
        return null;
    }
}
