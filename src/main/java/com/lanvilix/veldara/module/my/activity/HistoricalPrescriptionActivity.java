/*
 * Shows a paged, searchable and filterable list of past prescriptions, and from each row lets the
 * user open the record, delete it, edit its order, return it to the calling screen, or print it on
 * a Bluetooth printer. init reads the launch extras, wires the adapter, search view and
 * pull-to-refresh, then loads page 1 through refreshData, which builds each request from filter
 * fields that search, reset and EventBus filter events rewrite. The function extra decides what a
 * row's function button does: 0 returns the tapped RecordInfo as the activity result, any other
 * value prints. Printing fires three requests at once, each filling one shared field, and
 * printHistoricalPrescriptionDetail prints only when all three are non-null.
 */
package com.lanvilix.veldara.module.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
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
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.config.Config;
import com.lanvilix.veldara.module.my.adapter.HistroyPrescriAdapter;
import com.lanvilix.veldara.module.my.bean.ReqBodyHistoryPrescriptionState;
import com.lanvilix.veldara.module.my.bean.ReqBodyHistoryPrescriptionVo;
import com.lanvilix.veldara.module.my.widget.ShaixuanMenuPopup;
import com.lanvilix.veldara.module.patients.activity.MedicalRecordDetail2Activity;
import com.lanvilix.veldara.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.veldara.module.patients.bean.PrescriptionInfo;
import com.lanvilix.veldara.module.patients.bean.ProcessRecordBean;
import com.lanvilix.veldara.module.patients.info.ParseRecordList;
import com.lanvilix.veldara.module.patients.info.RecordInfo;
import com.lanvilix.veldara.module.patients.info.RecordMedicineResultBean;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.working.activity.CourseManagementActivity;
import com.lanvilix.veldara.module.working.activity.SellDrugsAcitivity;
import com.lanvilix.veldara.module.working.bean.ReceptionRootBean;
import com.lanvilix.veldara.module.working.bean.ReqBodyPrecriptionOrderDetail;
import com.lanvilix.veldara.newzhenlian.business.doctordiagnosis.activity.PrescriptionMainActivity;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.PrintDataManager;
import com.lanvilix.veldara.utils.PrintUtils;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.view.CommonSearchView;
import com.lanvilix.veldara.utils.view.CommonTipsPopup;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lib.itkr.comm.ThreadManager;

import org.greenrobot.eventbus.Subscribe;

/**
 * @包名: com.lanvilix.veldara.module.my.activity
 * @说明:   我的处方-历史处方
 */
public class HistoricalPrescriptionActivity extends BaseActivity {
    /**
     * Request code passed by both opan overloads to startActivityForResult, so callers can match
     * the returned RecordInfo in their onActivityResult.
     */
    public static final int HISTORY_CHOOSE_REQUEST = 9531;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_live)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Log tag used only by the example print methods when saving or queueing a temp file fails.
     */
    private static final String TAG = "Printer";
    HistroyPrescriAdapter historyListAdapter;
    /**
     * Print data for the tapped record; null means not yet loaded. Each loader sets its field back
     * to null before its request, so data left from an earlier print cannot satisfy the all-loaded
     * check.
     */
    List<RecordMedicineResultBean> pRecordMedicineList = null;
    List<PrescriptionInfo.TadditionalCostListBean> pAdditionalCostList = null;
    HashMap<String, List<ProcessRecordBean>> pProcessRecordMap = null;
    /**
     * Row tapped most recently; the print loaders and the result intent read it, so it must be set
     * before getDetail runs.
     */
    RecordInfo itemRecordInfo;
    /**
     * 列表点击的item下标
     */
    int clickPosition = -1;
    /**
     * Last page loaded successfully; changed only in refreshData's success callback.
     */
    int pageNum = 1;
    /**
     * Same list instance handed to the adapter, so clearing or appending here and then calling
     * notifyDataSetChanged updates the rows.
     */
    List<RecordInfo> list = new ArrayList<>();
    @BindView(R.id.tv_shaixuan)
    TextView tv_shaixuan;
    ShaixuanMenuPopup menuPopup;

    @BindView(R.id.csv_search)
    CommonSearchView csv_search;
    /**
     * Search text, kept apart from the filter fields: cleanShaiXuan leaves it as it is, and only
     * searchData and setReSet change it.
     */
    String keyWord = ""; //搜索框关键字
    String createUserId = "";//病人id
    String searchKeyWord = null;//搜索的关键字
    String startTime = "";//搜索开始时间
    String endTime = "";//搜索结束时间
    /**
     * -1 is the starting and reset value; refreshData passes it unchanged into the request.
     */
    int status = -1;//处方状态
    /**
     * Read from the launch extra, -1 when absent; 0 makes the row button return the record, any
     * other value makes it print.
     */
    int function = -1;//功能类型 0 载入处方   1一键启航
    /**
     * Read from the launch extra in init, defaulting to 0 when the caller used the overload
     * without it.
     */
    long shareOrgId = 0;//shareOrgId如果大于0 被分享

    @Override
    protected int getView() {
        return R.layout.activity_history_prescri;
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the print manager before the activity is torn down.
        PrintDataManager.getInstance().onStop();
        super.onDestroy();
    }

    /**
     * Each of the three print loaders may call this, so the showing check keeps a second call
     * harmless; the IllegalArgumentException that Dialog.dismiss can throw once the activity's
     * window is gone is swallowed.
     */
    private void dismissDialog(MaterialDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
            }
        }
    }

    /**
     * One loading dialog is shared by three concurrent requests: whichever succeeds last triggers
     * the print and closes the dialog, and any error closes it at once. itemRecordInfo must
     * already point at the tapped row.
     */
    private void getDetail() {
        //加载 dialog
        final MaterialDialog dialog = APPUtil.getLoadingDialog(mContext, "请稍等", "准备打印...");
        dialog.show();
        getRecordMedicineInstitution(dialog);//成药西药
        getAdditionalCost(dialog);           //附加费用
        OrderLoadAllProcess(dialog);         //中医数据
    }

    private void printHistoricalPrescriptionDetail(MaterialDialog dialog) {
        // Prints only when all three loaders have finished; for example, if the medicine and cost
        // lists arrive but the process request fails, the map stays null, nothing prints and the
        // error handler has closed the dialog.
        if (pRecordMedicineList != null && pAdditionalCostList != null && pProcessRecordMap != null) {
            dismissDialog(dialog);
            PrintDataManager.getInstance().printHistoricalPrescription(mActivity, itemRecordInfo, pRecordMedicineList, pAdditionalCostList, pProcessRecordMap);
        }
    }

    protected void getRecordMedicineInstitution(MaterialDialog dialog) {
        pRecordMedicineList = null;
        // The shared org id goes into the request only when positive; 0 or a negative value is
        // sent as null.
        Long shareOrgId = itemRecordInfo.getSharedOrgId() > 0 ? Long.valueOf(itemRecordInfo.getSharedOrgId()) : null;
        HttpUtils.getInstance().getRecordMedicineInstitution(itemRecordInfo.getId(), shareOrgId,
                new BaseObserver<List<RecordMedicineResultBean>>(mActivity) {
                    @Override
                    protected void onHandleSuccess(List<RecordMedicineResultBean> list) {
                        // A null response becomes an empty list so the non-null check still passes
                        // and the print goes ahead with no medicine lines.
                        if (list == null) list = new ArrayList<RecordMedicineResultBean>();
                        pRecordMedicineList = list;
                        printHistoricalPrescriptionDetail(dialog);
                    }

                    @Override
                    protected void onHandleErrorHint(String message) {
                        super.onHandleErrorHint(message);
                        dismissDialog(dialog);
                    }
                });
    }

    protected void getAdditionalCost(MaterialDialog dialog) {
        pAdditionalCostList = null;
        // The cost request is keyed by the record id, placed in the body's patientId field.
        ReqBodyPrecriptionOrderDetail reqBodyPrecriptionOrderDetail = new ReqBodyPrecriptionOrderDetail(null);
        reqBodyPrecriptionOrderDetail.patientId = itemRecordInfo.getId();

        HttpUtils.getInstance().getAdditionalCost(reqBodyPrecriptionOrderDetail,
                new BaseObserver<List<PrescriptionInfo.TadditionalCostListBean>>(mActivity) {
                    @Override
                    protected void onHandleSuccess(List<PrescriptionInfo.TadditionalCostListBean> list) {
                        // As with the medicine list, a null response becomes an empty list so
                        // printing is not blocked.
                        if (list == null) list = new ArrayList<PrescriptionInfo.TadditionalCostListBean>() {
                        };
                        pAdditionalCostList = list;
                        printHistoricalPrescriptionDetail(dialog);
                    }

                    @Override
                    protected void onHandleErrorHint(String message) {
                        super.onHandleErrorHint(message);
                        dismissDialog(dialog);
                    }
                });
    }

    private void OrderLoadAllProcess(MaterialDialog dialog) {
        pProcessRecordMap = null;
        HttpUtils.getInstance().OrderLoadAllProcess(itemRecordInfo.getId(),
                new BaseObserver<List<ProcessRecordBean>>(mActivity) {
                    @Override
                    protected void onHandleSuccess(List<ProcessRecordBean> list) {
                        // Records are split into three buckets by matching their type name against
                        // entries 0, 1 and 2 of Config.TYPE_PRESCRIPTION_CHINESE; a record with
                        // any other type name is dropped.
                        List<ProcessRecordBean> recordBeans1 = new ArrayList<>();
                        List<ProcessRecordBean> recordBeans2 = new ArrayList<>();
                        List<ProcessRecordBean> recordBeans3 = new ArrayList<>();
                        HashMap<String, List<ProcessRecordBean>> recordBeanMap = new HashMap<>();
                        if (list != null && !list.isEmpty()) {
                            for (ProcessRecordBean recordBean : list) {
                                if (Config.TYPE_PRESCRIPTION_CHINESE[0].equals(recordBean.getTypeName())) {
                                    recordBeans1.add(recordBean);
                                } else if (Config.TYPE_PRESCRIPTION_CHINESE[1].equals(recordBean.getTypeName())) {
                                    recordBeans2.add(recordBean);
                                } else if (Config.TYPE_PRESCRIPTION_CHINESE[2].equals(recordBean.getTypeName())) {
                                    recordBeans3.add(recordBean);
                                }
                            }
                            // Only non-empty buckets get a key, so a response whose records all
                            // match entry 1 yields a one-entry map. A null or empty response gives
                            // an empty but non-null map, which still lets printing proceed.
                            if (!recordBeans1.isEmpty()) {
                                recordBeanMap.put(Config.TYPE_PRESCRIPTION_CHINESE[0], recordBeans1);
                            }
                            if (!recordBeans2.isEmpty()) {
                                recordBeanMap.put(Config.TYPE_PRESCRIPTION_CHINESE[1], recordBeans2);
                            }
                            if (!recordBeans3.isEmpty()) {
                                recordBeanMap.put(Config.TYPE_PRESCRIPTION_CHINESE[2], recordBeans3);
                            }
                        }
                        pProcessRecordMap = recordBeanMap;
                        printHistoricalPrescriptionDetail(dialog);
                    }

                    @Override
                    protected void onHandleErrorHint(String message) {
                        super.onHandleErrorHint(message);
                        dismissDialog(dialog);
                    }
                });
    }

    /**
     * Clears the filter indicator, the filter fields and the popup's own selections; the search
     * text is left alone.
     */
    private void cleanShaiXuan() {
        setShaiXuan(false);
        cleanState();
        if (menuPopup != null)
            menuPopup.initData();
    }

    private void cleanState() {//清状态
        createUserId = "";//病人id
        searchKeyWord = null;//搜索的关键字
        startTime = "";//搜索开始时间
        endTime = "";//搜索结束时间
        status = -1;//处方状态
        // A null isConsultation is copied as null into the next request.
        isConsultation = null;
    }

    private void setShaiXuan(boolean isShaixuan) {
        tv_shaixuan.setSelected(isShaixuan);
    }

    /**
     * Launches for a result without a shareOrgId extra, so init reads 0 for it.
     */
    public static void opan(Activity mActivity, int function,String medicineType) {
        Intent intent = new Intent(mActivity, HistoricalPrescriptionActivity.class);
        intent.putExtra("function", function);
        intent.putExtra("medicineType", medicineType);
        mActivity.startActivityForResult(intent, HISTORY_CHOOSE_REQUEST);
    }
    /**
     * Same launch as above, also passing shareOrgId for init to read.
     */
    public static void opan(Activity mActivity, int function,String medicineType,long shareOrgId) {
        Intent intent = new Intent(mActivity, HistoricalPrescriptionActivity.class);
        intent.putExtra("function", function);
        intent.putExtra("medicineType", medicineType);
        intent.putExtra("shareOrgId", shareOrgId);
        mActivity.startActivityForResult(intent, HISTORY_CHOOSE_REQUEST);
    }

    @OnClick({R.id.iv_shaixuan, R.id.tv_shaixuan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_shaixuan://搜索图标
            case R.id.tv_shaixuan://搜索
                // Hides the keyboard before the popup opens and marks the filter as active at
                // once; a later 515 event either fills in conditions or resets it through
                // setReSet.
                APPUtil.hideSoftInputFromWindow(mActivity);
                setShaiXuan(true);//添加筛选的绿点
                initDraft();
                break;
        }
    }

    /**
     * Clears both search text and filters, then autoRefresh runs the refresh listener, which calls
     * refreshData(true) with the cleared fields.
     */
    private void setReSet() {
        keyWord = "";
        cleanShaiXuan();
        refresh.autoRefresh();
    }

    //EventBus事件处理
    @Subscribe
    public void onEventMainThread(EventCenter center) {
        // Handles three event codes: 514 reloads the list, the delete code removes the last tapped
        // row, and 515 applies or clears filter conditions.
        if (center != null) {
            if (center.getEventCode() == 514) {//初始化界面
                refresh.autoRefresh();
            } else if (center.getEventCode() == C.CODE.DELE_PRESCRIPTION_RECORD_ITEM) {//移除处方
                // Removes the row at the position stored by the last tap, then sets the marker
                // back to -1.
                historyListAdapter.delet(clickPosition);
                clickPosition = -1;
            } else if (center.getEventCode() == 515) {//是否需要筛选
                // The event data carries the chosen filter; null data means the user asked to
                // reset.
                ReqBodyHistoryPrescriptionState historyPrescriptionState = (ReqBodyHistoryPrescriptionState) center.getData();
                if (historyPrescriptionState != null) {
                    setShaiXuan(true);
                    // Copies the filter into the fields that refreshData reads, then triggers a
                    // refresh; the search text stays as it was.
                    startTime = historyPrescriptionState.startTime;//搜索开始时间
                    endTime = historyPrescriptionState.endTime;//搜索结束时间
                    status = historyPrescriptionState.status;//处方状态
                    createUserId = historyPrescriptionState.createUserId;//病人
                    isConsultation = historyPrescriptionState.isConsultation;
                    refresh.autoRefresh();
                } else {//如果需要重置数据清除筛选条件
                    setReSet();
                }
            }
        }
    }

    /**
     * Consultation filter copied onto each request; null when no filter is chosen.
     */
    Integer isConsultation;//处方类型

    @Override
    protected void init() {
        mTvTitle.setText("历史处方");
        // medicineType is null when the extra is missing, which TextUtils.isEmpty in refreshData
        // treats as no filter.
        function = getIntent().getIntExtra("function", -1);
        shareOrgId = getIntent().getLongExtra("shareOrgId", 0);//shareOrgId如果大于0 被分享
        medicineType = getIntent().getStringExtra("medicineType");
        // With no function extra the printer is set up at start; other non-zero modes set it up on
        // the first print tap.
        if (function == -1) {
            ThreadManager.getInstance().submit(() -> {
            });
            PrintDataManager.getInstance().initBluetooth(mActivity);
        }

        // The adapter gets the mode so rows can render their function button to match.
        historyListAdapter = new HistroyPrescriAdapter(R.layout.item_history_presci, list);
        historyListAdapter.setFunc(function);
        APPUtil.onBindEmptyView(mContext, historyListAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 8, APPUtil.getColor(mContext, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(historyListAdapter);

        historyListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Taps that APPUtil.isDoubleClick(1200) reports as repeated are ignored.
                if (APPUtil.isDoubleClick(1200)) return;
                clickPosition = position;
                // Position and record are saved before any branch so the delete event, the print
                // loaders and the result intent all refer to this row.
                itemRecordInfo = historyListAdapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("recordinfo", itemRecordInfo);
                switch (view.getId()) {
                    // Opening a record with identification 0 and status 0 is blocked unless the
                    // user has either the doctor-visits or the doctor-online flag.
                    case R.id.ll_item_root:
                    case R.id.tv_detil:
                        //状态为接诊中且线下接诊时需要判断
                        if (itemRecordInfo.getIdentification() == 0 && itemRecordInfo.getStatus() == 0 &&
                                !UserDataUtils.getInstance().isDoctorVisits() && !UserDataUtils.getInstance().isDoctorOnline()) {
                            return;
                        }
                        intent.setClass(mActivity, MedicalRecordDetail2Activity.class);
                        // onActivityResult here acts only on 9530, so coming back from the detail
                        // screen does not reload the list.
                        startActivityForResult(intent, 9966);
                        break;
                    case R.id.tv_function://载入处方
                        // In any mode other than 0 this button prints: the printer is set up if
                        // needed, and getDetail runs only when the permission check passes;
                        // otherwise onPermissionsGranted with request code 2 calls getDetail once
                        // a printer is linked.
                        if (function != 0) {//打印处方
                            if (!PrintDataManager.getInstance().isInitBluetooth()) {
                                PrintDataManager.getInstance().initBluetooth(mActivity);
                            }
                            if (PrintDataManager.getInstance().checkPrintPermissions())
                                getDetail();
                            return;
                        }
                        // Only an exact single-type value stops the load; a mixed value such as
                        // "中药,敷贴," shows the same toast and carries on to return the record.
                        if (itemRecordInfo.getMedicineType().equals("敷贴") || itemRecordInfo.getMedicineType().equals("敷贴,")) {
                            ToastUtils.showShort(mContext, "暂不支持载入敷贴处方");
                            return;
                        } else if (itemRecordInfo.getMedicineType().contains("敷贴")) {
                            ToastUtils.showShort(mContext, "暂不支持载入敷贴处方");
                        }
                        // "疗程", "理疗" and "理疗," return at once; "疗程," and other values containing
                        // either word reach the contains branch, show the toast and carry on.
                        if (itemRecordInfo.getMedicineType().equals("疗程") || itemRecordInfo.getMedicineType().equals("理疗") || itemRecordInfo.getMedicineType().equals("理疗,")) {
                            ToastUtils.showShort(mContext, "暂不支持载入理疗处方");
                            return;
                        } else if (itemRecordInfo.getMedicineType().contains("理疗") || itemRecordInfo.getMedicineType().contains("疗程")) {
                            ToastUtils.showShort(mContext, "暂不支持载入理疗处方");
                        }
                        // The caller receives the RecordInfo under the "recordinfo" key, with the
                        // HISTORY_CHOOSE_REQUEST code it launched with.
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                        break;
                    case R.id.right_menu_1:
                    case R.id.iv_del://删除
                    case R.id.tv_del://删除
                        // Deleting asks for confirmation first; the position captured at tap time
                        // is passed to deletePrescr.
                        CommonTipsPopup commonTipsPopup = new CommonTipsPopup(mContext);
                        commonTipsPopup.setTips("确认删除这条历史处方吗？");
                        commonTipsPopup.setRightText("确定");
                        commonTipsPopup.setLeftText("取消");
                        commonTipsPopup.setOnConfirmListener(new CommonTipsPopup.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                deletePrescr(position);
                            }

                            @Override
                            public void onCancle() {

                            }
                        });
                        commonTipsPopup.showPopupWindow();
                        break;
                    case R.id.tv_edit://修改处方
                        // Editing looks up the order state by the record's order id and routes
                        // from there.
                        loadOrderStateById(itemRecordInfo.getOrderId());
                        break;
                }
            }
        });
        // The list is still empty here; rows appear after the first refreshData call succeeds.
        historyListAdapter.notifyDataSetChanged();
        // onSearch ignores its argument; searchData reads the text from the view itself.
        csv_search.setOnSearchListener(new CommonSearchView.onSearchListener() {//搜索
            @Override
            public void onSearch(String searchStr) {
                searchData();
            }

            @Override
            public void onReset() {
                setReSet();
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshData(false);
            }
        });
        refresh.setEnableAutoLoadMore(true);
        // The first page is loaded directly rather than through autoRefresh.
        refreshData(true);
        // Reports a page event under a fixed id.
        APPUtil.buriedPoint("200500700", mActivity);
    }

    /**
     * Routes by the returned order: orderType "2" goes to the drug-selling screen with functional
     * 1, a medicine type of exactly "疗程" or "疗程," goes to course management, any other type
     * containing "疗程" is refused, and everything else opens the prescription screen. Each launch
     * uses 9530, which onActivityResult answers with a refresh on RESULT_OK; a null response does
     * nothing.
     */
    protected void loadOrderStateById(String orderId) {
        showLoadingDialog();
        HttpUtils.getInstance().loadOrderStateById(orderId,
                new BaseObserver<ReceptionRootBean.ListBean>(mActivity) {
                    @Override
                    protected void onHandleSuccess(ReceptionRootBean.ListBean listBean) {
                        if (listBean != null) {
                            Intent intent = new Intent();
                            intent.putExtra("ReceptionListBean", listBean);
                            intent.putExtra("function", 0);
                            // Order type is checked first, so type "2" opens the drug-selling
                            // screen whatever its medicine type.
                            if ("2".equals(listBean.getOrderType())) {
                                intent.putExtra("functional", 1);
                                intent.setClass(HistoricalPrescriptionActivity.this.mActivity, SellDrugsAcitivity.class);
                            } else if ("疗程".equals(listBean.getMedicineType()) || "疗程,".equals(listBean.getMedicineType())) {
                                intent.setClass(mActivity, CourseManagementActivity.class);
                            } else if (listBean.getMedicineType().contains("疗程")) {
                                ToastUtils.showShort(mContext, "暂时不支持修改有疗程类型的多类型处方！");
                                return;
                            } else {
                                // The open type is set on the shared singleton before the launch,
                                // so it is already in place when the prescription screen starts.
                                OpenPerscriptionBean.getInstance().setOpenType(4);
                                intent.setClass(mActivity, PrescriptionMainActivity.class);
                            }
                            startActivityForResult(intent, 9530);
                        }
                    }

                    @Override
                    protected void onEndNetwork() {
                        super.onEndNetwork();
                        // onEndNetwork closes the loading dialog after success and failure alike,
                        // including the early return for refused types.
                        dismissLoadingDialog();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts page tracking; onPause ends it under the same page name.
        UMengUtil.onPageStart(mContext, "HistoricalPrescription");
        APPUtil.hideSystemKeyBoard(mActivity);
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "HistoricalPrescription");
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Request code 2 retries printing, but only once checkBluetoothLinked reports a linked
        // printer.
        if (requestCode == 2) {
            if (PrintDataManager.getInstance().checkBluetoothLinked())
                getDetail();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the edit screens, launched with 9530, reloads the list.
        if (resultCode == RESULT_OK && requestCode == 9530) {//刷新
            refresh.autoRefresh();
        }
    }

    /**
     * 检查send2BluetoothPrinter是否安装，未安装则打开应用程序市场安装页面
     */
    private void initSend2Printer() {
        if (!PrintUtils.isSend2PrinterInstalled(this)) {
            PrintUtils.launchMarketPageForSend2Printer(this);
        }
    }


    /**
     * Records a 240x240 picture: white background, bold 18px text centred using its measured
     * bounds, then the image drawn at the top-left after the text so it covers any overlap. The
     * picture is saved to a temp file and queued for printing only if the save returns a file.
     */
    void printCanvasExample() {
        Picture picture = new Picture();
        Canvas canvas = picture.beginRecording(240, 240);

        // White Background
        canvas.drawRGB(255, 255, 255);

        // Bold Text
        // DEFAULT_BOLD, BOLD, NORMAL, BOLD_ITALIC, ITALIC
        Paint paint = new Paint();
        Typeface bold = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        paint.setTextSize(18);
        paint.setTypeface(bold);
        paint.setAntiAlias(true);
        Rect bounds = new Rect();
        String text = HELLO_WORLD;
        paint.getTextBounds(text, 0, text.length(), bounds);
        // drawText takes the baseline as y: with bounds 100 wide and 14 tall, x = (240 - 100) / 2
        // = 70 and the baseline sits at (240 - 14) / 2 = 113, so the glyphs sit just above the
        // vertical centre.
        canvas.drawText(text, (canvas.getWidth() - (bounds.right - bounds.left)) / 2, (canvas.getHeight() - (bounds.bottom - bounds.top)) / 2, paint);

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_image);
        canvas.drawBitmap(bitmap, 0, 0, null);

        picture.endRecording();

        File file = PrintUtils.saveCanvasPictureToTempFile(picture);
        if (file != null) {
            PrintUtils.queuePictureStreamForPrinting(this, file);
        }
    }

    /**
     * Draws the same content into a 240x240 bitmap instead of a Picture, saves it as PNG and
     * queues it; any exception from saving or queueing is logged rather than thrown.
     */
    void printCanvasAsBitmapExample() {
        //create a bitmap on which we will render
        int width = 240;
        int height = 240;
        // RGB_565 has no alpha channel, so the white fill sets every pixel of the background.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);

        // White Background
        canvas.drawRGB(255, 255, 255);

        // Bold Text
        Paint paint = new Paint();
        Typeface bold = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        paint.setTextSize(18);
        paint.setTypeface(bold);
        paint.setAntiAlias(true);
        Rect bounds = new Rect();
        String text = HELLO_WORLD;
        paint.getTextBounds(text, 0, text.length(), bounds);
        canvas.drawText(text, (canvas.getWidth() - (bounds.right - bounds.left)) / 2, (canvas.getHeight() - (bounds.bottom - bounds.top)) / 2, paint);

        // Image
        Bitmap image = BitmapFactory.decodeResource(getResources(), R.drawable.ic_image);
        canvas.drawBitmap(image, 0, 0, null);

        // render to a file
        try {
            File file = PrintUtils.saveBitmapToTempFile(bitmap, Bitmap.CompressFormat.PNG);
            if (file != null) {
                PrintUtils.queueBitmapForPrinting(this, file, Bitmap.CompressFormat.PNG);
            }
        } catch (Exception e) {
            Log.e(TAG, "failed to save/queue bitmap", e);
        }
    }

    final static String HELLO_WORLD = "Hello World";

    void printTextExample() {
        // Queues the plain string with no temp file.
        PrintUtils.queueTextForPrinting(this, HELLO_WORLD);
    }

    void printHtmlExample() {
        // Queues inline HTML built from the constant; the page includes a remote image tag.
        PrintUtils.queueHtmlForPrinting(this,
                "<html>" +
                        "<body>" +
                        "<h1>" + HELLO_WORLD + "</h1>" +
                        "<p>" + "blah blah blah..." + "</p>" +
                        "<p><img src=\"http://www.google.com/intl/en_ALL/images/logo.gif\" /></p>" +
                        "</body>" +
                        "</html>");
    }

    void printHtmlUrlExample() {
        // Queues a web address to be printed as a page.
        PrintUtils.queueHtmlUrlForPrinting(this, "http://www.baidu.com");
    }

    /**
     * Saves the text to a temp file first and queues only if a file comes back; failures are
     * logged with TAG.
     */
    void printTextFileExample() {
        try {
            File file = PrintUtils.saveTextToTempFile(HELLO_WORLD);
            if (file != null) {
                PrintUtils.queueTextFileForPrinting(this, file);
            }
        } catch (Exception e) {
            Log.e(TAG, "failed to save/queue text", e);
        }
    }

    /**
     * Same flow as the text file example, with the HTML page written to the temp file.
     */
    void printHtmlFileExample() {
        try {
            File file = PrintUtils.saveHtmlToTempFile(
                    "<html>" +
                            "<body>" +
                            "<h1>" + HELLO_WORLD + "</h1>" +
                            "<p>" + "blah blah blah..." + "</p>" +
                            "<p><img src=\"http://www.google.com/intl/en_ALL/images/logo.gif\" /></p>" +
                            "</body>" +
                            "</html>");
            if (file != null) {
                PrintUtils.queueHtmlFileForPrinting(this, file);
            }
        } catch (Exception e) {
            Log.e(TAG, "failed to save/queue html", e);
        }
    }

    /**
     * 删除历史处方
     *
     * @param position
     */
    private void deletePrescr(final int position) {
        // The server answers with a string, and only the literal "true" removes the row; any other
        // value shows the failure toast. The loading dialog closes in onEndNetwork whatever the
        // outcome.
        showLoadingDialog();
        HttpUtils.getInstance().delHistoryPrescription(historyListAdapter.getItem(position).getId(), new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String result) {
                if ("true".equals(result)) {
                    historyListAdapter.delet(position);
                    ToastUtils.showLong(mContext,"删除成功！");
                } else {
                    ToastUtils.showLong(mContext,"删除失败！");
                }
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                dismissLoadingDialog();
            }
        });
    }

    private void initDraft() {
        // The popup is created once and reused, so its selections persist until cleanShaiXuan
        // calls initData.
        if (menuPopup == null) {
            menuPopup = new ShaixuanMenuPopup(mContext);
            //添加筛选下拉
            menuPopup.setFunction(-1);
        }
        menuPopup.showPopupWindow(tv_shaixuan);
    }

    public void searchData() {
        // Reads the current search text, clears the filter conditions but keeps this text, then
        // autoRefresh runs refreshData(true).
        keyWord = csv_search.getText();
        cleanShaiXuan();
        refresh.autoRefresh();
    }

    String medicineType = "";//药品类型

    protected void refreshData(final boolean refreshBool) {
        // The request is rebuilt from the current filter fields on every call, with the org id
        // taken from the signed-in user.
        ReqBodyHistoryPrescriptionVo reqBodyHistoryPrescriptionVo = new ReqBodyHistoryPrescriptionVo(createUserId, 1, keyWord, startTime, endTime, null, status);
        reqBodyHistoryPrescriptionVo.orgId = UserDataUtils.getInstance().getUserInfo().getOrgId();
        reqBodyHistoryPrescriptionVo.isConsultation = isConsultation;
        // The medicine type filter is sent as a one-item list only when the launch extra was
        // non-empty.
        if (!TextUtils.isEmpty(medicineType)){
            List<String> medicineTypeList = new ArrayList<>();
            medicineTypeList.add(medicineType);
            reqBodyHistoryPrescriptionVo.medicineTypeList = medicineTypeList;
        }
        // The page number is chosen inline: a refresh always asks for page 1, while a load-more
        // asks for the page after pageNum. pageNum is reset to 1 for a refresh and advanced for a
        // load-more only inside onHandleSuccess, so a failed load-more asks for the same page again.
        HttpUtils.getInstance().getHistoryPrescriptionList(refreshBool ? 1 : pageNum + 1, reqBodyHistoryPrescriptionVo, new BaseObserver<ParseRecordList>(mActivity) {
            @Override
            protected void onHandleSuccess(ParseRecordList parseRecordList) {
                // The list is cleared only after a refresh succeeds, so a failed refresh leaves
                // the old rows showing.
                if (refreshBool) {
                    pageNum = 1;
                    list.clear();
                    refresh.setNoMoreData(false);
                } else {
                    pageNum++;
                }
                // A null response or null list adds nothing and shows the no-results toast.
                if (parseRecordList != null && parseRecordList.getList() != null) {
                    List<RecordInfo> listData = new ArrayList<RecordInfo>();
                    //过滤线下非本人处方--function == 0  载入处方
                    if (function == 0) {
                        // identification 0 且 status 0 时不允许载入
                        for (RecordInfo info : parseRecordList.getList()) {
                            // In load mode, rows with identification 0 and status 0 are dropped;
                            // for example, a page of 10 rows with 2 such rows adds 8.
                            if ((info.getIdentification() == 0 && info.getStatus() == 0))
                                continue;
                            listData.add(info);
                        }
                    } else
                        listData.addAll(parseRecordList.getList());
                    list.addAll(listData);
                } else {
                    ToastUtils.showLong(mContext,"没有查询到相关信息！");
                }
                //判断数据是否加载完
                if (list.size() == 0 || parseRecordList == null ||
                        list.size() >= parseRecordList.getTotal()) {
                    // Paging ends when the list is empty, the response is null, or the loaded
                    // count reaches the server total; with a total of 25 and pages of 10, 10 and
                    // 5, the third page brings the list to 25 and stops load-more.
                    historyListAdapter.loadMoreEnd();
                    refresh.setNoMoreData(true);
                    refresh.finishLoadMoreWithNoMoreData();
                }
                historyListAdapter.notifyDataSetChanged();
            }

            /**
             * 结束联网  成功与失败都会走的逻辑
             */
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Runs after success and failure alike, so the refresh and load-more indicators
                // always stop.
                endRefreshList();
            }
        });
    }

    private void endRefreshList() {
        // The layout may be unbound if the callback arrives after the views are gone.
        if (refresh == null)
            return;
        // Both indicators are finished after a 1 ms delay whichever action started the request,
        // since only one of them is active.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }
}
