/*
 * Shows the payment screen for one shared-pharmacy prescription order and takes it through WeChat
 * QR code, account balance or offline payment with uploaded proof images. After the order detail
 * loads, five requests run side by side for courier options, usable coupons, pharmacy display
 * config, account balance and enabled pay methods. Each request stores its result and calls
 * selectOrderData, which builds the choices only once all five fields are set. setShowPrice
 * recomputes the amount due whenever the coupon, courier or pay method changes, and for WeChat it
 * requests a QR code at once, then a 4-second poll on mHandler watches the order until it is paid.
 * Offline payment uploads the chosen images one at a time before submitting, and each success path
 * posts an EventCenter and finishes the activity.
 */
package com.lanvilix.veldara.module.working.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.yzq.zxinglibrary.encode.CodeCreator;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.application.SampleApplication;
import com.lanvilix.veldara.base.AbstractNextObserver;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.my.bean.CouponBean;
import com.lanvilix.veldara.module.my.bean.CouponsMaxBean;
import com.lanvilix.veldara.module.my.bean.ExpressEntity;
import com.lanvilix.veldara.module.my.bean.ExpressNetEntity;
import com.lanvilix.veldara.module.my.widget.ExpressPopup;
import com.lanvilix.veldara.module.patients.info.RecordMedicineInfo;
import com.lanvilix.veldara.module.study.adapter.GridImageAdapter;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.working.bean.PaymentOrderResultBean;
import com.lanvilix.veldara.module.working.bean.PrescriptionOrderBean;
import com.lanvilix.veldara.module.working.bean.ReqBodyPayQC;
import com.lanvilix.veldara.module.working.bean.ReqBodyReceivables;
import com.lanvilix.veldara.module.working.bean.ReqBodyUnLockStock;
import com.lanvilix.veldara.module.working.bean.ShareOrgAccountMoney;
import com.lanvilix.veldara.module.working.bean.ShareOrgConfigInfo;
import com.lanvilix.veldara.module.working.bean.ShareOrgPayConfigBean;
import com.lanvilix.veldara.module.working.bean.SharmacyOrderListResultBean;
import com.lanvilix.veldara.module.working.widget.PayWayOfflinePopup;
import com.lanvilix.veldara.module.working.widget.SelectCouponBottomPopup;
import com.lanvilix.veldara.user.wallet.bean.PayInfo;
import com.lanvilix.veldara.user.wallet.event.PayEvent;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.AliYunOssUploadOrDownFileConfig;
import com.lanvilix.veldara.utils.SelectImageUtils;
import com.lanvilix.veldara.utils.SimpleUtils;
import com.lanvilix.veldara.utils.StringUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseErrorBean;
import com.lanvilix.veldara.utils.permissions.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen state lives in the fields below and is changed from network callbacks, popup listeners
 * and handler runnables. Most methods read item, so initView must set it before any request is
 * sent.
 */
public class QC2PayAcitivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_qc_code)
    ImageView iv_qc_code;
    @BindView(R.id.tv_cash_coupon)
    TextView tv_cash_coupon;
    @BindView(R.id.fl_pay_balance)
    LinearLayout fl_pay_balance;
    @BindView(R.id.rb_pay_wx)
    RadioButton rb_pay_wx;
    @BindView(R.id.tv_available_balance)
    TextView tv_available_balance;
    @BindView(R.id.rb_pay_balance)
    RadioButton rb_pay_balance;
    @BindView(R.id.ll_cash_pay)
    LinearLayout ll_cash_pay;
    @BindView(R.id.tv_cash_pay)
    TextView tv_cash_pay;
    @BindView(R.id.rb_cash_pay)
    RadioButton rb_cash_pay;
    @BindView(R.id.rg_pay)
    RadioGroup rg_pay;
    @BindView(R.id.tv_mode)
    TextView tv_mode;
    @BindView(R.id.ll_mode)
    LinearLayout ll_mode;
    @BindView(R.id.ll_qc_pay)
    LinearLayout ll_qc_pay;
    @BindView(R.id.ll_pay)
    LinearLayout ll_pay;
    @BindView(R.id.ll_pay_img)
    LinearLayout ll_pay_img;
    @BindView(R.id.rv_pay_img)
    RecyclerView rv_pay_img;

    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_postage)
    TextView tv_postage;
    @BindView(R.id.tv_price1)
    TextView tv_price1;
    @BindView(R.id.tv_order_amount)
    TextView tv_order_amount;
    private ExpressPopup expressPopup;
    PayWayOfflinePopup payWayPopup;
    /**
     * Enabled online and offline pay methods for the supplying clinic. It stays null until
     * getOrgPayment succeeds, and showPayWayPopup does nothing while it is null.
     */
    ShareOrgPayConfigBean mShareOrgPayConfigBean;
    SelectCouponBottomPopup selectCouponBottomPopup;
    /**
     * Courier option currently chosen. While it is null, setShowPrice uses the order's own postage
     * and orderPayQC sends no express fields.
     */
    private ExpressNetEntity expressNetEntity;
    List<ExpressNetEntity> mExpressList;
    /**
     * Coupon applied to the price. Null means no discount in setShowPrice and no coupon id in
     * either payment request.
     */
    CouponBean mCouponBean;
    CouponsMaxBean mCouponsMaxBean;
    MaterialDialog loadingDialog;
    /**
     * QR code image shown in iv_qc_code and written out by the save button; onDestroy recycles it.
     */
    Bitmap bitmap;
    /**
     * Set after the first successful save, so later taps only repeat the toast and do not write
     * another file.
     */
    boolean saveSuccess = false;
    /**
     * Balance of the current organisation at the supplying clinic. It is null until loaded, and
     * selectOrderData waits for it.
     */
    Double mAccountMoney;
    /**
     * Order being paid. It starts as the parcelable passed to open and is replaced by the fresh
     * copy from getOrderDetail when the server returns one.
     */
    SharmacyOrderListResultBean.ListBean item;
    /**
     * Boxed so that null can mean not loaded yet, which is one of the five conditions
     * selectOrderData waits on.
     */
    Boolean mShowAccountMoney;
    /**
     * Offline method type picked in PayWayOfflinePopup. 0 means none picked, which checkPay
     * rejects for offline payment; orderPayQC sends it as paymentType + 40.
     */
    int paymentType;
    /**
     * True once selectOrderData has checked a pay method that the server marks as default.
     * checkPay accepts either this flag or a checked radio button as a chosen method.
     */
    private boolean isCheckPay;
    /**
     * Pay type passed to orderPayQC. setShowPrice sets it from the checked radio: 1 for WeChat QR,
     * 5 for balance, 0 for offline.
     */
    int payType = 1;
    /**
     * When true, onResume and setCheckResult keep the 4-second order-state poll running. Only the
     * WeChat branch of setShowPrice sets it to true.
     */
    private boolean isCheckResult = false;
    /**
     * Posted on mHandler by startPollCheck. Each run sends one order-state request, and that
     * request reschedules the runnable while the order is unpaid.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            pollCheck();
        }
    };
    /**
     * mEventComed records that a PayEvent arrived, and mIsPay records that an app payment was
     * started. Together they let onResume report a failure when the user comes back without a
     * result event.
     */
    private boolean mEventComed = false;
    private boolean mIsPay = false;
    /**
     * Images picked as offline payment proof. onActivityResult replaces this list object, so the
     * adapter is given the new reference each time.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private int maxSelectNum = 5;
    private GridImageAdapter adapter;
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            setAddPic();
        }
    };

    /**
     * Starts the activity with the order as a parcelable extra. initView reads it back under the
     * same key, so the two keys must stay in step.
     */
    public static void open(Activity activity, SharmacyOrderListResultBean.ListBean item) {
        Intent intent = new Intent(activity, QC2PayAcitivity.class);
        intent.putExtra("SharmacyOrderListBean", item);
        activity.startActivity(intent);
    }

    @Override
    protected int getView() {
        return R.layout.activity_qc_to_pay;
    }

    /**
     * Restarts the poll when the WeChat QR is active, since onPause stopped it. After an app
     * payment started in orderPayQC, it shows the failure toast while no PayEvent has arrived;
     * mIsPay stays set until onPayEvent clears it, so the toast repeats on each resume until then.
     */
    @Override
    protected void onResume() {
        super.onResume();
        UMengUtil.onPageStart(mContext, "QC2PayAcitivity");
        setCheckResult();
        if (!mEventComed && mIsPay) {
            //未收到支付结果事件时提示支付失败
            ToastUtils.showShort(mActivity, R.string.pay_failed);
        }
    }

    /**
     * Stops the poll so no order-state requests run while the screen is hidden. endPollCheck also
     * clears every other message queued on mHandler.
     */
    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "QC2PayAcitivity");
        endPollCheck();
    }

    /**
     * Releases the QR bitmap and posts the stock-unlock event for this order on every destroy,
     * paid or not. It then dismisses the dialog and clears mHandler, so no queued poll fires after
     * the activity is gone.
     */
    @Override
    protected void onDestroy() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        unlockStock();
        paySuccess();
        super.onDestroy();
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    protected void init() {
        initView();
    }

    /**
     * Order matters here. item must be read before getOrderDetail, and the courier popup, coupon
     * popup and image adapter must exist before selectOrderData and setShowPrice use them from
     * callbacks. The QR section starts visible and the courier row hidden until postage options
     * arrive.
     */
    private void initView() {
        showQCPay(true);
        ll_mode.setVisibility(View.GONE);
        loadingDialog = APPUtil.getLoadingDialog(mContext, "请稍等", "正在加载中...");
        mTvTitle.setText("订单支付");
        item = getIntent().getParcelableExtra("SharmacyOrderListBean");
        // Any change of pay method runs setShowPrice again. That switches the visible section and,
        // for WeChat, requests a new QR code; rg_pay.check in selectOrderData triggers the same
        // path.
        rg_pay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                setShowPrice();
            }
        });
        initExpressPopup();
        initSelectCouponBottomPopup();
        initRvImage();
        getOrderDetail();
    }

    /**
     * Created only once. Choosing a courier stores it and recomputes the price, because postage is
     * part of the amount due.
     */
    private void initExpressPopup() {
        if (expressPopup == null) {
            expressPopup = new ExpressPopup(mContext);
            expressPopup.setOnItemClickListener(new ExpressPopup.onItemClickListener() {
                @Override
                public void onPopupItemClick(int position, ExpressNetEntity item) {
                    expressPopup.dismiss();
                    selectPostAge(item);
                    setShowPrice();
                }
            });
        }
    }

    /**
     * Refreshes the order before anything else, because the other five requests read its clinic
     * id, price and receiver fields. On error the chain stops and only the dialog is dismissed.
     */
    private void getOrderDetail() {
        showLoadingDialog();
        HttpUtils.getInstance().getByPrescriptionOrderId(item.getPrescriptionOrderId(), new BaseObserver<SharmacyOrderListResultBean.ListBean>(mActivity) {
            @Override
            protected void onHandleSuccess(SharmacyOrderListResultBean.ListBean data) {
                // A null body keeps the order that came through the intent.
                if (data != null) {
                    item = data;
                }
                tv_order_amount.setText("￥" + item.getTotalPrice());
                getOrderOther();
            }

            @Override
            public void onHandleError(BaseErrorBean error) {
                super.onHandleError(error);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Starts all five requests without waiting for any of them. Each success handler stores its
     * result and calls selectOrderData, which acts as the join point.
     */
    private void getOrderOther() {
        getPoatAge();
        loadUsableCoupon();
        loadSharedPharmacyConfig();
        getAccountMoney();
        getOrgPayment();
    }

    /**
     * Loads the pay methods the supplying clinic enables. A null body becomes an empty bean so the
     * join in selectOrderData can still complete.
     */
    public void getOrgPayment() {
        HttpUtils.getInstance().getSharedPayConfig(item.getSharedClinicId(), new BaseObserver<ShareOrgPayConfigBean>(mActivity) {

            @Override
            protected void onHandleSuccess(ShareOrgPayConfigBean shareOrgPayConfigBean) {
                if (shareOrgPayConfigBean == null) {
                    mShareOrgPayConfigBean = new ShareOrgPayConfigBean();
                } else {
                    mShareOrgPayConfigBean = shareOrgPayConfigBean;
                }
                selectOrderData();
            }
        });
    }

    /**
     * Requests courier options for this order. The body carries the summed medicine quantity
     * (detail lines of 2 and 3 give a commodity count of 5), the order price and the receiver's
     * province, city and county ids.
     */
    private void getPoatAge() {
        ExpressEntity expressEntity = new ExpressEntity();
        expressEntity.setOrgId(item.getSharedClinicId());
        int medicineTotalSale = 0;
        for (RecordMedicineInfo recordMedicineInfo : item.getDetailList()) {
            medicineTotalSale += recordMedicineInfo.getMedicineTotalSale();
        }
        expressEntity.setCommodityCount(medicineTotalSale);
        expressEntity.setCountryId(100000);
        expressEntity.setOrderPrice(item.getTotalPrice());
        expressEntity.setProvinceId(item.getReceiverProvince());
        expressEntity.setCountyId(item.getReceiverCounty());
        expressEntity.setCityId(item.getReceiverCity());
        String s = JSON.toJSONString(expressEntity);
        HttpUtils.getInstance().getSharePostAge(s, new BaseObserver<List<ExpressNetEntity>>(mActivity) {

            @Override
            protected void onHandleSuccess(List<ExpressNetEntity> orderListBean) {
                // A null list becomes empty, so selectOrderData can proceed and hide the courier
                // row. On error mExpressList stays null and selectOrderData keeps returning early.
                if (orderListBean == null) {
                    mExpressList = new ArrayList<>();
                } else {
                    mExpressList = orderListBean;
                }
                selectOrderData();
            }

            @Override
            public void onHandleError(BaseErrorBean error) {
                super.onHandleError(error);
                Log.e("onHandleError", error.toString());
            }
        });
    }

    /**
     * 加载共享中心优惠券
     */
    private void loadUsableCoupon() {
        // Asks for coupons usable at this clinic for the order total. A null body becomes an empty
        // bean so the join can complete, and the loading dialog closes when this request ends.
        HttpUtils.getInstance().loadUsableCoupon(item.getSharedClinicId(), 3, item.getTotalPrice(), new BaseObserver<CouponsMaxBean>(mActivity) {
            @Override
            protected void onHandleSuccess(CouponsMaxBean orderListBean) {
                if (orderListBean == null) {
                    mCouponsMaxBean = new CouponsMaxBean();
                } else {
                    mCouponsMaxBean = orderListBean;
                }
                selectOrderData();
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 加载药房配置信息
     */
    private void loadSharedPharmacyConfig() {
        // The pharmacy shows account money only when its flag is 1; any other value or a null body
        // means hide.
        HttpUtils.getInstance().loadSharedPharmacyConfig(item.getSharedClinicId(), new BaseObserver<ShareOrgConfigInfo>(mActivity) {
            @Override
            protected void onHandleSuccess(ShareOrgConfigInfo shareOrgConfigInfo) {
                if (shareOrgConfigInfo == null) {
                    mShowAccountMoney = false;
                } else {
                    mShowAccountMoney = shareOrgConfigInfo.getIsShowAccountMoney() == 1;
                }
                selectOrderData();
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                dismissLoadingDialog();
            }
        });
    }


    /**
     * Loads the logged-in organisation's balance at the supplying clinic. A null body counts as 0,
     * so setBalance shows any positive amount due as insufficient.
     */
    private void getAccountMoney() {
        HttpUtils.getInstance().getAccountMoney(item.getSharedClinicId(), UserDataUtils.getInstance().getOrgInfo().getId(),
                new BaseObserver<ShareOrgAccountMoney>(mActivity) {
                    @Override
                    protected void onHandleSuccess(ShareOrgAccountMoney orderListBean) {
                        if (orderListBean == null) {
                            mAccountMoney = 0D;
                        } else {
                            mAccountMoney = orderListBean.getAccountMoney();
                        }
                        selectOrderData();
                    }

                    @Override
                    protected void onEndNetwork() {
                        super.onEndNetwork();
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Join point for the five parallel loads. It returns until all five fields are set, so
     * whichever response arrives last builds the screen: it preselects the first courier, applies
     * the default coupon and checks default pay methods.
     */
    private void selectOrderData() {
        if (mShareOrgPayConfigBean == null || mExpressList == null || mCouponsMaxBean == null || mShowAccountMoney == null || mAccountMoney == null) {
            return;
        }
        // With at least one courier option, the first one becomes the selection, so setShowPrice
        // uses its postage instead of the order's.
        if (!mExpressList.isEmpty()) {
            ll_mode.setVisibility(View.VISIBLE);
            expressPopup.setData(mExpressList);
            expressPopup.setSelectIndex(0);
            selectPostAge(mExpressList.get(0));
        } else {
            ll_mode.setVisibility(View.GONE);
        }
        // Runs only when the server names a default coupon. That coupon is applied, and a
        // no-coupon entry is appended so the user can remove the discount from the popup; without
        // a default, the popup's list is not set here.
        if (mCouponsMaxBean.getDefaultX() != null) {
            mCouponBean = mCouponsMaxBean.getDefaultX();
            selectCouponBottomPopup.setSelectItem(mCouponBean.getId());
            CouponBean noCoupon = new CouponBean();
            CouponBean.TcouponBean tcoupon = new CouponBean.TcouponBean();
            tcoupon.setName("不使用优惠券");
            noCoupon.setTcoupon(tcoupon);
            mCouponsMaxBean.getTuserCoupons().add(noCoupon);
            selectCouponBottomPopup.setDate(mCouponsMaxBean.getTuserCoupons());
        }
        // Each enabled pay method shows its radio button, and a default one is checked, which
        // fires the rg_pay listener and so setShowPrice. WeChat also calls reLoadQC, which
        // refreshes the coupon label and price even when WeChat is not the default.
        List<ShareOrgPayConfigBean.TsharedPayConfigListBean> payConfigs = mShareOrgPayConfigBean.getTsharedPayConfigList();
        for (ShareOrgPayConfigBean.TsharedPayConfigListBean tsharedPayConfigListBean : payConfigs) {
            //1、微信支付 2、余额支付 3、线下支付
            if (tsharedPayConfigListBean.getPayType() == 1 && tsharedPayConfigListBean.getIsEnable() == 1) {
                rb_pay_wx.setVisibility(View.VISIBLE);
                if (tsharedPayConfigListBean.getIsDefault() == 1) {
                    rg_pay.check(R.id.rb_pay_wx);
                    isCheckPay = true;
                }
                reLoadQC();
            } else if (tsharedPayConfigListBean.getPayType() == 2 && tsharedPayConfigListBean.getIsEnable() == 1) {
                rb_pay_balance.setVisibility(View.VISIBLE);
                fl_pay_balance.setVisibility(View.VISIBLE);
                if (tsharedPayConfigListBean.getIsDefault() == 1) {
                    rg_pay.check(R.id.rb_pay_balance);
                    isCheckPay = true;
                }
            } else if (tsharedPayConfigListBean.getPayType() == 3 && tsharedPayConfigListBean.getIsEnable() == 1) {
                rb_cash_pay.setVisibility(View.VISIBLE);
                // The offline method row stays invisible, keeping its space, until a method is
                // picked in the offline popup.
                ll_cash_pay.setVisibility(View.INVISIBLE);
                if (tsharedPayConfigListBean.getIsDefault() == 1) {
                    rg_pay.check(R.id.rb_cash_pay);
                    isCheckPay = true;
                }
            }
        }
    }

    /**
     * Shows the balance in red, with the insufficient-balance prefix when isSufficient is false.
     * For example, a balance of 50 against 80 due reads as insufficient, current balance 50 yuan.
     */
    private void setBalance(boolean isSufficient) {
        String price = StringUtil.getString(mAccountMoney);
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        if (!isSufficient) {
            spannableString.append("余额不足，");
        }
        spannableString.append("当前余额").append(APPUtil.getSpannableString(mContext, R.color.red, price, price)).append("元");
        tv_available_balance.setText(spannableString);
    }

    private void selectPostAge(ExpressNetEntity item) {
        expressNetEntity = item;
        tv_mode.setText(item.getPastName());
    }

    /**
     * Does nothing when there are no offline methods. The popup is built once, so it keeps the
     * offline list from that first call; picking an entry stores its type in paymentType and shows
     * its label.
     */
    private void showPayWayPopup() {
        if (mShareOrgPayConfigBean == null || mShareOrgPayConfigBean.getTsharedPayOfflineConfigList().isEmpty()) {
            return;
        }
        if (payWayPopup == null) {
            payWayPopup = new PayWayOfflinePopup(mContext);
            payWayPopup.setOnSelectListener(new PayWayOfflinePopup.OnSelectListener() {
                @Override
                public void onPopupItemSelect(int position, ShareOrgPayConfigBean.TsharedPayOfflineConfigListBean bean) {
                    paymentType = bean.getType();
                    ll_cash_pay.setVisibility(View.VISIBLE);
                    tv_cash_pay.setText(bean.getAppShowType());
                }

                @Override
                public void onPopupCancle() {
                }
            });
            payWayPopup.setList(mShareOrgPayConfigBean.getTsharedPayOfflineConfigList());
        }
        payWayPopup.showPopupWindow();
    }

    @OnClick({R.id.tv_mode, R.id.tv_pay_save, R.id.tv_save, R.id.tv_cash_coupon,R.id.tv_cash_pay_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                // Writes the QR bitmap to storage at most once per screen. If the save returns
                // null, saveSuccess stays false and the next tap tries again.
                if (!saveSuccess && bitmap != null) {
                    String urlString = SimpleUtils.saveBitmapToSdCard(mContext, bitmap, "pay_code" + System.currentTimeMillis());
                    if (urlString != null) {
                        saveSuccess = true;
                        ToastUtils.showShort(mContext, "收款码保存成功！请去微信扫码！");
                    }

                } else if (saveSuccess) {
                    ToastUtils.showShort(mContext, "收款码保存成功！请去微信扫码！");
                }
                if (bitmap == null) {
                    ToastUtils.showShort(mContext, "收款码未生成！");
                }
                break;
            case R.id.tv_mode:
                expressPopup.showPopupWindow();
                break;
            case R.id.tv_cash_coupon:
                showSelectCouponBottomPopup();
                break;
            case R.id.tv_cash_pay_change:
                showPayWayPopup();
                break;
            case R.id.tv_pay_save:
                checkPay();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in this order: a method is chosen, the balance covers a balance payment, a free
     * order goes straight to getLoadPayCodeUrl, and an offline payment has a picked method.
     * Offline payment passes through here twice: the first call uploads the images, and the upload
     * runnable calls checkPay again with upDataImageSuccess set, which then submits.
     */
    private void checkPay() {
        if (!isCheckPay && rg_pay.getCheckedRadioButtonId() == View.NO_ID) {
            ToastUtils.showShort(mActivity, "请选择支付方式");
            return;
        }
        // With payType 5, a balance of 50.00 and payMoney of 80.00, the call stops here with the
        // top-up toast.
        if (payType == 5 && mAccountMoney < payMoney) {
            ToastUtils.showShort(mContext, "余额不足！请去充值或者更换支付方式！");
            return;
        }
        // A zero amount skips the pay-type rules below and uses the separate request in
        // getLoadPayCodeUrl.
        if (payMoney == 0) {
            getLoadPayCodeUrl();
            return;
        }
        if (payType == 0 && paymentType == 0) {
            ToastUtils.showShort(mContext, "请选择线下支付方式或者更换支付方式！");
            return;
        }
        if (payType != 0) {
            orderPayQC(payType);
        } else {
            // The flag is reset before submitting, so a later attempt uploads the images again
            // instead of reusing this result.
            if (upDataImageSuccess) {
                upDataImageSuccess = false;
                orderPayQC(payType);
                return;
            }
            // Starts a fresh upload pass: the index goes back to the first image and the URL list
            // is emptied, so a failed earlier pass leaves no partial URLs.
            showLoadingDialog();
            imageIndex = 0;
            if (urlfilenames.length() > 0) {
                urlfilenames.delete(0, urlfilenames.length());
            }
            upLoadImage();
        }
    }


    /**
     * Picking any coupon, including the appended no-coupon entry, replaces mCouponBean and
     * recomputes the price.
     */
    public void initSelectCouponBottomPopup() {
        selectCouponBottomPopup = new SelectCouponBottomPopup(mActivity);
        selectCouponBottomPopup.setOnItemClickListener(new SelectCouponBottomPopup.onItemClickListener() {
            @Override
            public void onPopupItemClick(int position, CouponBean item) {
                mCouponBean = item;
                reLoadQC();
            }
        });
    }

    /**
     * Updates the coupon label and then the amount due. With no coupon, the label shows the
     * no-voucher text.
     */
    private void reLoadQC() {
        setSelectCoupon(mCouponBean == null ? "该套餐无可用代金券" : mCouponBean.getTcoupon().getName());
        setShowPrice();
    }

    /**
     * Opens the coupon list only when it has entries; otherwise it shows a no-voucher toast.
     */
    public void showSelectCouponBottomPopup() {
        if (!selectCouponBottomPopup.getList().isEmpty()) {
            selectCouponBottomPopup.showPopupWindow();
        } else {
            com.lanvilix.veldara.utils.ToastUtils.showShort(mContext, "暂无可用代金券！");
        }

    }

    /**
     * Amount due in yuan, rounded to two decimals by setShowPrice and read by checkPay.
     */
    double payMoney;

    /**
     * Recomputes the amount due and switches the payment section. Polling stops and the proof grid
     * is hidden first, so each branch below turns on only what it needs.
     */
    private void setShowPrice() {
        endPollCheck();
        ll_pay_img.setVisibility(View.GONE);
        payMoney = item.getTotalPrice();
        // The coupon is taken off the goods total only and floored at 0, then postage is added.
        // For example, 100.00 minus a 15.50 coupon is 84.50, plus 8.00 postage gives 92.50; a
        // 120.00 coupon floors to 0 and leaves 8.00 due.
        if (mCouponBean != null) {
            payMoney = APPUtil.formatDouble(item.getTotalPrice() - mCouponBean.getTcoupon().getAmount(), 2);
            if (payMoney < 0) {
                payMoney = 0;
            }
        }
        // Falls back to the order's own postage when no courier option has been selected.
        double postage = item.getPostage();
        if (expressNetEntity != null) {
            postage = expressNetEntity.getPostage();
        }
        tv_postage.setText("￥" + postage);
        payMoney = payMoney + postage;
        payMoney = APPUtil.formatDouble(payMoney, 2);
        // Nothing left to pay, so the QR section is hidden and payType is left unchanged; checkPay
        // sends a zero amount to getLoadPayCodeUrl before any offline rule applies.
        if (payMoney <= 0) {
            payMoney = 0;
            showQCPay(false);
            tv_price.setText("￥" + payMoney);
            tv_price1.setText("￥" + payMoney);
        } else {
            showQCPay(true);
            tv_price.setText("￥" + payMoney);
            tv_price1.setText("￥" + payMoney);
            setBalance(mAccountMoney >= payMoney);
            // WeChat clears the proof images, turns on result polling and requests a QR code at
            // once through orderPayQC(1), so every price change also fetches a new code.
            if (rg_pay.getCheckedRadioButtonId() == R.id.rb_pay_wx) {
                clearSelectImage();
                showQCPay(true);
                payType = 1;
                isCheckResult = true;
                setCheckResult();
                orderPayQC(1);
            } else if (rg_pay.getCheckedRadioButtonId() == R.id.rb_pay_balance) {
                showQCPay(false);
                clearSelectImage();
                payType = 5;
                isCheckResult = false;
                setCheckResult();
            } else if (rg_pay.getCheckedRadioButtonId() == R.id.rb_cash_pay) {
                showQCPay(false);
                ll_pay_img.setVisibility(View.VISIBLE);
                payType = 0;
                isCheckResult = false;
                setCheckResult();
                showPayWayPopup();
            }
        }
    }

    /**
     * The label is gray for the two placeholder texts and red for a real coupon name. The test
     * calls contains on the placeholder text, so a name that is a substring of either placeholder
     * also turns gray.
     */
    private void setSelectCoupon(String couponName) {
        if ("该套餐无可用代金券".contains(couponName) || "不使用优惠券".contains(couponName)) {
            tv_cash_coupon.setTextColor(APPUtil.getColor(mActivity, R.color.text_color_666));
        } else {
            tv_cash_coupon.setTextColor(APPUtil.getColor(mActivity, R.color.red));
        }
        tv_cash_coupon.setText(couponName);
    }

    /**
     * 支付二维码生成
     */
    protected void getLoadPayCodeUrl() {
        // Used for zero-amount orders. It sends orderPpayment with order type "5" and flag 1, adds
        // receiver details only when the order has a shared org id, and adds the coupon id only
        // when it is nonzero.
        loadingDialog.show();
        ReqBodyReceivables receivables = new ReqBodyReceivables();
        if (item.getSharedOrgId() != 0) {
            receivables.receiver = item.getReceiver();
            receivables.receiverPhone = item.getReceiverPhone();
            receivables.receiverAddress = item.getReceiverAddress();
            receivables.receiverProvince = item.getReceiverProvince();
            receivables.receiverCounty = item.getReceiverCounty();
            receivables.receiverCity = item.getReceiverCity();
        }
        Long couponId = null;
        if (mCouponBean != null && mCouponBean.getId() != 0) {
            couponId = (long) mCouponBean.getId();
        }
        HttpUtils.getInstance().orderPpayment(item.getId(), null, item.getDerateMoney(),
                "5", 1, couponId, receivables, new BaseObserver<PaymentOrderResultBean>(mActivity) {

                    @Override
                    protected void onHandleSuccess(PaymentOrderResultBean orderReceiveBean) {
                        // Code 1 gets no action. Code 2 is handled as paid, 4 carries a pay URL to
                        // render as a QR code and poll, and 0 shows the load-failure toast.
                        if (orderReceiveBean == null || orderReceiveBean.getCode() != 1) {
                            if (orderReceiveBean != null && orderReceiveBean.getCode() == 2) {
                                paySuccessNo();
                            } else if (orderReceiveBean != null && orderReceiveBean.getCode() == 4) {
                                String payUrl = orderReceiveBean.getPay_url();
                                // The app logo is decoded and passed to the 400x400 QR creator,
                                // and the result replaces the bitmap field that onDestroy
                                // recycles.
                                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_log);
                                bitmap = CodeCreator.createQRCode(payUrl, 400, 400, bitmap);
                                iv_qc_code.setImageBitmap(bitmap);
                                //每4秒 循环查询确认支付结果 直到支付成功
                                startPollCheck();
                            } else if (orderReceiveBean != null && orderReceiveBean.getCode() == 0) {
                                ToastUtils.showShort(mContext, "加载二维码失败！请返回重试！");
                            }
                        }
                    }

                    @Override
                    public void onHandleError(BaseErrorBean error) {
                        super.onHandleError(error);
                    }

                    @Override
                    protected void onEndNetwork() {
                        super.onEndNetwork();
                        loadingDialog.dismiss();
                    }
                });
    }


    /**
     * 支付二维码生成
     */
    protected void orderPayQC(int payType) {
        // Main payment request for WeChat, balance and offline payment. Order type 5 and mch form
        // type 1 are fixed, while courier, receiver region and coupon fields are filled only when
        // present.
        loadingDialog.show();
        ReqBodyPayQC reqQs = new ReqBodyPayQC();
        reqQs.orderId = item.getId();
        reqQs.derateMoney = item.getDerateMoney();
        reqQs.orderType = 5;
        reqQs.payType = payType;
        reqQs.paymentMchformType = 1;
        // For offline payment, the pay type becomes the chosen offline type plus 40, so type 2
        // sends 42. payImg is the uploaded URL list with its trailing comma removed, so "a,b,"
        // becomes "a,b".
        if (payType == 0) {
            reqQs.payType = paymentType + 40;
            String urlnames = urlfilenames.toString();
            if (urlfilenames.length() > 0) {
                urlnames = urlfilenames.substring(0, urlfilenames.length() - 1);
            }
            reqQs.payImg = urlnames;
        }
        // Same summed medicine quantity as the one sent for the courier quote in getPoatAge.
        int medicineTotalSale = 0;
        for (RecordMedicineInfo recordMedicineInfo : item.getDetailList()) {
            medicineTotalSale += recordMedicineInfo.getMedicineTotalSale();
        }
        reqQs.commodityCount = medicineTotalSale;
        if (item.getSharedClinicId() != 0) {
            reqQs.suppilerOrgId = item.getSharedClinicId();
            reqQs.receiveProvinceId = item.getReceiverProvince();
            reqQs.receiveCountyId = item.getReceiverCounty();
            reqQs.receiveCityId = item.getReceiverCity();
        }
        if (expressNetEntity != null) {
            reqQs.expressType = expressNetEntity.getExpressType();
            reqQs.postage = expressNetEntity.getPostage();
        }
        Long couponId = null;
        if (mCouponBean != null && mCouponBean.getId() != 0) {
            couponId = (long) mCouponBean.getId();
        }
        reqQs.userCouponId = couponId;
        final int finalPayType = payType;
        HttpUtils.getInstance().orderPayQC(reqQs,
                new BaseObserver<PaymentOrderResultBean>(mActivity) {

                    @Override
                    protected void onHandleSuccess(PaymentOrderResultBean orderReceiveBean) {
                        // Code 2 is handled as paid, and 200 as an offline submission that awaits
                        // the pharmacy. Code 4 either launches the WeChat app payment (pay type 10
                        // with non-empty data) or renders pay_url as a QR code and starts polling;
                        // code 1 gets no action.
                        if (orderReceiveBean == null || orderReceiveBean.getCode() != 1) {
                            if (orderReceiveBean != null && orderReceiveBean.getCode() == 2) {
                                paySuccessNo();
                            } else if (orderReceiveBean != null && orderReceiveBean.getCode() == 4) {
                                if (finalPayType == 10 && !TextUtils.isEmpty(orderReceiveBean.getData())) {
                                    // Marks an app payment as in progress, so onPayEvent acts on
                                    // its result and onResume can report a missing one.
                                    mEventComed = false;
                                    mIsPay = true;
                                    APPUtil.onStarWeiXinPay(com.lanvilix.veldara.utils.JSON.parseObject(orderReceiveBean.getData(), PayInfo.class),
                                            new AbstractNextObserver<Boolean>() {
                                            });
                                } else {
                                    String payUrl = orderReceiveBean.getPay_url();
                                    bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_log);
                                    bitmap = CodeCreator.createQRCode(payUrl, 400, 400, bitmap);
                                    iv_qc_code.setImageBitmap(bitmap);
                                    //每4秒 循环查询确认支付结果 直到支付成功
                                    startPollCheck();
                                }
                            } else if (orderReceiveBean != null && orderReceiveBean.getCode() == 0) {
                                ToastUtils.showShort(mContext, "加载二维码失败！请返回重试！");
                            } else if (orderReceiveBean != null && orderReceiveBean.getCode() == 200) {
                                paySuccessNo2();
                            }
                        }
                    }

                    @Override
                    public void onHandleError(BaseErrorBean error) {
                        super.onHandleError(error);
                    }

                    @Override
                    protected void onEndNetwork() {
                        super.onEndNetwork();
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * Cancels any pending run first so at most one poll is queued, then schedules the next check
     * in 4 seconds.
     */
    private void startPollCheck() {
        endPollCheck();
        mHandler.postDelayed(runnable, 4000);
    }

    /**
     * removeCallbacksAndMessages(null) empties the whole mHandler queue, not only the poll
     * runnable, so anything else posted there is dropped too.
     */
    private void endPollCheck() {
        mHandler.removeCallbacks(runnable);
        mHandler.removeCallbacksAndMessages(null);
    }

    private void setCheckResult() {
        if (isCheckResult) {
            startPollCheck();
        } else {
            endPollCheck();
        }
    }

    /**
     * One order-state check. isPay 0 schedules the next run, 1 or 2 is handled as paid, and any
     * other value or a null body stops polling with an error toast; a request error also stops
     * polling, because nothing reschedules it.
     */
    private void pollCheck() {
        HttpUtils.getInstance().loadSharedOrderStateById(item.getId(), new BaseObserver<PrescriptionOrderBean>(mActivity) {

            @Override
            protected void onHandleSuccess(PrescriptionOrderBean orderReceiveBean) {
                if (orderReceiveBean != null && orderReceiveBean.getIsPay() == 0) {
                    startPollCheck();
                } else if (orderReceiveBean != null && (orderReceiveBean.getIsPay() == 1
                        || orderReceiveBean.getIsPay() == 2)) {
                    //支付成功
                    paySuccessNo();
                } else {
                    loadingDialog.dismiss();
                    ToastUtils.showShort(mContext, "支付异常！");
                }
            }

            @Override
            public void onHandleError(BaseErrorBean error) {
                super.onHandleError(error);
                loadingDialog.dismiss();
            }
        });
    }


    /**
     * The QR section and the regular pay section never show together: one is visible and the other
     * is gone.
     */
    private void showQCPay(boolean isShow) {
        ll_qc_pay.setVisibility(isShow ? View.VISIBLE : View.GONE);
        ll_pay.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    /**
     * Success exit: it stops the dialog and handler, posts EventCenter 539 and closes the screen.
     * onDestroy still posts the stock unlock afterwards.
     */
    private void paySuccessNo() {
        ToastUtils.showShort(mContext, "支付成功！");
        paySuccess();
        APPUtil.post(new EventCenter(539));
        finish();
    }

    /**
     * Same exit as paySuccessNo, with the offline-submitted message instead.
     */
    private void paySuccessNo2() {
        ToastUtils.showShort(mContext, "线下支付提交成功，待药房确认收款！");
        paySuccess();
        APPUtil.post(new EventCenter(539));
        finish();
    }

    /**
     * Also called from onDestroy, so it allows a null dialog and drops any queued poll.
     */
    private void paySuccess() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Stock release is requested by posting an EventCenter with the unlock code and this order id,
     * not by a direct request here.
     */
    private void unlockStock() {
        ReqBodyUnLockStock reqBodyUnLockStock = new ReqBodyUnLockStock();
        reqBodyUnLockStock.orderId = item.getId();
        APPUtil.post(new EventCenter(C.CODE.SHARE_PHARMACY_STOCK_UNLOCK, reqBodyUnLockStock));
    }

    /**
     * POSTING mode is required for cancelEventDelivery in EventBus, and priority 10 makes this
     * handler receive the event before lower-priority subscribers, which then never get it. The
     * result is acted on only while mIsPay is set by an app payment from orderPayQC.
     */
    @Subscribe(priority = 10, threadMode = ThreadMode.POSTING)
    public void onPayEvent(PayEvent payEvent) {
        mEventComed = true;
        if (mIsPay) {
            mIsPay = false;
            if (payEvent.isSuccess()) {
                ToastUtils.showShort(mActivity, "支付成功！");
                paySuccessNo();
            } else {
                ToastUtils.showShort(mActivity, R.string.pay_failed);
            }
        }
        EventBus.getDefault().cancelEventDelivery(payEvent);
    }

    /**
     * Empties the proof list in place. The adapter holds this same list object, so notifying it is
     * enough.
     */
    private void clearSelectImage() {
        selectList.clear();
        adapter.notifyDataSetChanged();

    }

    /**
     * Three-column grid of proof images backed by selectList and capped at maxSelectNum. Tapping
     * an item previews it by its media type.
     */
    private void initRvImage() {
        GridLayoutManager manager = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        rv_pay_img.setLayoutManager(manager);
        rv_pay_img.setNestedScrollingEnabled(false);
        adapter = new GridImageAdapter(mContext, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        rv_pay_img.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getMimeType();
                    int mediaType = PictureMimeType.getMimeType(pictureType);
                    switch (mediaType) {
                        case PictureConfig.TYPE_IMAGE:
                            // 预览图片
                            SelectImageUtils.previewImage(mActivity, position, selectList);
                            break;
                        case PictureConfig.TYPE_VIDEO:
                            // 预览视频
                            SelectImageUtils.previewVideo(mActivity, media);
                            break;
                        case PictureConfig.TYPE_AUDIO:
                            // 预览音频
                            SelectImageUtils.previewAudio(mActivity, media);
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        // 清空图片缓存，包括裁剪、压缩后的图片，需要存储权限
        RxPermissions permissions = new RxPermissions((FragmentActivity) mActivity);
        // The picture library's image cache is cleared only when storage permission is granted;
        // otherwise a toast reports the missing permission.
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Boolean aBoolean) {
                        if (aBoolean) {
                            // 清空图片缓存，包括裁剪、压缩后的图片
                            PictureFileUtils.deleteCacheDirFile(mContext, PictureMimeType.ofImage());
                        } else {
                            Toast.makeText(mContext,
                                    getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Opens the gallery for images only, without cropping.
     */
    private void setAddPic() {
        commonAction(PictureMimeType.ofImage(), false);
    }

    //打开相册
    private void commonAction(int pictureType, boolean crop) {
        // The current list is passed in so the picker starts with those images selected. The
        // result comes back through onActivityResult under CHOOSE_REQUEST.
        SelectImageUtils.selectImageMultiple(this, pictureType, crop, selectList, PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 图片选择结果回调
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    // The picker returns a new list, which replaces selectList and is given to the
                    // adapter, so later clears and uploads work on the same object.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        Log.i("图片-----》", media.getPath());
                    }
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Upload cursor into selectList, the flag telling checkPay the uploads are done, and the
     * comma-terminated list of uploaded URLs, such as "u1,u2,".
     */
    int imageIndex = 0;
    boolean upDataImageSuccess = false;
    StringBuffer urlfilenames = new StringBuffer();

    /**
     * 上传图片至阿里云
     */
    private void upLoadImage() {
        // Removing before posting keeps a single pending step, so the upload advances one image
        // per run on mUiHandler.
        mUiHandler.removeCallbacks(upLoadImage);
        mUiHandler.post(upLoadImage);
    }

    /**
     * Handler bound to the thread that creates the activity; upload steps and upload-failure
     * handling run on it.
     */
    Handler mUiHandler = new Handler();

    /**
     * Each run handles the image at imageIndex and, once that image finishes or is skipped, posts
     * itself again. When the index passes the end, it sets upDataImageSuccess and calls checkPay
     * to submit.
     */
    Runnable upLoadImage = new Runnable() {
        @Override
        public void run() {
            //逐张向阿里云发送图片，全部完成后提交支付
            if (imageIndex < selectList.size()) {
                LocalMedia localMedia = selectList.get(imageIndex);
                String fileName = null;
                StringBuffer postUrl2 = new StringBuffer();
                // The object key is built from the user id and a formatted time, ending in .mp4
                // for video and .jpg otherwise. The URL recorded on success is this key under the
                // bucket host.
                fileName = "zl-circle/" + UserDataUtils.getInstance().getUserInfo().getId()
                        + "-c-" + AliYunOssUploadOrDownFileConfig.getInstance(mContext).getSimpleDateFormat()
                        .format(new Date(System.currentTimeMillis()));
                if (PictureMimeType.getMimeType(localMedia.getMimeType()) == PictureConfig.TYPE_VIDEO) {
                    fileName = fileName + ".mp4";
                } else {
                    fileName = fileName + ".jpg";
                }
                postUrl2.append("http://")
                        .append("zl-circle")
                        .append(".").append("oss-cn-beijing.aliyuncs.com").append("/")
                        .append(fileName);
                final StringBuffer url = postUrl2;
                String path = null;
                // Uses the cut path for images that were only cut, the compressed path whenever
                // the image was compressed, and otherwise the original path, with content URIs
                // resolved to a file path.
                if (localMedia.isCut() && !localMedia.isCompressed()) {
                    //裁剪过
                    path = localMedia.getCutPath();
                } else if (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) {
                    //压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                    path = localMedia.getCompressPath();

                } else if (!localMedia.isCompressed() && !(localMedia.isCut() && localMedia.isCompressed())) {
                    //原图
                    path = localMedia.getPath();
                    if (!path.startsWith("http") && !path.startsWith("file")) {
                        //需要把图片转化成file
                        path = APPUtil.getRealPathFromUri(mContext, Uri.parse(localMedia.getPath()));
                    }
                }
                // An image whose path is already an http URL is not uploaded again: its URL is
                // recorded as is and the cursor moves on.
                if (localMedia.getPath().startsWith("http")) {
                    urlfilenames.append(localMedia.getPath()).append(",");
                    imageIndex++;
                    upLoadImage();
                    return;
                }
                // An image with no usable path is skipped and adds no URL.
                if (TextUtils.isEmpty(path)) {
                    imageIndex++;
                    upLoadImage();
                    return;
                }
                APPUtil.i("oss", "url:" + url.toString());
                // The upload is asynchronous. On success the URL is appended and the next step is
                // posted through mUiHandler, so the loop continues on that handler.
                AliYunOssUploadOrDownFileConfig.getInstance(SampleApplication.getIntance()).uploadFile(path, fileName, new AliYunOssUploadOrDownFileConfig.OnUploadFile() {
                    @Override
                    public void onUploadFileSuccess(String filepath) {
                        urlfilenames.append(url).append(",");
                        imageIndex++;
                        upLoadImage();
                    }

                    @Override
                    public void onUploadFileFailed(String sing) {
                        //上传失败，停止上传；再次支付时从第一张重新上传
                        mUiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Closing the dialog ends this pass; checkPay empties urlfilenames
                                // before the next attempt, so URLs from this pass are not sent.
                                imageIndex = 0;
                                dismissLoadingDialog();
                                ToastUtils.showShort(mContext, "图片上传失败");
                            }
                        });
                    }
                });
            } else {
                // All images are handled, so the flag makes the re-entered checkPay skip uploading
                // and submit with the collected URLs.
                upDataImageSuccess = true;
                checkPay();
            }
        }
    };
}
