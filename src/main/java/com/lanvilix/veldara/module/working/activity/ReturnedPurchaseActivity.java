/*
 * Lets the user either return items from a purchase order or refund the whole order; the order is
 * passed in through the intent. init reads the order and its line items, fills the summary and the
 * item list, loads the supplier organization asynchronously and starts watching for the soft
 * keyboard. Each of the two buttons sets refundGoods and calls refundValidCoupon. That method
 * builds the shared req, asks the server for a refund preview and shows it in a dialog. Confirming
 * the dialog calls applyRefundPruchase, which posts the same req and finishes with RESULT_OK on
 * success.
 */
package com.lanvilix.veldara.module.working.activity;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.my.bean.OrderBean;
import com.lanvilix.veldara.module.my.bean.OrgInfo;
import com.lanvilix.veldara.module.patients.info.RecordMedicineInfo;
import com.lanvilix.veldara.module.working.adapter.PurchaseRefundDetailedAdapter;
import com.lanvilix.veldara.module.working.bean.RefundValidCouponBean;
import com.lanvilix.veldara.module.working.bean.ReqBodyPurchaseRefund;
import com.lanvilix.veldara.module.working.widget.RefundTipsDialog;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.CommonUtils;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.Locale;

public class ReturnedPurchaseActivity extends BaseActivity {

    @BindView(R.id.tv_order_type)
    TextView tv_order_type;
    @BindView(R.id.caigouren)
    TextView tv_caigouren;
    @BindView(R.id.tv_func)
    TextView tv_func;
    @BindView(R.id.tv_yifu)
    TextView tv_yifu;
    @BindView(R.id.tv_caozuoren)
    TextView tv_caozuoren;
    @BindView(R.id.tv_yingfujine)
    TextView tv_yingfujine;
    @BindView(R.id.tv_shouhuodizhi)
    TextView tv_shouhuodizhi;
    @BindView(R.id.tv_beizhu)
    TextView tv_beizhu;
    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.iv_order_state)
    ImageView iv_order_state;
    @BindView(R.id.rv_drugs)
    RecyclerView rvDrugs;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_coupon_money)
    TextView tvCouponMoney;
    @BindView(R.id.tv_derate_money)
    TextView tvDerateMoney;
    @BindView(R.id.tv_post_money)
    TextView tvPostMoney;
    @BindView(R.id.tv_real_pay_money)
    TextView tvRealPayMoney;
    @BindView(R.id.tv_return_money)
    TextView tvReturnMoney;

    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_refund_reason)
    EditText et_refund_reason;
    @BindView(R.id.et_refund_remark)
    EditText et_refund_remark;
    @BindView(R.id.tv_refund_name)
    TextView tv_refund_name;
    @BindView(R.id.tv_refund_phone)
    TextView tv_refund_phone;
    @BindView(R.id.tv_refund_address)
    TextView tv_refund_address;

    @BindView(R.id.ll_bottom_btn)
    RelativeLayout llBottomBtn;


    /**
     * Read from the "OrderBean" extra in init. The extra must be present, because initView and
     * refundValidCoupon read from it directly.
     */
    OrderBean mBean;
    /**
     * Replaced in init by the intent's list, or by an empty list when the extra is absent, so the
     * adapter and the count loop always get a list.
     */
    ArrayList<RecordMedicineInfo> mRecordMedicineList = new ArrayList<>();
    /**
     * Stays null until getOrgAddress succeeds. refundValidCoupon refuses to build a request while
     * it is null.
     */
    OrgInfo mSupplierOrg;
    /**
     * Set by the clicked button before each preview. applyRefundPruchase reads it again, so the
     * preview and the submission use the same endpoint family.
     */
    boolean refundGoods = true;//退货true 退款false
    /**
     * Built by refundValidCoupon and sent unchanged by applyRefundPruchase after the dialog is
     * confirmed. Each new button click replaces it.
     */
    ReqBodyPurchaseRefund req;

    @Override
    protected int getView() {
        return R.layout.activity_return_purchase;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //键盘弹出时平移窗口内容
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Toolbar getToolbar() {
        return this.mToolBar;
    }

    @Override
    protected void init() {
        mTvTitle.setText("退货");
        // The extra keys must match the names the calling screen uses when it puts the order and
        // its line items into the intent.
        mBean = getIntent().getParcelableExtra("OrderBean");
        mRecordMedicineList = getIntent().getParcelableArrayListExtra("RecordMedicineInfo");
        if (mRecordMedicineList == null) {
            mRecordMedicineList = new ArrayList<>();
        }
        initView();
        initRv();
        getOrgAddress();
        // Registered after the views are bound, because the listener resizes llBottomBtn.
        addOnGlobalLayoutListener();
    }

    private void getOrgAddress() {
        // Fetches the supplier organization by the order's supplier id. Only a non-null result is
        // stored and displayed.
        HttpUtils.getInstance().getOrgInfo(mBean.getSupplierOrgId(), new BaseObserver<OrgInfo>((Activity) mContext) {
            @Override
            protected void onHandleSuccess(OrgInfo orgInfo) {
                if (orgInfo != null) {
                    mSupplierOrg = orgInfo;
                    // The shown address strips the literal "中国," from the region name and then
                    // appends the street address, while req later sends the region name
                    // unmodified.
                    tv_refund_address.setText(mSupplierOrg.getRegionName().replace("中国,", "")+" "+mSupplierOrg.getOrgAddress());
                    tv_refund_name.setText(mSupplierOrg.getUserName());
                    tv_refund_phone.setText(mSupplierOrg.getPhone());
                }
            }
        });

    }

    private void initRv() {
        // refundValidCoupon reads getAppRefundCount from the objects in mRecordMedicineList, the
        // same list given to this adapter.
        PurchaseRefundDetailedAdapter adapter = new PurchaseRefundDetailedAdapter(mRecordMedicineList);
        rvDrugs.setLayoutManager(new LinearLayoutManager(mContext));
        rvDrugs.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(mContext, R.color.gray_bg_t)));
        rvDrugs.setAdapter(adapter);

    }

    private void initView() {
        tv_caigouren.setText(mBean.getPurchaseUserName());
        tv_func.setText(mBean.getSupplierOrgName());
        tv_yifu.setText(mBean.getSaleUserName());
        tv_caozuoren.setText(mBean.getSalePhone());
        tv_yingfujine.setText(mBean.getCreateTime());
        tv_shouhuodizhi.setText(mBean.getReceiverAddress());
        tv_beizhu.setText(mBean.getOrderBak());

        tv_order_type.setText(mBean.getAppShowPlaceOrderType());
        tv_state.setText(mBean.getOrderStatusStr());
        int status = mBean.getOrderStatus();
        // Only statuses 0, 1, 2 and 5 set an image. Any other value, for example 3, leaves
        // whatever image the layout provides.
        if (status == 0) {
            //待付款
            iv_order_state.setImageResource(R.drawable.ic_order_status_daifukuan);
        } else if (status == 1) {
            //待发货
            iv_order_state.setImageResource(R.drawable.ic_order_status_daifahuo);
        } else if (status == 2) {
            //待收货
            iv_order_state.setImageResource(R.drawable.ic_order_status_daishouhuo);
        } else if (status == 5) {
            //已完成
            iv_order_state.setImageResource(R.drawable.ic_order_status_yiwancheng);
        }

        //商品金额
        tvTotalMoney.setText(String.format(Locale.getDefault(), "¥%.2f", mBean.getTotalMoney()));
        //优惠券抵扣
        tvCouponMoney.setText(String.format(Locale.getDefault(), "¥%.2f", mBean.getCouponMoney()));
        //立减优惠
        tvDerateMoney.setText(String.format(Locale.getDefault(), "¥%.2f", mBean.getDerateMoney()));
        //运费
        tvPostMoney.setText(String.format(Locale.getDefault(), "¥%.2f", mBean.getPostage()));
        //实付款
        tvRealPayMoney.setText(String.format(Locale.getDefault(), "¥%.2f", mBean.getPayMoney()));
        //退款额
        tvReturnMoney.setText(String.format(Locale.getDefault(), "¥%.2f", mBean.getRefundAmount()));
    }

    private void addOnGlobalLayoutListener() {
        final View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                // The visible frame excludes the area covered by the keyboard, so its bottom edge
                // moves up when the keyboard opens.
                decorView.getWindowVisibleDisplayFrame(rect);
                int screenHeight = decorView.getRootView().getHeight();
                // Example: with a root height of 2000 and a visible bottom of 1200, heightDiff is
                // 800. That is more than 2000/4 = 500, so this counts as the keyboard being shown.
                // With the keyboard hidden, the bottom is 2000 and the difference is 0.
                int heightDiff = screenHeight - rect.bottom;
                if (heightDiff > screenHeight / 4) { // 如果超过屏幕四分之一则表示弹出了键盘
                    // Layout params are replaced only when the height has to change. Setting them
                    // requests a new layout, which fires this listener again, so without the check
                    // every pass would trigger another relayout.
                    if (llBottomBtn.getHeight() != 0) {
                        // Collapses the bottom button bar to height 0 while the keyboard is open,
                        // still aligned to the parent's bottom.
                        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                0);
                        linearParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        llBottomBtn.setLayoutParams(linearParams);
                    }
                } else {
                    //隐藏键盘时
                    if (llBottomBtn.getHeight() == 0) {
                        // Restores the bar to 52dp, converted to pixels by CommonUtils.dp2px, once
                        // the keyboard is gone.
                        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                CommonUtils.dp2px(52.0F)
                        );
                        linearParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        llBottomBtn.setLayoutParams(linearParams);
                    }
                }
            }
        });
    }

    @OnClick({R.id.tv_return_comfir, R.id.tv_refund})
    public void onViewClicked(View view) {
        // Returns early when APPUtil.isDoubleClick(2000) reports true, so a repeated tap does not
        // start a second preview request.
        if (APPUtil.isDoubleClick(2000)) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_return_comfir:
                refundGoods = true;
                refundValidCoupon();
                break;
            case R.id.tv_refund:
                refundGoods = false;
                refundValidCoupon();
                break;
        }
    }

    private void refundValidCoupon() {
        // The supplier's address and contact are copied into req as the return receiver, so no
        // request can be built before getOrgAddress has succeeded.
        if (mSupplierOrg == null) {
            ToastUtils.showShort(mContext, "请等待供应商信息加载完成！");
            return;
        }
        req = new ReqBodyPurchaseRefund();
        if (refundGoods) {
            req.refundOrderDetailList = new ArrayList<>();
            for (RecordMedicineInfo info : mRecordMedicineList) {
                // Only items with a positive refund count are sent. Example: counts 0, 2 and 0
                // produce a single entry holding the second item's id and the count 2.
                if (info.getAppRefundCount() > 0) {
                    req.refundOrderDetailList.add(new ReqBodyPurchaseRefund.RefundOrderDetailListBean(info.getId(), info.getAppRefundCount()));
                }
            }
            // If no item has a count, a toast is shown and nothing is sent.
            if (req.refundOrderDetailList.isEmpty()) {
                ToastUtils.showShort(mContext, "请输入要退货的商品数量！");
                return;
            }
        } else {
            // A whole-order refund sends no item list; it goes to the "All" endpoints instead.
            req.refundOrderDetailList = null;
        }
        String reason = et_refund_reason.getText().toString().trim();
        // The reason is trimmed first, so whitespace alone counts as empty and blocks the request.
        // The remark may be empty.
        if (TextUtils.isEmpty(reason)) {
            ToastUtils.showShort(mContext, "请输入要退货的原因！");
            return;
        }
        String remark = et_refund_remark.getText().toString().trim();
        req.remark = remark;
        req.reason = reason;

        req.regionName = mSupplierOrg.getRegionName();
        req.receiveAddress = mSupplierOrg.getOrgAddress();
        req.receiver = mSupplierOrg.getUserName();
        req.receiverPhone = mSupplierOrg.getPhone();

        req.provinceId = mSupplierOrg.getProvinceId();
        req.cityId = mSupplierOrg.getCityId();
        req.countyId = mSupplierOrg.getCountyId();
        req.orderId = mBean.getId();

        // The loading dialog is closed in this observer's onEndNetwork override.
        showLoadingDialog();
        BaseObserver<RefundValidCouponBean> baseObserver = new BaseObserver<RefundValidCouponBean>(mActivity) {
            @Override
            protected void onHandleSuccess(RefundValidCouponBean bean) {
                // A null preview shows no dialog, so the flow stops here.
                if (bean != null) {
                    final RefundTipsDialog dialog = new RefundTipsDialog(mContext);
                    dialog.setRefundMoney(bean);
                    dialog.setOnListener(new RefundTipsDialog.onListener() {
                        @Override
                        public void OnClick() {
                            // Confirming the dialog submits the same req that produced this
                            // preview.
                            applyRefundPruchase();
                        }
                    });
                    dialog.show();
                }
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                dismissLoadingDialog();
            }
        };
        // The endpoint is chosen by refundGoods: item-level when true, whole-order when false.
        if (refundGoods) {
            HttpUtils.getInstance().refundValidCoupon(req, baseObserver);
        } else {
            HttpUtils.getInstance().refundValidCouponAll(req, baseObserver);
        }

    }

    private void applyRefundPruchase() {
        showLoadingDialog();
        BaseObserver<String> baseObserver = new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String result) {
                // Only a non-null result reports success, sets RESULT_OK for the caller and closes
                // this screen. A null result leaves the screen open.
                if (result != null) {
                    ToastUtils.showShort(mContext, "发起退货成功，等待后台审核！");
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                dismissLoadingDialog();
            }
        };
        // Uses the same refundGoods value as the preview, so the item-level or whole-order choice
        // stays consistent.
        if (refundGoods) {
            HttpUtils.getInstance().applyRefundPruchase(req, baseObserver);
        } else {
            HttpUtils.getInstance().applyRefundPruchaseAll(req, baseObserver);
        }


    }

}
