/*
 * Shows one delivery record passed in through the intent and lists its medicine lines over HTTP.
 * The user can edit each line's batch number and production and expiry dates, then confirm
 * receipt, which submits a stock-in request and polls its result. Edits flow from a line tap into
 * AddMedicineStockPopup. Date picks reach a bottom-sheet wheel picker through EventCenter events,
 * and the SELECT_TIME_FINISH event copies the popup's values back into the tapped line. Confirming
 * builds the request from that same shared list, so in-place edits are what get submitted. On
 * success it posts SUCCESS_STOCK and closes the screen.
 */
package com.lanvilix.veldara.module.working.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.my.bean.RukuResultBean;
import com.lanvilix.veldara.module.patients.info.MedicineInfo;
import com.lanvilix.veldara.module.patients.info.RecordMedicineInfo;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.working.adapter.GoodsDeliverAdapter;
import com.lanvilix.veldara.module.working.bean.DeliverGoodsResultBean;
import com.lanvilix.veldara.module.working.bean.ReqBodyDeliverGoodsLogDetail;
import com.lanvilix.veldara.module.working.bean.ReqBodyRuKuBean;
import com.lanvilix.veldara.module.working.widget.AddMedicineStockPopup;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.StringUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseErrorBean;
import com.lanvilix.veldara.utils.view.WheelPickerLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class PurchaseDetilAcitivity extends BaseActivity implements WheelPickerLayout.PickerClickListener {

    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_func)
    TextView tv_func;
    @BindView(R.id.tv_caigouren)
    TextView tv_caigouren;
    @BindView(R.id.tv_shouhuodizhi)
    TextView tv_shouhuodizhi;
    @BindView(R.id.tv_yifu)
    TextView tv_yifu;
    @BindView(R.id.tv_caozuoren)
    TextView tv_caozuoren;
    @BindView(R.id.tv_yingfujine)
    TextView tv_yingfujine;

    @BindView(R.id.rv_medicine)
    RecyclerView rv_medicine;
    @BindView(R.id.rv_express)
    RecyclerView rv_express;
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;

    @BindView(R.id.tv_sub_price)
    TextView tv_sub_price;
    @BindView(R.id.tv_reall_price)
    TextView tv_reall_price;

    @BindView(R.id.tv_coupon_money) //优惠卷抵扣金额
    TextView tvCouponMoney;
    @BindView(R.id.tv_check)
    TextView tv_check;
    @BindView(R.id.tv_post_money)
    TextView tvPostMoney;

    /**
     * mAdapter renders the medicine lines held in list; mGoodsAdapter renders the transfer records
     * held in goosList.
     */
    BaseAdapter mAdapter;
    BaseAdapter mGoodsAdapter;
    AddMedicineStockPopup addMedicineStockPopup;

    /**
     * Delivery record read from the intent in initView; its id keys every request, and its status
     * 5 makes the screen read-only.
     */
    DeliverGoodsResultBean.ListBean mBean;
    int pageNum = 1;

    /**
     * Medicine lines shown by mAdapter: replaced wholesale on refresh, edited in place through
     * itemChange, and read by yaopingruku to build the stock-in request.
     */
    List<RecordMedicineInfo> list = new ArrayList<>();
    List<DeliverGoodsResultBean.ListBean> goosList = new ArrayList<>();
    /**
     * Line whose batch popup was last opened; set on tap and written on SELECT_TIME_FINISH, so it
     * stays null until the first tap.
     */
    RecordMedicineInfo itemChange;
    private BottomSheetDialog mSheetDialog;
    private WheelPickerLayout mView;
    /**
     * Selects which date onSubmit fills: 0 is production time, 1 is expiry time; any other value
     * closes the picker without changing anything.
     */
    private int isStartData = 0;

    @Override
    protected Toolbar getToolbar() {
        return this.mToolBar;
    }

    @Override
    protected int getView() {
        return R.layout.activity_purchase_detil;
    }

    @Override
    protected void init() {
        // initView must run first because it loads mBean, which initData and the click handler
        // read.
        initView();
        mAdapter = new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_stocked_history, list) {
            @Override
            protected void convert(BaseViewHolder helper, RecordMedicineInfo item) {
                helper.setText(R.id.tv_commodity_name, item.getCommodityName());
                helper.setText(R.id.tv_caigoushuliang, item.getAppShowOrderNum() + item.getAppShowBuySpec());
                helper.setText(R.id.tv_total_price, StringUtil.getString(APPUtil.formatDouble(item.getTotalMoney(), 4)) + "元");
                helper.setText(R.id.tv_shengchanpih, TextUtils.isEmpty(item.getBatchNo()) ? "未知" : item.getBatchNo());
                helper.setText(R.id.tv_manufacturer, TextUtils.isEmpty(item.getManufacturer()) ? "未知" : item.getManufacturer());
                String effectiveTime = item.getEffectiveTime();
                // Only a value longer than 10 characters is shown, cut to its first 10 (for
                // example "D 00:00:00" shows as "D"); any shorter or empty value shows 未知.
                if (!TextUtils.isEmpty(effectiveTime) && effectiveTime.length() > 10) {
                    effectiveTime = effectiveTime.substring(0, 10);
                } else {
                    effectiveTime = "未知";
                }
                helper.setText(R.id.tv_youxiaoqi, effectiveTime);
                // The batch and expiry row is visible only when the organisation's batch
                // management flag is 1.
                if (UserDataUtils.getInstance().getOrgInfo().getBatchManage() == 1) {
                    helper.getView(R.id.ll_youxiaoqi).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.ll_youxiaoqi).setVisibility(View.GONE);
                }
                // Child ids must be registered here for onItemChildClick to receive them; only
                // ll_youxiaoqi is acted on there.
                helper.addOnClickListener(R.id.ll_item_root);
                helper.addOnClickListener(R.id.ll_youxiaoqi);
            }
        };
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                if (view.getId() == R.id.ll_youxiaoqi) {
                    // Status 5 is checked again here because the rows stay clickable after
                    // initView hides the confirm button.
                    if (mBean.getOrderStatus() == 5) {
                        return;
                    }
                    itemChange = (RecordMedicineInfo) mAdapter.getItem(position);
                    // 弹出批次信息编辑框
                    MedicineInfo medicineInfo = new MedicineInfo();
                    medicineInfo.setAppPurchase(1);
                    medicineInfo.setFullName(itemChange.getCommodityName());
                    medicineInfo.setGenerationTime(itemChange.getGenerationTime());
                    medicineInfo.setEffectiveTime(itemChange.getEffectiveTime());
                    medicineInfo.setBatchNo(itemChange.getBatchNo());
                    medicineInfo.setAppPurchaseNum(itemChange.getAppShowOrderNum());
                    medicineInfo.setTypeName(itemChange.getMedicinalType());
                    medicineInfo.setSpec(itemChange.getSpec());
                    medicineInfo.setUnit(itemChange.getUnit());
                    medicineInfo.setEquivalent(itemChange.getEquivalent());
                    medicineInfo.setWeightUnit(itemChange.getWeightUnit());
                    medicineInfo.setUnitNo(itemChange.getUnitNo());
                    medicineInfo.setPackUnit(itemChange.getPackUnit());
                    showAddMedicineStockPopup(medicineInfo);
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_medicine.setLayoutManager(manager);
        rv_medicine.addItemDecoration(new DeflateItemDecoration(10, 1, APPUtil.getColor(mContext, R.color.default_line_color)));
        rv_medicine.setNestedScrollingEnabled(false);
        rv_medicine.setAdapter(mAdapter);

        mGoodsAdapter = new GoodsDeliverAdapter(goosList);
        // Gives the transfer list an empty view to show while goosList has no records.
        APPUtil.onBindEmptyView(mContext, mGoodsAdapter);
        LinearLayoutManager manager1 = new LinearLayoutManager(mContext);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        rv_express.addItemDecoration(new DeflateItemDecoration(15, 1, APPUtil.getColor(mContext, R.color.default_line_color)));
        rv_express.setLayoutManager(manager1);
        rv_express.setNestedScrollingEnabled(false);
        rv_express.setAdapter(mGoodsAdapter);
        // Loads the medicine lines; the header was already filled from the intent bean.
        initData();
    }

    private void initView() {
        mTvTitle.setText("采购详情");

        // Reads the record under the key "DeliverGoodsResultBean"; a missing extra makes the next
        // line throw.
        mBean = getIntent().getParcelableExtra("DeliverGoodsResultBean");
        tv_caigouren.setText(mBean.getExpressNumber());
        tv_func.setText(mBean.getDeliveryOrgName());
        tv_yifu.setText(mBean.getReceiver());
        tv_caozuoren.setText(mBean.getReceiverPhone());
        tv_yingfujine.setText(mBean.getChineseCharacter());
        tv_shouhuodizhi.setText(mBean.getReceiveAddress());

        // Each amount is formatted with APPUtil.formatDouble at 4 digits and suffixed with 元.
        tv_total_price.setText(APPUtil.formatDouble(mBean.getTotalMoney(), 4) + "元");
        tvCouponMoney.setText(APPUtil.formatDouble(mBean.getCouponMoney(), 4) + "元");
        tv_sub_price.setText(APPUtil.formatDouble(mBean.getDerateMoney(), 4) + "元");
        tvPostMoney.setText(APPUtil.formatDouble(mBean.getPostage(), 4) + "元");
        tv_reall_price.setText(APPUtil.formatDouble(mBean.getPayMoney(), 4) + "元");
        // Hiding the button removes the only way to start yaopingruku from this screen.
        if (mBean.getOrderStatus() == 5) { //订单已收货不做下面操作
            tv_check.setVisibility(View.GONE);
        }
    }

    private void initData() {
        refreshData(true);
    }

    //获取收货详情数据
    protected void refreshData(boolean refreshBool) {
        HttpUtils.getInstance().getDeliverGoodsDetailPriceList(mBean.getId(), new BaseObserver<List<RecordMedicineInfo>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<RecordMedicineInfo> data) {
                if (data != null && data.size() > 0) {
                    if (refreshBool) {
                        pageNum = 1;
                        list.clear();
                        list.addAll(data);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    //获取了流转记录
    protected void getDeliverGoodsList(boolean refreshBool) {
        HttpUtils.getInstance().getDeliverGoodsList(new ReqBodyDeliverGoodsLogDetail(mBean.getId()), new BaseObserver<DeliverGoodsResultBean>(mActivity) {
            @Override
            protected void onHandleSuccess(DeliverGoodsResultBean data) {
                if (data.getList() != null && data.getList().size() > 0) {
                    if (refreshBool) {
                        pageNum = 1;
                        goosList.clear();
                        goosList.addAll(data.getList());
                    }
                    mGoodsAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            if (eventCenter.getEventCode() == C.CODE.SELECT_TIME) { //选择日期
                showBottomDialog(eventCenter.getEventPosition(), System.currentTimeMillis());
            } else if (eventCenter.getEventCode() == C.CODE.SELECT_TIME_FINISH) {//更新选中药品的批次信息
                itemChange.setBatchNo(addMedicineStockPopup.getMedicineInfo().getBatchNo());
                itemChange.setGenerationTime((addMedicineStockPopup.getMedicineInfo().getGenerationTime()));
                // Dates come back as dates only and are stored with " 00:00:00" appended, so a
                // popup value D becomes "D 00:00:00"; an empty value stays empty.
                itemChange.setGenerationTime(TextUtils.isEmpty(addMedicineStockPopup.getMedicineInfo().getGenerationTime()) ? "" :
                        addMedicineStockPopup.getMedicineInfo().getGenerationTime() + " 00:00:00");
                itemChange.setEffectiveTime(TextUtils.isEmpty(addMedicineStockPopup.getMedicineInfo().getEffectiveTime()) ? "" :
                        addMedicineStockPopup.getMedicineInfo().getEffectiveTime() + " 00:00:00");
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    //点击弹出底部框
    private void showBottomDialog(int isData, long times) {
        isStartData = isData;
        if (mSheetDialog == null) {
            mSheetDialog = new BottomSheetDialog(mContext);
            mView = new WheelPickerLayout(mContext);
            String curryTime = APPUtil.getFormatTime("yyyy-MM-dd HH:mm");
            mView.setPickerTime("2010-01-01 00:00", "2040-12-30 00:00", curryTime, 0);
            mSheetDialog.setContentView(mView);
            mView.setWheelPickerClickListener(this);
        } else {
            mView.reCover();
        }
        mView.setTime(APPUtil.getFormatTime("yyyy-MM-dd HH:mm", times));
        mSheetDialog.show();
    }

    @Override
    public void onCancel() {
        // Closes without touching the popup's values.
        mSheetDialog.dismiss();
    }

    @Override
    public void onSubmit(Long time) {
        if (isStartData == 0) {
            addMedicineStockPopup.getMedicineInfo().setGenerationTime(APPUtil.formatLongStringTime(time + ""));
            addMedicineStockPopup.fillView();
        } else if (isStartData == 1) {
            addMedicineStockPopup.getMedicineInfo().setEffectiveTime(APPUtil.formatLongStringTime(time + ""));
            addMedicineStockPopup.fillView();
        }
        mSheetDialog.dismiss();
    }


    @OnClick(R.id.tv_check)
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.tv_check: //确认订单

                APPUtil.getConfirmDialog(mActivity, "确认", "确认该采购已收货", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // Stock-in runs only on the positive button; any other action just
                                // closes the dialog.
                                if (which.equals(DialogAction.POSITIVE)) {
                                    yaopingruku();
                                }
                            }
                        })
                        .show();
                break;
        }
    }


    private void showAddMedicineStockPopup(MedicineInfo medicineInfo) {
        // The popup is created once and reused. It is shown before its info is replaced, so fields
        // are filled from the new MedicineInfo.
        if (addMedicineStockPopup == null) {
            addMedicineStockPopup = new AddMedicineStockPopup(mContext);
        }
        addMedicineStockPopup.showPopupWindow();
        addMedicineStockPopup.setMedicineInfo(medicineInfo);
    }

    /**
     * Maps every line in list to one CommodityParamListBean. The count is the sale total cast to
     * int, so a fractional total would be truncated toward zero. The request then goes to
     * sendYaoPingRuKu.
     */
    private void yaopingruku() {
        ReqBodyRuKuBean bean = new ReqBodyRuKuBean();
        for (RecordMedicineInfo info : list) {
            ReqBodyRuKuBean.CommodityParamListBean nbean = new ReqBodyRuKuBean.CommodityParamListBean();
            nbean.count = (int) info.getSaleTotal();
            nbean.medicineId = info.getMedicineSerialNo();
            nbean.fullName = info.getCommodityName();
            nbean.batchNo = info.getBatchNo();
            nbean.generationTime = info.getGenerationTime();
            nbean.effectiveTime = info.getEffectiveTime();
            TextUtils.isEmpty(nbean.effectiveTime);
            nbean.purchasePrice = info.getPrice();
            nbean.retailPrice = info.getRetailPrice();
            nbean.isMutual = info.getIsMutual();
            nbean.medicineOrgId = info.getMedicineOrgId();
            bean.commodityParamList.add(nbean);
        }
        // The supplier is the organisation that delivered the goods; deliverId and orderId tie the
        // stock-in to this record.
        bean.supplierOrgId = mBean.getDeliveryOrgId();
        bean.deliverId = (mBean.getId());
        bean.orderId = (mBean.getOrderId());
        // The loading dialog stays up until polling reaches a final status or a request fails.
        showLoadingDialog();
        HttpUtils.getInstance().sendYaoPingRuKu(bean, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String s) {
                // A non-empty reply is the stock-in id; polling starts 1 second later. An empty
                // reply is treated as failure.
                if (!TextUtils.isEmpty(s)) {
                    isCheckResult = true;
                    rukuId = s;
                    mHandler.postDelayed(runnable, 1000);
                } else {
                    dismissLoadingDialog();
                    ToastUtils.showShort(mContext, "失败！请重试！");
                }
            }

            @Override
            public void onHandleError(BaseErrorBean e) {
                super.onHandleError(e);
                dismissLoadingDialog();
                ToastUtils.showShort(mContext, "失败！请重试！");
            }
        });
    }

    /**
     * Gates the runnable: polling begins only once rukuId holds a real id.
     */
    private boolean isCheckResult = false;
    private String rukuId = "";

    /**
     * Created while the activity is built, so posted runnables run on that looper's thread, the
     * same one that touches views.
     */
    private Handler mHandler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Without an id yet, it re-posts itself every 800 ms instead of querying.
            if (isCheckResult) {
                pollCheck();
            } else {
                mHandler.postDelayed(this, 800);
            }
        }
    };

    /**
     * Status 1 means stocked and status 2 means failed with an optional message; any other status
     * or an error retries after 1 second. Polling stops only on status 1 or 2.
     */
    private void pollCheck() {
        HttpUtils.getInstance().checkYaoPingRuKu(rukuId, new BaseObserver<RukuResultBean>(mActivity) {
            @Override
            protected void onHandleSuccess(RukuResultBean s) {
                if (s != null && s.getStockStatus() == 1) {
                    dismissLoadingDialog();
                    // Drops any pending poll so nothing runs after the final status.
                    mHandler.removeCallbacksAndMessages(null);
                    ToastUtils.showShort(mContext, "成功！");
                    // Tells subscribed screens that stock-in succeeded before this one closes.
                    APPUtil.post(new EventCenter(C.CODE.SUCCESS_STOCK));
                    finish();
                } else if (s != null && s.getStockStatus() == 2) {
                    dismissLoadingDialog();
                    mHandler.removeCallbacksAndMessages(null);
                    ToastUtils.showShort(mContext, "失败！" + (TextUtils.isEmpty(s.getMsg()) ? "" : s.getMsg()));
                } else {
                    mHandler.postDelayed(runnable, 1000);
                }
            }

            @Override
            public void onHandleError(BaseErrorBean e) {
                super.onHandleError(e);
                mHandler.postDelayed(runnable, 1000);
            }
        });
    }

}
