/*
 * Shows a paged, pull-to-refresh list of prescription orders for the tab chosen by the "function"
 * argument, and runs the cashier flow for those orders. Filter values come from the search bar,
 * the filter popup and event-bus events; they are held in fields and copied into every list
 * request by refreshData. Cashiering first validates the order's medicines, then shows InputPopup.
 * From there the order is either settled directly or charged with a scanned payment code, and
 * mHandler polls the order state while a payment is pending. After payment, aiRuGui may send
 * granule-bottle details to a domain server, and the ruGuiBool and sharePayBool flags together
 * decide when a completion event is posted.
 */
package com.lanvilix.veldara.module.working.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseFragment;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.my.bean.ReqBodyHistoryPrescriptionState;
import com.lanvilix.veldara.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.veldara.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.veldara.module.patients.info.RecordMedicineInfo;
import com.lanvilix.veldara.module.patients.info.ValidStateMedicineInfo;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.working.activity.CourseManagementActivity;
import com.lanvilix.veldara.module.working.activity.PurchaseDetilShareAcitivity;
import com.lanvilix.veldara.module.working.activity.ReceptionDetilAcitivity;
import com.lanvilix.veldara.module.working.activity.SelectRefundAcitivity;
import com.lanvilix.veldara.module.working.activity.SellDrugsAcitivity;
import com.lanvilix.veldara.module.working.adapter.ReceptionAdapter;
import com.lanvilix.veldara.module.working.bean.PaymentOrderResultBean;
import com.lanvilix.veldara.module.working.bean.ReceptionRootBean;
import com.lanvilix.veldara.module.working.bean.ReqBodyPrecriptionOrderDetail;
import com.lanvilix.veldara.module.working.bean.ReqBodyPrecriptionOrderList;
import com.lanvilix.veldara.module.working.bean.ReqBodyReceivables;
import com.lanvilix.veldara.module.working.bean.SharmacyOrderListResultBean;
import com.lanvilix.veldara.newzhenlian.business.doctordiagnosis.activity.PrescriptionMainActivity;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseErrorBean;
import com.lanvilix.veldara.utils.listener.DialogListener;
import com.lanvilix.veldara.utils.view.CommonSearchView;
import com.lanvilix.veldara.utils.view.CommonTipsPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接诊
 * 待接诊
 * 代退款
 */
public class ReceptionFragment extends BaseFragment implements ShaixuanReceptionMenuPopup.onConfimClickListener, InputPopup.compeleteCallBack, InputDoctorPopup.compeleteCallBack {
    /**
     * Views bound from fragment_reception; they are only usable while the view exists, which is
     * why the network callbacks check refresh for null.
     */
    @BindView(R.id.rv_live)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.tv_shaixuan)
    TextView tv_shaixuan;
    @BindView(R.id.csv_search)
    CommonSearchView csv_search;
    /**
     * Built in initData over the same list instance that refreshData clears and fills, so
     * notifyDataSetChanged is enough to show new rows.
     */
    ReceptionAdapter mAdapter;
    /**
     * Number of the last page loaded successfully; load-more requests pageNum + 1.
     */
    int pageNum = 1;
    List<ReceptionRootBean.ListBean> list = new ArrayList<>();
    /**
     * The three popups are created on first use and reused afterwards; each reports back to this
     * fragment through the interfaces it implements.
     */
    ShaixuanReceptionMenuPopup menuPopup;
    InputPopup payWayPop;
    InputDoctorPopup inputDoctorPopup;
    /**
     * Replaced by a new dialog each time a request starts, so the callbacks always dismiss or hide
     * the most recent one.
     */
    MaterialDialog loadingDialog;

    /**
     * Filter state copied into every list request by refreshData; null means no value is set.
     * cleanState resets every field here except keyWord.
     */
    String keyWord = null;
    String payment = null;
    String orderType = null;
    Integer isConsultation = null;
    String startTime = null;
    String endTime = null;
    String medicineType = null;
    String createUserId = null;

    /**
     * Read from the arguments in initData and compared with an event's position, so only the tab
     * whose function matches reacts to delete and pay events.
     */
    int function = 0;//0-接诊， 1-待接单，2- 被收单,3-待退款
    /**
     * Set on every row child click and read later by the delete confirmation and by the delete and
     * pay events; -1 until a row has been clicked.
     */
    int selectPosition = -1;
    /**
     * Medicine categories whose getPrescription keys are looked up in the validation response; the
     * order of entries decides which key becomes firstKey.
     */
    List<TitlePrescriptionBean> mTilte = new ArrayList<>();

    /**
     * The only shown way to pass the tab; initData reads the "function" value back with a default
     * of 0.
     */
    public static ReceptionFragment getInstance(int function) {
        ReceptionFragment mFragment = new ReceptionFragment();
        Bundle mBundle = new Bundle();
        mBundle.putInt("function", function);
        mFragment.setArguments(mBundle);
        return mFragment;
    }

    /**
     * Event 514 just refreshes. Event 515 copies a time range and maps status and orderSource,
     * with a negative status giving a null payment: status 1 becomes payment "1", and orderSource
     * -1 becomes orderType null. This mapping differs from the one in onConfimClick. Delete and
     * pay-selected events act only when a row has been selected, and MODIFY_SUCCESS refreshes only
     * the function 0 tab.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            if (eventCenter.getEventCode() == 514) {
                refresh.autoRefresh();
            } else if (eventCenter.getEventCode() == 515) {
                // The event data is cast directly, so a 515 event must carry a
                // ReqBodyHistoryPrescriptionState.
                ReqBodyHistoryPrescriptionState bean = (ReqBodyHistoryPrescriptionState) eventCenter.getData();
                startTime = bean.startTime;
                endTime = bean.endTime;
                payment = bean.status < 0 ? null : bean.status + "";
                orderType = bean.orderSource >= 0 ? bean.orderSource + "" : null;

                // autoRefresh fires the refresh listener, which calls refreshData(true) with the
                // fields just set.
                refresh.autoRefresh();
            } else if (eventCenter.getEventCode() == C.CODE.DELET_RECEPTION_FRAGMENT_ITME) {//删除选中订单
                if (function == eventCenter.getEventPosition()) {
                    if (selectPosition >= 0) {
                        delete(selectPosition);
                    }
                }
            } else if (eventCenter.getEventCode() == C.CODE.PAY_RECEPTION_FRAGMENT_ITME) {//收银选中订单
                if (function == eventCenter.getEventPosition()) {
                    if (selectPosition >= 0) {
                        initPayWayPop(mAdapter.getItem(selectPosition));
                    }
                }
            } else if (eventCenter.getEventCode() == C.CODE.PAY_OPEN_PERSCRIPTION_ORDER) {//收银传入的订单
                if (function == eventCenter.getEventPosition()) {
                    // Here the order comes from the event itself rather than from selectPosition.
                    initPayWayPop((ReceptionRootBean.ListBean) eventCenter.getData());
                }
            } else if (eventCenter.getEventCode() == C.CODE.MODIFY_SUCCESS) {
                if (function == 0) {
                    refresh.autoRefresh();
                }
            }

        }
    }

    @OnClick({R.id.tv_shaixuan})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_shaixuan) {
            setShaiXuan(true);
            initDraft();
        }
    }


    /**
     * 清除搜索筛选 刷新列表
     */
    private void setReSet() {
        keyWord = null;

        cleanShaiXuan();
        refresh.autoRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Removes the pending polling runnable so nothing runs against this fragment after it is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 重置筛选
     */
    private void cleanShaiXuan() {
        cleanState();
        // The popup is reset only if it was ever created; otherwise it starts clean when initDraft
        // first builds it.
        if (menuPopup != null) {
            menuPopup.initData();
        }
    }

    private void cleanState() {
        payment = null;
        orderType = null;
        isConsultation = null;
        startTime = null;
        endTime = null;
        medicineType = null;
        createUserId = null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_reception;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    public void initView() {
        // Seven categories are added; validation collects issues from each of their keys in this
        // order.
        mTilte.add(new TitlePrescriptionBean("袋装", "袋装", getResources().getString(R.string.string76)));
        mTilte.add(new TitlePrescriptionBean("瓶装", "瓶装", getResources().getString(R.string.string93)));
        mTilte.add(new TitlePrescriptionBean("饮片", "饮片", getResources().getString(R.string.string92)));
        mTilte.add(new TitlePrescriptionBean("成药", "成药", getResources().getString(R.string.string77)));
        mTilte.add(new TitlePrescriptionBean("输液", "输液", "输液"));
        mTilte.add(new TitlePrescriptionBean("疗程", "疗程", "疗程"));
        mTilte.add(new TitlePrescriptionBean("敷贴", "敷贴", "敷贴"));
    }


    @Override
    public void initData() {
        // Assumes the fragment was created through getInstance; without arguments getArguments
        // would be null.
        function = getArguments().getInt("function", 0);
        int layout = R.layout.item_reception;
        // Only the function 1 tab uses the payed row layout; every other tab uses item_reception.
        if (function == 1) {
            layout = R.layout.item_reception_payed;
        }
        mAdapter = new ReceptionAdapter(layout, list);
        mAdapter.setFunc(function);
        APPUtil.onBindEmptyView(mContext, mAdapter);
        LinearLayoutManager cateManager = new LinearLayoutManager(mContext);
        cateManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(cateManager);
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 8, APPUtil.getColor(mContext, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(mAdapter);

        // Every child click records the row and prepares an intent with the order and the tab
        // before branching on the clicked view.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ReceptionRootBean.ListBean bean = mAdapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("ReceptionListBean", bean);
                intent.putExtra("function", function);
                // Stored on the field so the delete confirmation, which runs later, and the event
                // handlers act on this row.
                selectPosition = position;
                switch (view.getId()) {
                    case R.id.iv_del:
                    case R.id.tv_del: {
                        CommonTipsPopup tipsPopup = new CommonTipsPopup(mContext);
                        tipsPopup.setTips("确认删除这条订单吗？");
                        tipsPopup.setRightText("确定");
                        tipsPopup.setLeftText("取消");
                        tipsPopup.setOnConfirmListener(new CommonTipsPopup.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Reads selectPosition at confirm time, so it deletes whichever
                                // row was clicked last.
                                delete(selectPosition);
                            }

                            @Override
                            public void onCancle() {
                            }
                        });
                        tipsPopup.showPopupWindow();
                        break;
                    }

                    case R.id.ll_item_root:
                    case R.id.tv_detil:
                        if (bean.getIdentification() == 0) {//非巡诊、在线医生时，除待接单外不进入详情
                            if (!UserDataUtils.getInstance().isDoctorVisits()
                                    && !UserDataUtils.getInstance().isDoctorOnline()) {
                                if (function != 1) {
                                    return;
                                }
                            }
                        }
                        intent.setClass(mActivity, ReceptionDetilAcitivity.class);
                        // Request code 9530 makes onActivityResult refresh the list when the
                        // opened screen returns RESULT_OK.
                        startActivityForResult(intent, 9530);
                        break;

                    case R.id.tv_function:
                        initPayWayPop(bean);
                        break;

                    case R.id.tv_tuikuan:
                        // On tab 0 the edit screen depends on the order. Order type "2" opens the
                        // sell screen. A medicine type of exactly "疗程" or "疗程," opens course
                        // management. Any other type containing "疗程" only shows a toast.
                        // Everything else opens the prescription screen. Other tabs always open
                        // refund selection.
                        if (function == 0) {
                            if ("2".equals(bean.getOrderType())) {//订单类型2跳转到售卖界面
                                intent.putExtra("functional", 1);
                                intent.setClass(mActivity, SellDrugsAcitivity.class);
                            } else if ("疗程".equals(bean.getMedicineType()) || "疗程,".equals(bean.getMedicineType())) {
                                intent.setClass(mActivity, CourseManagementActivity.class);
                            } else if (bean.getMedicineType() != null && bean.getMedicineType().contains("疗程")) {
                                ToastUtils.showShort(mContext, "暂时不支持修改有疗程类型的多类型处方！");
                                return;
                            } else {
                                // The open type lives on a shared singleton, so it is set before
                                // the prescription screen starts and reads it.
                                OpenPerscriptionBean.getInstance().setOpenType(4);
                                intent.setClass(mActivity, PrescriptionMainActivity.class);
                            }
                        } else {
                            intent.setClass(mActivity, SelectRefundAcitivity.class);
                        }
                        startActivityForResult(intent, 9530);
                        break;

                    default:
                        break;
                }
            }
        });

        // A search replaces the keyword and clears the filters, while reset clears both; both
        // reload page 1.
        csv_search.setOnSearchListener(new CommonSearchView.onSearchListener() {
            @Override
            public void onSearch(String str) {
                searchData();
            }

            @Override
            public void onReset() {
                setReSet();
            }
        });


        // Refresh and load-more share refreshData; the flag decides whether page 1 or the next
        // page is requested.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData(true);
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshData(false);
            }
        });
        refresh.setEnableAutoLoadMore(true);

    }

    @Override
    protected void lazyInitData() {
        //查询数据
        refreshData(true);

        if (function == 0) {
            APPUtil.buriedPoint("200701000", mActivity);
        } else if (function == 1) {
            APPUtil.buriedPoint("200701100", mActivity);
        } else if (function == 2) {
            APPUtil.buriedPoint("200701200", mActivity);
        } else if (function == 3) {
            APPUtil.buriedPoint("200701300", mActivity);
        }
    }

    /**
     * 校验处方药品后弹出收银
     */
    private void initPayWayPop(final ReceptionRootBean.ListBean bean) {
        if (payWayPop == null) {
            payWayPop = new InputPopup(mContext);
            payWayPop.setCompeleteCallBack(this);
        }

        Long orgId = null;
        if (bean.getSharedOrgId() != 0) {
            orgId = (long) bean.getSharedOrgId();
        }

        if ("5".equals(bean.getOrderType())) {
            payWayPop.setItem(bean);
            payWayPop.showPopupWindow();
        } else {
            // The dialog stays up during validation and is dismissed in onEndNetwork whatever the
            // outcome.
            loadingDialog = APPUtil.getLoadingDialog(mContext, "请稍等", "正在加载...");
            loadingDialog.show();
            HttpUtils.getInstance().validReceivablesMedicine(bean.getId(), orgId, new BaseObserver<String>(mActivity) {
                @Override
                protected void onHandleSuccess(String result) {
                    // A null or empty reply, or one of two characters such as "{}", means nothing
                    // to report, so the popup opens directly.
                    if (!TextUtils.isEmpty(result) && result.length() > 2) {
                        try {
                            JSONObject json_result = new JSONObject(result);
                            List<ValidStateMedicineInfo> mValidStateMedicineInfo = new ArrayList<>();
                            String firstKey = null;
                            // Each prescription category is looked up under its title key. The
                            // issues of every category are gathered, so a single dialog decides
                            // once whether the order can be cashiered.
                            for (TitlePrescriptionBean title : mTilte) {
                                String key = title.getPrescription();
                                // optString returns an empty string for a missing key, so
                                // categories absent from the reply add nothing.
                                String array_result = json_result.optString(key);
                                if (!TextUtils.isEmpty(array_result)) {
                                    mValidStateMedicineInfo.addAll(JSON.parseArray(array_result, ValidStateMedicineInfo.class));
                                    if (firstKey == null) {
                                        firstKey = key;
                                    }
                                }
                            }
                            if (firstKey != null) {
                                validStockMedicine(bean, firstKey, mValidStateMedicineInfo, true);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        validStockMedicineSuccess(bean);
                    }
                }

                @Override
                protected void onEndNetwork() {
                    super.onEndNetwork();
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * payWayPop must already exist; it is only called after initPayWayPop has created it.
     */
    private void validStockMedicineSuccess(ReceptionRootBean.ListBean bean) {
        payWayPop.setItem(bean);
        payWayPop.showPopupWindow();
    }

    /**
     * 处方详细 是否能收钱 判断 是否支持库存管理
     */
    private void validStockMedicine(ReceptionRootBean.ListBean bean, String title, List<ValidStateMedicineInfo> list, boolean isTip) {
        List<ValidStateMedicineInfo> valid_list = new ArrayList<>();
        List<ValidStateMedicineInfo> inValid_list = new ArrayList<>();
        List<ValidStateMedicineInfo> down_list = new ArrayList<>();
        List<ValidStateMedicineInfo> temporary_list = new ArrayList<>();


        for (ValidStateMedicineInfo mValidStateMedicineInfo : list) {
            if (mValidStateMedicineInfo.getStatus() == -1) {//无此药品
                inValid_list.add(mValidStateMedicineInfo);
            } else if (mValidStateMedicineInfo.getStatus() == 0) {//已下架
                down_list.add(mValidStateMedicineInfo);
            } else if (mValidStateMedicineInfo.getStatus() == 2) {//临期药品
                temporary_list.add(mValidStateMedicineInfo);
            } else {//库存不足
                valid_list.add(mValidStateMedicineInfo);
            }
        }
        if (inValid_list.isEmpty()
                && down_list.isEmpty()
                && valid_list.isEmpty()
                && temporary_list.isEmpty()) {
            validStockMedicineSuccess(bean);
            return;
        }

        StringBuffer canReceivables = new StringBuffer("我的药房中");
        if (bean.getSharedOrgId() != 0) {
            canReceivables = new StringBuffer("共享药房中");
        }

        if (!inValid_list.isEmpty()) {
            canReceivables.append("没有下列药品：");
            for (ValidStateMedicineInfo mValidStateMedicineInfo : inValid_list) {
                canReceivables.append(mValidStateMedicineInfo.getFullName());
                canReceivables.append(",");
            }
        }

        if (!down_list.isEmpty()) {
            for (ValidStateMedicineInfo mValidStateMedicineInfo : down_list) {
                canReceivables.append(mValidStateMedicineInfo.getFullName());
                canReceivables.append(",");
            }
            canReceivables.append("已下架，");
        }

        if (!valid_list.isEmpty()) {
            StringBuffer temp = new StringBuffer();
            for (ValidStateMedicineInfo mValidStateMedicineInfo : valid_list) {
                // The same medicine can appear in several low-stock rows; checking the names
                // already gathered lists it only once.
                if (!temp.toString().contains(mValidStateMedicineInfo.getFullName())) {
                    temp.append(mValidStateMedicineInfo.getFullName()).append(",");
                }
            }
            canReceivables.append(temp).append("库存不足，");
        }

        if (!temporary_list.isEmpty()) {
            for (ValidStateMedicineInfo mValidStateMedicineInfo : temporary_list) {
                canReceivables.append(mValidStateMedicineInfo.getFullName());
                canReceivables.append(",");
            }
            canReceivables.append("为临期药品，");
        }
        // Cashiering is blocked only when there is low stock and the pharmacy in use has openStock
        // other than 1. For a shared pharmacy whose clinic info is null, it is not blocked.
        // Example: own pharmacy, openStock 0, one low-stock item gives a message ending in "不可收银！"
        // and a "确认" button that only closes the dialog. Missing, delisted or near-expiry items
        // alone never block, and the button reads "继续收银".
        boolean colorTip = true;
        String sureMSg;
        if (!valid_list.isEmpty() && ((bean.getSharedOrgId() == 0 && UserDataUtils.getInstance().getOrgInfo().getOpenStock() != 1) ||
                (bean.getSharedOrgId() != 0 && UserDataUtils.getInstance().getOrgInfo().getMedicineCenterRoomClinic() != null
                        && UserDataUtils.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getOpenStock() != 1))) {//库存不足且药房未开启库存，不可收银
            colorTip = false;
            canReceivables.append("不可收银！");
            sureMSg = "确认";
        } else {
            sureMSg = "继续收银";
        }

        final boolean finalColorTip = colorTip;
        APPUtil.getConfirmDialog(mActivity, "温馨提示", canReceivables.toString(), sureMSg, "取消", new DialogListener() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                loadingDialog.hide();
                if (finalColorTip) {
                    validStockMedicineSuccess(bean);
                }
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
                loadingDialog.hide();
            }
        }).show();
    }

    /**
     * Same pattern as the cashier popup, but uses InputDoctorPopup for the row at the given
     * adapter position.
     */
    private void initPayWayDoctorPop(int position) {
        ReceptionRootBean.ListBean bean = mAdapter.getItem(position);
        if (inputDoctorPopup == null) {
            inputDoctorPopup = new InputDoctorPopup(mContext);
            inputDoctorPopup.setCompeleteCallBack(this);
        }
        inputDoctorPopup.setItem(bean);
        inputDoctorPopup.showPopupWindow();
    }

    /**
     * The popup is built once with this tab's function, reports back through onConfimClick, and is
     * anchored under the filter label.
     */
    private void initDraft() {
        if (menuPopup == null) {
            menuPopup = new ShaixuanReceptionMenuPopup(mContext, function);
            menuPopup.setOnConfimClickListener(this);
        }
        menuPopup.showPopupWindow(tv_shaixuan);
    }

    /**
     * 按关键字搜索并重置筛选
     */
    public void searchData() {
        keyWord = csv_search.getText();
        cleanShaiXuan();

        refresh.autoRefresh();
    }

    /**
     * @param refreshBool true 是刷新，false是加载更多
     */
    protected void refreshData(final boolean refreshBool) {
        if (function < 0) {
            return;
        }
        ReqBodyPrecriptionOrderList mReqBodyPrecriptionOrderList = new ReqBodyPrecriptionOrderList(function);
        mReqBodyPrecriptionOrderList.keyWord = keyWord;
        mReqBodyPrecriptionOrderList.payment = payment;
        mReqBodyPrecriptionOrderList.orderType = orderType;
        mReqBodyPrecriptionOrderList.isConsultation = isConsultation;
        mReqBodyPrecriptionOrderList.startTime = startTime;
        mReqBodyPrecriptionOrderList.endTime = endTime;
        mReqBodyPrecriptionOrderList.medicineType = medicineType;
        mReqBodyPrecriptionOrderList.createUserId = createUserId;
        if (function == 3) {
            mReqBodyPrecriptionOrderList.isPay = null;
            mReqBodyPrecriptionOrderList.isRefund = 1;
        }
        if (!UserDataUtils.getInstance().isDoctorVisitsNoSelectOrg()//不是巡诊归属医生
                && !UserDataUtils.getInstance().isDoctorOnline()) {

            // A refresh always asks for page 1, while load-more asks for the page after pageNum,
            // so pages go 2, 3, … after a refresh. pageNum is reset to 1 only when a refresh
            // succeeds and advances only when a load-more succeeds.
            HttpUtils.getInstance().getPrescriptionOrderList(refreshBool ? 1 : pageNum + 1, mReqBodyPrecriptionOrderList, new BaseObserver<ReceptionRootBean>(mActivity) {
                @Override
                protected void onHandleSuccess(ReceptionRootBean tripartiteSettlementRootBean) {
                    if (refresh == null) return; // the view is gone, e.g. the screen turned
                    if (refreshBool) {
                        pageNum = 1;
                        // Rows are only cleared once a refresh succeeds, so a failed refresh
                        // leaves the old rows on screen.
                        list.clear();
                        refresh.setNoMoreData(false);
                    } else {
                        pageNum++;
                    }
                    if (tripartiteSettlementRootBean == null || tripartiteSettlementRootBean.getList() == null || tripartiteSettlementRootBean.getList().size() <= 0) {
                        // Only this endpoint shows a toast for an empty page; the patrol branch
                        // below stays silent.
                        ToastUtils.showLong(mContext, "没有查询到相关信息！");
                    } else {
                        list.addAll(tripartiteSettlementRootBean.getList());
                    }
                    // Paging stops once the rows held reach the server total. For example, 20 rows
                    // with a total of 20 ends it, and so does an empty list or a null response.
                    if (list.size() == 0 || tripartiteSettlementRootBean == null || list.size() >= tripartiteSettlementRootBean.getTotal()) {
                        mAdapter.loadMoreEnd();
                        refresh.setNoMoreData(true);
                        refresh.finishLoadMoreWithNoMoreData();
                    }
                    // Called whether or not rows were added, so a refresh that returned nothing
                    // also clears the screen.
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onEndNetwork() {
                    super.onEndNetwork();
                    // Runs after success and after failure, so the refresh and load-more spinners
                    // always stop.
                    endRefreshList();
                }
            });
        } else {
            // Same page numbering and end-of-data rule as the branch above.
            HttpUtils.getInstance().getPatrolPrescriptionOrderList(refreshBool ? 1 : pageNum + 1, mReqBodyPrecriptionOrderList, new BaseObserver<ReceptionRootBean>(mActivity) {
                @Override
                protected void onHandleSuccess(ReceptionRootBean tripartiteSettlementRootBean) {
                    if (refresh == null) return; // the view is gone, e.g. the screen turned
                    if (refreshBool) {
                        pageNum = 1;
                        list.clear();
                        refresh.setNoMoreData(false);
                    } else {
                        pageNum++;
                    }
                    if (tripartiteSettlementRootBean != null && tripartiteSettlementRootBean.getList() != null && tripartiteSettlementRootBean.getList().size() > 0) {
                        list.addAll(tripartiteSettlementRootBean.getList());
                    }
                    if (list.size() == 0 || tripartiteSettlementRootBean == null || list.size() >= tripartiteSettlementRootBean.getTotal()) {
                        mAdapter.loadMoreEnd();
                        refresh.setNoMoreData(true);
                        refresh.finishLoadMoreWithNoMoreData();
                    }
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onEndNetwork() {
                    super.onEndNetwork();
                    endRefreshList();
                }
            });
        }

    }

    /**
     * 刷新结束
     */
    private void endRefreshList() {
        if (refresh == null) {
            return;
        }
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    /**
     * 删除订单
     */
    private void delete(int position) {

        HttpUtils.getInstance().delPrescriptionOrder(mAdapter.getItem(position).getId(), new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String s) {
                if ("true".equals(s)) {
                    mAdapter.delet(position);

                    ToastUtils.showLong(mContext, "删除成功！");
                }
            }
        });
    }

    /**
     * 退款
     */
    private void refundPrescriptionOrder(int position) {

        HttpUtils.getInstance().refundPrescriptionOrder(mAdapter.getItem(position).getId(), new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String s) {
                if (s.contains("success")) {
                    mAdapter.delet(position);
                    ToastUtils.showLong(mContext, "退款成功！");
                }
            }
        });
    }

    /**
     * 同步系统 入柜
     */
    private void receivablesPrescri(ReceptionRootBean.ListBean bean, List<RecordMedicineInfo> list) {
        Map<String, Object> map = new HashMap<>();
        Map<String, String> patientMap = new HashMap<>();
        patientMap.put("userName", bean.getUserName());
        patientMap.put("sex", bean.getSex());
        patientMap.put("phone", bean.getUserPhone());

        map.put("UserTokenBean", patientMap);

        Map<String, String> userMap = new HashMap<>();
        userMap.put("id", bean.getUserId() + "");
        userMap.put("createUserName", bean.getCreateUserName());

        map.put("patientInfo", userMap);

        Map<String, String> prescriptionMap = new HashMap<>();
        prescriptionMap.put("totlMoney", bean.getTotalMoney() + "");
        prescriptionMap.put("derateMoney", bean.getDerateMoney() + "");

        map.put("orderInfo", prescriptionMap);

        List<Map<String, String>> recordMap = new ArrayList<>();
        Map<String, Object> medicine = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            RecordMedicineInfo mRecordMedicineInfo = list.get(i);
            Map<String, String> mUnit = new HashMap<>();
            mUnit.put("medicinal_serial_no", mRecordMedicineInfo.getMedicinalSerialNo());
            mUnit.put("full_name", mRecordMedicineInfo.getMedicinalName());
            mUnit.put("sale_total", mRecordMedicineInfo.getMedicineTotalSale() + "");
            mUnit.put("commodity_price", mRecordMedicineInfo.getPrice() + "");
            recordMap.add(mUnit);
        }
        medicine.put("中药颗粒瓶装", recordMap);

        Map<String, String> mUnit = new HashMap<>();
        mUnit.put("saleTotal", list.get(0).getSaleTotal() + "");

        Map<String, Map<String, String>> grainMap = new HashMap<>();
        grainMap.put("中药颗粒瓶装", mUnit);
        map.put("prescription", grainMap);
        map.put("presOrderMap", medicine);

        HttpUtils.getInstance().savePrescriptionInfo(UserDataUtils.getInstance().getDomainAddress(), map, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String s) {

            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                closeRuGui();
            }
        });
    }

    /**
     * 确认收银
     */
    private void receivablesPrescriptionOrder(final ReceptionRootBean.ListBean bean) {
        if (bean == null) {
            return;
        }
        ReqBodyReceivables receivables = new ReqBodyReceivables();

        if (bean.getSharedOrgId() != 0) {
            receivables.receiver = bean.getReceiver();
            receivables.receiverPhone = bean.getReceiverPhone();
            receivables.receiverAddress = bean.getReceiverAddress();
            receivables.receiverProvince = bean.getReceiverProvince();
            receivables.receiverCounty = bean.getReceiverCounty();
            receivables.receiverCity = bean.getReceiverCity();
        }
        loadingDialog = APPUtil.getLoadingDialog(mContext, "请稍等", "正在加载...");
        loadingDialog.show();
        HttpUtils.getInstance().receivablesPrescriptionOrder(bean.getId(), bean.getPayment(), bean.getPayMoney(), bean.getDerateMoney(), receivables, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String s) {

                onPaySuccess(bean, s);
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * A reply containing "success" reloads page 1, closes and clears the cashier popup, and starts
     * the granule-bottle sync. A shared-pharmacy order also offers to pay its purchase order.
     * Other non-empty replies are parsed for a "msg" field to show, and an empty reply gives a
     * generic failure toast.
     */
    private void onPaySuccess(ReceptionRootBean.ListBean bean, String s) {
        if (s.contains("success")) {
            refreshData(true);//需要刷新
            payWayPop.dismiss();
            payWayPop.setQcCode("");
            if (bean.getSharedOrgId() != 0) {
                go2PayPurchaseOrder(bean);
            } else {
                ToastUtils.showLong(mContext, "收款成功！");
            }
            aiRuGui(bean);
        } else if (!TextUtils.isEmpty(s)) {
            try {
                JSONObject msg = new JSONObject(s);
                String msgStr = msg.getString("msg");

                ToastUtils.showLong(mContext, msgStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.showLong(mContext, "付款失败！");
        }
    }

    /**
     * Both answers end in closePay, which marks the purchase-payment step done so closeOpenPersALL
     * can post completion. "立即支付" first loads the purchase order and opens its detail screen in
     * mode 4.
     */
    private void go2PayPurchaseOrder(final ReceptionRootBean.ListBean bean) {
        APPUtil.getConfirmDialog(mContext, "温馨提示", "出库单已生成，是否立即支付？", "立即支付", "稍后支付", new DialogListener() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                dialog.dismiss();
                // Reuses the last loading dialog that was created; the cashier request dismissed
                // it in its onEndNetwork.
                loadingDialog.show();
                HttpUtils.getInstance().getByPrescriptionOrderId(bean.getId(), new BaseObserver<SharmacyOrderListResultBean.ListBean>(mActivity) {
                    @Override
                    protected void onHandleSuccess(SharmacyOrderListResultBean.ListBean bean) {
                        PurchaseDetilShareAcitivity.open(mActivity, bean, 4);
                    }

                    @Override
                    protected void onEndNetwork() {
                        super.onEndNetwork();
                        closePay();
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
                dialog.dismiss();
                closePay();
            }
        }).show();
    }

    /**
     * 确认筛选
     */
    @Override
    public void onConfimClick(ReqBodyHistoryPrescriptionState state) {
        //请求数据
        if (state == null) {
            setReSet();
        } else {
            startTime = state.startTime;
            endTime = state.endTime;
            orderType = state.status < 0 ? null : (state.status + 1) + "";
            medicineType = null;
            isConsultation = null;
            if (state.status == 2) {
                medicineType = "疗程";
                orderType = null;
            } else if (state.status == 3) {
                orderType = null;
                isConsultation = 1;
            }
            createUserId = state.createUserId;
            payment = state.orderSource < 0 ? null : (state.orderSource > 2 ? state.orderSource + 1 : state.orderSource) + "";

            refresh.autoRefresh();
        }
    }

    @Override
    public void CallBack(ReceptionRootBean.ListBean bean, String payMoney) {
        if (bean.getIdentification() == 0) {
            ScanQCCode();
        } else {
            receivablesPrescriptionOrder(bean);
        }
    }

    @Override
    public void PayBeanCallBack(ReceptionRootBean.ListBean bean, String payMoney) {
        sendQCPay(bean, payMoney);
    }

    @Override
    public void ScanQCCode() {
        go2ZXingCheckPermission();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. Request 1000 reads the "codedContent" extra and pays with it,
        // and request 9530 reloads the list after a detail or edit screen.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 1000) {
                if (data != null) {
                    String qcCode = data.getStringExtra("codedContent");
                    if (!TextUtils.isEmpty(qcCode)) {
                        setQcCode(qcCode);
                    } else {
                        ToastUtils.showLong(mContext, "请重新扫描！");
                    }
                }
            } else if (requestCode == 9530) {

                refresh.autoRefresh();
            }
        }
    }

    /**
     * Pushes the code into both popups. A non-empty code immediately starts a payment for the
     * cashier popup's order, while an empty code only clears the field after a failure.
     */
    private void setQcCode(String qcCode) {
        if (inputDoctorPopup != null) {
            inputDoctorPopup.setQcCode(qcCode);
        }
        payWayPop.setQcCode(qcCode);
        if (!TextUtils.isEmpty(qcCode)) {
            sendQCPay(payWayPop.getItem(), qcCode);
        }
    }

    /**
     * 定时轮询支付结果
     */
    private void startPollCheck() {
        isCheckResult = true;
        mHandler.postDelayed(runnable, 3 * 1000);
    }

    /**
     * The order currently being paid; pollCheck and the post-payment sync read it after the
     * payment call returns.
     */
    private ReceptionRootBean.ListBean orderItem;

    /**
     * Sends the scanned auth code for the order. Reply code 1 means paid, 4 means pending and
     * starts polling, and 0 means failed and clears the code so a fresh one must be scanned.
     */
    private void sendQCPay(ReceptionRootBean.ListBean bean, String authCode) {
        orderItem = bean;
        loadingDialog = APPUtil.getLoadingDialog(mContext, "请稍等", "正在加载...");
        loadingDialog.show();

        ReqBodyReceivables receivables = new ReqBodyReceivables();

        if (bean.getSharedOrgId() != 0) {
            receivables.receiver = bean.getReceiver();
            receivables.receiverPhone = bean.getReceiverPhone();
            receivables.receiverAddress = bean.getReceiverAddress();
            receivables.receiverProvince = bean.getReceiverProvince();
            receivables.receiverCounty = bean.getReceiverCounty();
            receivables.receiverCity = bean.getReceiverCity();
        }
        HttpUtils.getInstance().orderPpayment(orderItem.getId(),
                authCode,
                bean.getDerateMoney(),
                bean.getOrderType(),
                2,
                null,
                receivables,
                new BaseObserver<PaymentOrderResultBean>(mActivity) {
                    @Override
                    protected void onHandleSuccess(PaymentOrderResultBean bean) {
                        if (bean != null && bean.getCode() == 1) {//支付成功
                            loadingDialog.hide();
                            paySuccess();

                        } else if (bean != null && bean.getCode() == 4) {//支付中
                            startPollCheck();
                        } else if (bean != null && bean.getCode() == 0) {//失败
                            loadingDialog.hide();
                            setQcCode("");
                            ToastUtils.showShort(mContext, "支付失败！请获取最新的收款码重试！");
                        }
                    }

                    @Override
                    public void onHandleError(BaseErrorBean bean) {
                        // A network or server error is treated like reply code 0: the dialog is
                        // hidden and the code cleared.
                        super.onHandleError(bean);
                        loadingDialog.hide();
                        setQcCode("");
                        ToastUtils.showShort(mContext, "支付失败！请获取最新的收款码重试！");
                    }
                });
    }

    /**
     * Runs the polling runnable; its callbacks are removed by paySuccess, by the failure branches
     * of pollCheck and in onDestroy.
     */
    private Handler mHandler = new Handler();

    private boolean isCheckResult = false;

    /**
     * The runnable reposts itself: every 2 s while checking, and every 300 ms idle
     * otherwise. Only removeCallbacksAndMessages stops it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isCheckResult) {
                pollCheck();
                mHandler.postDelayed(this, 2 * 1000);
            } else {
                mHandler.postDelayed(this, 300);
            }
        }
    };


    /**
     * 轮查支付结果
     */
    private void pollCheck() {
        HttpUtils.getInstance().loadOrderStateById(orderItem.getId(), new BaseObserver<ReceptionRootBean.ListBean>(mActivity) {
            @Override
            protected void onHandleSuccess(ReceptionRootBean.ListBean bean) {
                if (bean != null && bean.getIsPay() == 0) {
                    paySuccess();
                    ToastUtils.showShort(mContext, "用户取消支付！");
                } else if (bean != null && (bean.getIsPay() == 1 || bean.getIsPay() == 2)) {
                    paySuccess();
                    aiRuGui(orderItem);
                    ToastUtils.showShort(mContext, "支付成功！");

                    if (inputDoctorPopup != null) {
                        inputDoctorPopup.dismiss();
                    }
                } else {//其他状态
                    // Any other state, and any error, clears the code and stops the
                    // handler loop.
                    mHandler.removeCallbacksAndMessages(null);
                    loadingDialog.hide();
                    setQcCode("");
                    ToastUtils.showShort(mContext, "支付异常！");
                }
            }

            @Override
            public void onHandleError(BaseErrorBean bean) {
                super.onHandleError(bean);
                mHandler.removeCallbacksAndMessages(null);
                loadingDialog.hide();
                setQcCode("");
            }
        });

    }

    /**
     * Used for both paid and cancelled results: closes and clears the cashier popup, reloads the
     * list and stops polling.
     */
    private void paySuccess() {
        loadingDialog.hide();
        payWayPop.dismiss();
        payWayPop.setQcCode("");
        refresh.autoRefresh();

        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * ruGuiBool turns true once the sync step has ended. sharePayBool is false while a shared
     * pharmacy's purchase payment is still undecided. closeOpenPersALL needs both to be true.
     */
    private boolean ruGuiBool = false;
    private boolean sharePayBool = true;

    /**
     * Only orders whose medicine type contains "中药颗粒瓶装", with a domain address configured, load
     * their details; every other case closes the step at once. Example: "中药颗粒瓶装,饮片" loads the
     * details, and if the "中药颗粒瓶装" array has records they are sent by receivablesPrescri,
     * otherwise the step closes.
     */
    private void aiRuGui(ReceptionRootBean.ListBean bean) {

        if (bean.getSharedOrgId() != 0) {
            sharePayBool = false;
        } else {
            sharePayBool = true;
        }
        if (bean == null || TextUtils.isEmpty(bean.getMedicineType())) {
            closeRuGui();
            return;
        }
        if (!TextUtils.isEmpty(bean.getMedicineType()) && bean.getMedicineType().indexOf("中药颗粒瓶装") > -1 && !TextUtils.isEmpty(UserDataUtils.getInstance().getDomainAddress())) {
            HttpUtils.getInstance().loadAllOrderDetailsByEntity(new ReqBodyPrecriptionOrderDetail(bean.getId()), new BaseObserver<String>(mActivity) {
                @Override
                protected void onHandleSuccess(String result) {
                    if (result != null && result.length() > 0) {
                        try {
                            JSONObject json_result = new JSONObject(result);
                            //中药颗粒
                            String grain_result = json_result.optString("中药颗粒瓶装");
                            List<RecordMedicineInfo> mRecordMedicineInfo;
                            mRecordMedicineInfo = JSON.parseArray(grain_result, RecordMedicineInfo.class);
                            if (mRecordMedicineInfo != null && mRecordMedicineInfo.size() > 0) {
                                receivablesPrescri(bean, mRecordMedicineInfo);
                            } else {
                                closeRuGui();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            closeRuGui();
                        }
                    } else {
                        closeRuGui();
                    }
                }
            });
        } else {
            closeRuGui();
        }
    }

    private void closeRuGui() {
        ruGuiBool = true;
        closeOpenPersALL();
    }

    private void closePay() {
        sharePayBool = true;
        closeOpenPersALL();
    }

    private void closeOpenPersALL() {

        // The completion event is posted only for a negative function and only after both the sync
        // step and the purchase-payment step have finished.
        if (function < 0 && ruGuiBool && sharePayBool) {
            APPUtil.post(new EventCenter(C.CODE.PAY_OPEN_PERSCRIPTION_ORDER_SUCCESS));
        }
    }

    private void setShaiXuan(boolean isOpen) {

    }

}
