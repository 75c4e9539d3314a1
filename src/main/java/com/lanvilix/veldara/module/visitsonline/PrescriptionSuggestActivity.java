/*
 * Shows one prescription order for review: it fills the patient, diagnosis, price, drug rows,
 * usage, frequency, dosage count and preparation method, and runs a countdown to the review
 * deadline. It then sends the reviewed order back as JSON. initData asks the presenter for the
 * doctor's signing data and the order details, which come back through doctorInfo and fillData. It
 * also loads seven option lists that feed a single shared bottom popup. selectIndex records which
 * field opened the popup, so that onPopupItemClick writes the chosen option to the right place.
 * Submission needs orderEntity, which fillData sets; on success the presenter is expected to call
 * submitResult, which opens the signing screen.
 */
package com.lanvilix.veldara.module.visitsonline;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.visitsonline.adapter.PrescriptionSuggestAdapter;
import com.lanvilix.veldara.module.visitsonline.bean.ExaminerEntity;
import com.lanvilix.veldara.module.visitsonline.bean.OrderPrescriptionDetailsEntity;
import com.lanvilix.veldara.module.visitsonline.bean.OrderPrescriptionEntity;
import com.lanvilix.veldara.module.visitsonline.bean.PatientEntity;
import com.lanvilix.veldara.module.visitsonline.present.PrescriptionSuggestPresent;
import com.lanvilix.veldara.module.visitsonline.widget.PrescriptionTipsDialog;
import com.lanvilix.veldara.module.working.widget.ChangeDosageDialog;
import com.lanvilix.veldara.module.working.widget.SelectTypeBottomPopup;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.DateUtil;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.NetDataManager;
import com.lanvilix.veldara.utils.view.BaseDialog;
import com.lanvilix.veldara.utils.view.QuantityView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

/**
 * Besides the lifecycle hooks, it acts as the listener for popup item clicks and for the
 * send-suggestion button.
 */
public class PrescriptionSuggestActivity extends XActivity<PrescriptionSuggestPresent>
        implements SelectTypeBottomPopup.onItemClickListener, View.OnClickListener {
    private RecyclerView rcDrugsList;
    private BaseDialog checkDialog;
    private TextView tipTextView;
    private PrescriptionSuggestAdapter suggestAdapter;
    private TextView userInfo;
    private TextView tvUserReason;
    private TextView userDiagnosisResult;
    private TextView tvOrderMoney;
    private TextView tvDrugsType;
    private TextView tvApplyTime;
    private QuantityView tvDosageCount;
    private TextView tvFrequency;
    /**
     * Preparation-method options, loaded under the key "take"; they are only offered for 中药饮片
     * orders.
     */
    private List<TypeInfo> takeList = new ArrayList<>();
    private SelectTypeBottomPopup selectTypeLocatedPopup;
    private PrescriptionTipsDialog sendSuggestTipsDialog;
    /**
     * Tells onPopupItemClick which field opened the shared popup: 0 is a drug row's usage, 1 is
     * the frequency, 2 is the preparation method.
     */
    int selectIndex = 0;
    /**
     * These positions belong to the field kind, not to a row, so a usage picked for one drug is
     * preselected again when another drug's usage popup opens; -1 is passed before anything has
     * been chosen.
     */
    int select0Position = -1, select1Position = -1, select2Position = -1;// 3个弹窗选中的item

    private CountdownView countdownView;
    private TextView tip;
    private RelativeLayout rllTakeUseDesc;
    private TextView tvTakeUseDesc;
    private TextView submitInfo;
    /**
     * The drug row whose child view was clicked last; onPopupItemClick writes the chosen usage
     * into it, and the frequency popup stays closed until it is set.
     */
    private OrderPrescriptionDetailsEntity adapterOrderEntity;
    /**
     * The order loaded by fillData; submitInfoPrescription and submitResult read it, so both need
     * fillData to have run first.
     */
    private OrderPrescriptionEntity orderEntity;
    private String institutionId = "";
    /**
     * Stays -1 and "" until doctorInfo receives a non-null entity; an authType of 2 makes a
     * non-empty signImg a condition for submitting.
     */
    private int authType = -1;
    private String signImg = "";

    /**
     * Set once the countdown expires, so that the back key then also routes to the verification
     * screen, as the timeout dialog does.
     */
    private boolean back = false;
    /**
     * The usage TextView inside the clicked row; the popup result is written straight into it, so
     * the text changes without rebinding the adapter.
     */
    private TextView tvUsage;

    /**
     * Usage and frequency options per medicine type: Zyyp lists serve 中药饮片, Cy lists serve 中西成药,
     * and Zykl lists serve every other type. Each starts empty and is replaced by its load
     * callback.
     */
    List<TypeInfo> mUsageZyypList = new ArrayList<>();
    List<TypeInfo> mUsageZyklList = new ArrayList<>();
    List<TypeInfo> mUsageCyList = new ArrayList<>();
    List<TypeInfo> mFrequencyZyypList = new ArrayList<>();
    List<TypeInfo> mFrequencyZyklList = new ArrayList<>();
    List<TypeInfo> mFrequencyCyList = new ArrayList<>();


    /**
     * The order list is not passed in; the screen only carries the institution id, and initData
     * uses it to fetch the order details.
     */
    public static void open(Activity activity, String institutionId) {
        Intent intent = new Intent(activity, PrescriptionSuggestActivity.class);
        intent.putExtra("institutionId", institutionId);
        activity.startActivity(intent);
    }

    @Override
    public void bindUI(View rootView) {
        institutionId = getIntent().getStringExtra("institutionId");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        rcDrugsList = (RecyclerView) findViewById(R.id.drugs_list);
        // The adapter starts with no data; fillData fills it later with setNewData.
        suggestAdapter = new PrescriptionSuggestAdapter(mContext, R.layout.item_prescription_suggest, null);
        APPUtil.onBindEmptyView(mActivity, suggestAdapter);
        rcDrugsList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        rcDrugsList.setAdapter(suggestAdapter);

        userInfo = (TextView) findViewById(R.id.tv_user_info);
        tvUserReason = (TextView) findViewById(R.id.tv_user_reason);
        userDiagnosisResult = (TextView) findViewById(R.id.tv_user_diagnosis_result);
        tvOrderMoney = (TextView) findViewById(R.id.tv_order_money);
        tvDrugsType = (TextView) findViewById(R.id.tv_drugs_type);
        tvApplyTime = (TextView) findViewById(R.id.tv_apply_time);
        tvDosageCount = (QuantityView) findViewById(R.id.tv_dosage_count);
        tvFrequency = (TextView) findViewById(R.id.tv_frequency);
        tip = (TextView) findViewById(R.id.tv_time_tip);
        countdownView = (CountdownView) findViewById(R.id.count_down_time);
        rllTakeUseDesc = (RelativeLayout) findViewById(R.id.ll_take_use_desc);
        tvTakeUseDesc = (TextView) findViewById(R.id.tv_take_use_desc);
        submitInfo = (TextView) findViewById(R.id.send_suggest);
        submitInfo.setOnClickListener(this);
        //条目上用法
        suggestAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is stored before the view id is checked, so a click on any child view of
                // a row makes that row the target of the next frequency popup as well.
                adapterOrderEntity = (OrderPrescriptionDetailsEntity) adapter.getData().get(position);
                if (view.getId() == R.id.tv_usage) {
                    tvUsage = (TextView) view;
                    selectIndex = 0;
                    List<TypeInfo> usageList;
                    // Picks the option list that matches the row's medicine type; the popup shows
                    // these in four columns.
                    if ("中药饮片".equals(adapterOrderEntity.getMedicineType())) {
                        usageList = mUsageZyypList;
                    } else if ("中西成药".equals(adapterOrderEntity.getMedicineType())) {
                        usageList = mUsageCyList;
                    } else {
                        usageList = mUsageZyklList;
                    }
                    // The option lists load asynchronously in initData. If a list has not arrived
                    // yet or is empty, the popup is not shown.
                    if ((usageList == null) || (usageList.size() == 0)) {
                        return;
                    }
                    selectTypeLocatedPopup.setSpanCount(4);
                    selectTypeLocatedPopup.setDate(usageList, 4);
                    selectTypeLocatedPopup.setSelectItem(select0Position);
                    selectTypeLocatedPopup.showPopupWindow();
                }
            }
        });
        //用量
        tvDosageCount.setOnQuantityChangeListener(new QuantityView.OnQuantityChangeListener() {
            @Override
            public void onQuantityChanged(int oldQuantity, int newQuantity, boolean programmatically) {
                // Writes the new value back into the QuantityView, so getQuantity returns it when
                // the order is submitted.
                tvDosageCount.setQuantity(newQuantity);
            }

            @Override
            public void onLimitReached() {

            }
        });
        // A single popup instance is shared by all three pickers; each click reloads its data and
        // its preselected item before showing it.
        if (selectTypeLocatedPopup == null) {
            selectTypeLocatedPopup = new SelectTypeBottomPopup(mContext);
            selectTypeLocatedPopup.setOnItemClickListener(this);
        }
        //用法用量
        tvFrequency.setOnClickListener(v -> {
            // Does nothing until a drug row has been clicked, because the medicine type of that
            // row decides which frequency list is shown.
            if (adapterOrderEntity == null) {
                return;
            }
            selectIndex = 1;
            List<TypeInfo> frequencyList;
            if ("中药饮片".equals(adapterOrderEntity.getMedicineType())) {
                frequencyList = mFrequencyZyypList;
            } else if ("中西成药".equals(adapterOrderEntity.getMedicineType())) {
                frequencyList = mFrequencyCyList;
            } else {
                frequencyList = mFrequencyZyklList;
            }
            if ((frequencyList == null) || (frequencyList.size() == 0)) {
                return;
            }
            selectTypeLocatedPopup.setDate(frequencyList, 4);
            selectTypeLocatedPopup.setSelectItem(select1Position);
            selectTypeLocatedPopup.showPopupWindow();
        });
        //用法用量煎服法；
        tvTakeUseDesc.setOnClickListener(v -> {
            selectIndex = 2;
            if ((takeList == null) || (takeList.size() == 0)) {
                return;
            }
            // The preparation options are shown in one column, where usage and frequency use four.
            selectTypeLocatedPopup.setDate(takeList, 1);
            selectTypeLocatedPopup.setSelectItem(select2Position);
            selectTypeLocatedPopup.showPopupWindow();
        });
        //倒计时结束
        countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                // The dialog is only built and shown while the activity is still live; the tip
                // text is changed to "order expired" in every case.
                if (!isFinishing()) {
                    // Built on first use and reused afterwards; closing it by touching outside is
                    // turned off, so the only way out is the confirm button or the back key.
                    if (checkDialog == null) {
                        checkDialog = new BaseDialog(mActivity, R.style.BaseDialog, R.layout.check_time_out_dialog);// 加载自定义样式dialog;
                        checkDialog.setCanceledOnTouchOutside(false);
                        tipTextView = (TextView) checkDialog.findViewById(R.id.tv_tip_text_ok);
                        tipTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Posts the check-finished event, then opens the verification
                                // screen and closes this one; onKeyDown does the same once back is
                                // true.
                                APPUtil.post(new EventCenter(C.CODE.CHECK_PRESCRIPTION_FINISH, 1));
                                VerifyPrescriptionActivity.open(PrescriptionSuggestActivity.this);
                                finish();
                            }
                        });
                    }
                    back = true;
                    checkDialog.show();
                }
                tip.setText("订单已失效");
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The activity finishes on back in both cases; only after a timeout does it also post the
        // finish event and return to the verification screen. The event still goes on to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (back) {
                APPUtil.post(new EventCenter(C.CODE.CHECK_PRESCRIPTION_FINISH, 1));
                VerifyPrescriptionActivity.open(this);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Called with the doctor's signing data. A null entity leaves authType at -1 and signImg
     * empty, which means submission does not ask for a signature image.
     */
    public void doctorInfo(ExaminerEntity doctorInfo) {
        if (doctorInfo != null) {
            authType = doctorInfo.getAuthType();
            signImg = doctorInfo.getSignImg();

        }
    }

    /**
     * Fills every header field and the drug list from the order, then starts the countdown. The
     * deadline is graspTime plus examinerTimeount minutes, compared with the time string passed
     * in; both are parsed as "yyyy-MM-dd HH:mm:ss".
     */
    public void fillData(OrderPrescriptionEntity data, String time) {
        this.orderEntity = data;
        userInfo.setText(data.getUserInfo());
        // Uses grouping and two fixed decimals, so 1234.5 shows as "1,234.50".
        DecimalFormat df = new DecimalFormat("#,##0.00");
        tvOrderMoney.setText(df.format(data.getTotalPrice()));
        // Empty reason or diagnosis strings are shown as "暂无信息" instead of a blank.
        tvUserReason.setText(data.getIllnessReason().equals("") ? "暂无信息" : data.getIllnessReason());
        userDiagnosisResult.setText(!data.getIllnessResult().equals("") ? data.getIllnessResult() : "暂无信息");
        tvDrugsType.setText(data.getMedicineType());
        tvApplyTime.setText(data.getCreateTime());
        tvDosageCount.setQuantity(data.getSaleTotal());
        if (data.getUseDay().equals("")) {
            tvFrequency.setHint("请选择");
        } else {
            tvFrequency.setText(data.getUseDay());
        }
        // The preparation row is only visible for 中药饮片; for any other type it is hidden and its
        // text cleared, and submitInfoPrescription likewise sends take only for that type.
        if (data.getMedicineType().equals("中药饮片")) {
            rllTakeUseDesc.setVisibility(View.VISIBLE);
            if (data.getTake().equals("")) {
                tvTakeUseDesc.setHint("请选择");
            } else {
                tvTakeUseDesc.setText(data.getTake());
            }
        } else {
            rllTakeUseDesc.setVisibility(View.GONE);
            tvTakeUseDesc.setText("");
        }
        List<OrderPrescriptionDetailsEntity> detailsList = data.getDetailList();
        suggestAdapter.setNewData(detailsList);
        Date incomeDate = DateUtil.string2Date(data.getGraspTime(), "yyyy-MM-dd HH:mm:ss");
        long incomeTime = incomeDate.getTime();
        Date nowDate = DateUtil.string2Date(time, "yyyy-MM-dd HH:mm:ss");
        long nowTime = nowDate.getTime();
        long nowExamine = nowTime - incomeTime;
        // Converts minutes to milliseconds. For example, 30 minutes is 1,800,000 ms; with
        // graspTime 10:00:00 and now 10:12:00 the elapsed time is 720,000 ms, so the countdown
        // runs 1,080,000 ms (18 minutes).
        long maxExamine = data.getExaminerTimeount() * 60 * 1000;// 分钟
        if (nowExamine > maxExamine) {
            tip.setText("此订单已经超时,请刷新列表");
        } else {
            long l = maxExamine - nowExamine;
            // When the elapsed time equals the limit exactly, the remainder is 0: no countdown
            // starts, but the auto-cancel tip is still shown.
            if (l > 0) {
                countdownView.start(l);
            }
            tip.setText("后将自动取消，请尽快审方");
        }
    }

    @Override
    public PrescriptionSuggestPresent newP() {
        return new PrescriptionSuggestPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_prescription_suggest;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getP().getDoctorSignImg();
        getP().getPrescriptionDetails(institutionId);
        getListTakeUseDesc("take");
        getUsageList();
        getFrequencyList();
    }

    /**
     * Loads the three usage lists, one key per medicine type. Each callback parses the JSON array
     * of TypeInfo and replaces the field reference, so a popup opened before a list arrives still
     * sees the empty initial list.
     */
    private void getUsageList() {
        NetDataManager.loadTypeInfo("zyyp_usage", mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String content) {
                List<TypeInfo> typeInfos = JSON.parseArray(content, TypeInfo.class);
                mUsageZyypList = typeInfos;
            }
        });
        NetDataManager.loadTypeInfo("kl_usage", mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String content) {
                List<TypeInfo> typeInfos = JSON.parseArray(content, TypeInfo.class);
                mUsageZyklList = typeInfos;
            }
        });
        NetDataManager.loadTypeInfo("cy_usage", mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String content) {
                List<TypeInfo> typeInfos = JSON.parseArray(content, TypeInfo.class);
                mUsageCyList = typeInfos;
            }
        });
    }

    /**
     * Same pattern as getUsageList, for the three frequency lists that tvFrequency's popup chooses
     * between.
     */
    private void getFrequencyList() {
        NetDataManager.loadTypeInfo("zyyp_frequency", mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String content) {
                List<TypeInfo> typeInfos = JSON.parseArray(content, TypeInfo.class);
                mFrequencyZyypList = typeInfos;
            }
        });
        NetDataManager.loadTypeInfo("kl_frequency", mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String content) {
                List<TypeInfo> typeInfos = JSON.parseArray(content, TypeInfo.class);
                mFrequencyZyklList = typeInfos;
            }
        });
        NetDataManager.loadTypeInfo("cy_frequency", mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String content) {
                List<TypeInfo> typeInfos = JSON.parseArray(content, TypeInfo.class);
                mFrequencyCyList = typeInfos;
            }
        });
    }

    //用法用量煎服法
    private void getListTakeUseDesc(String app_name) {
        NetDataManager.loadTypeInfo(app_name, mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String content) {
                List<TypeInfo> typeInfos = JSON.parseArray(content, TypeInfo.class);
                takeList = typeInfos;
            }
        });
    }

    @Override
    public void onPopupItemClick(int index, TypeInfo data) {
        // Routes the chosen option by selectIndex and remembers its position as the preselection
        // for the next time that popup opens.
        switch (selectIndex) {
            case 0:
                select0Position = index;
                if (tvUsage != null) {
                    tvUsage.setText(data.getOptionName());
                    // Writes to the entity held in the adapter's data list, which is how the
                    // per-row usage reaches the payload; the null check covers a popup opened
                    // before any usage view was stored.
                    adapterOrderEntity.setPusage(data.getOptionName());
                }
                break;
            case 1:
                select1Position = index;
                // Only the TextView is updated here; submitInfoPrescription reads useDay back from
                // this text.
                tvFrequency.setText(data.getOptionName());
                break;
            case 2:
                select2Position = index;
                tvTakeUseDesc.setText(data.getOptionName());
                break;
            default:
                break;
        }
    }

    /**
     * The last JSON payload built by submitInfoPrescription.
     */
    private String json;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.send_suggest) {
            // The confirm dialog is created once and its message set on every show; its confirm
            // callback ignores the remark and starts the submission.
            if (sendSuggestTipsDialog == null) {
                sendSuggestTipsDialog = new PrescriptionTipsDialog(mActivity);// 加载自定义样式dialog;
                sendSuggestTipsDialog.setConfirmClickListener(new ChangeDosageDialog.ConfirmClickListener() {
                    @Override
                    public void ConfirmClick(String remark) {
                        submitInfoPrescription();
                    }
                });
            }
            sendSuggestTipsDialog.setTextView("点击\"发送建议\"完成处方审核，是否继续?");
            sendSuggestTipsDialog.show();

        }
    }

    /**
     * Builds a new order entity instead of sending orderEntity: id, orgId, pusage and status come
     * from the loaded order, while useDay, take and saleTotal come from the current views. Each
     * drug row is then copied into a new details entity before the whole order is serialized and
     * handed to the presenter.
     */
    private void submitInfoPrescription() {
        OrderPrescriptionEntity orderPrescriptionEntity = new OrderPrescriptionEntity();
        orderPrescriptionEntity.setId(orderEntity.getId());
        orderPrescriptionEntity.setOrgId(orderEntity.getOrgId());
        orderPrescriptionEntity.setPusage(orderEntity.getPusage());
        orderPrescriptionEntity.setPrescriptionStatus(orderEntity.getPrescriptionStatus());
        // If no frequency was picked and the order had none, the field only shows a hint and its
        // text is empty, so an empty useDay is sent.
        orderPrescriptionEntity.setUseDay(tvFrequency.getText().toString());
        if (orderEntity.getMedicineType().equals("中药饮片")) {
            orderPrescriptionEntity.setTake(tvTakeUseDesc.getText().toString());
        }
        // The quantity goes through a String and back to an int before it is stored as saleTotal.
        String micNum = tvDosageCount.getQuantity() + "";
        int quantity = Integer.parseInt(micNum);
        orderPrescriptionEntity.setSaleTotal(quantity);
        // For authType 2 an empty signature image ends the submission without a request or a
        // message; other auth types send no signImg.
        if (authType == 2) {
            if (signImg.equals("")) {
                return;
            }
            orderPrescriptionEntity.setSignImg(signImg);
        }
        List<OrderPrescriptionDetailsEntity> data = suggestAdapter.getData();
        List<OrderPrescriptionDetailsEntity> list = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            OrderPrescriptionDetailsEntity orderDetailsEntity = new OrderPrescriptionDetailsEntity();
            orderDetailsEntity.setMedicinalSerialNo(data.get(i).getMedicinalSerialNo());
            orderDetailsEntity.setMedicinalName(data.get(i).getMedicinalName());
            orderDetailsEntity.setMedicineType(data.get(i).getMedicineType());
            // pusage here is the row's value as changed by the usage popup, not the order-level
            // pusage set above.
            orderDetailsEntity.setPusage(data.get(i).getPusage());
            orderDetailsEntity.setUseDay(data.get(i).getUseDay());
            orderDetailsEntity.setUnit(data.get(i).getUnit());
            orderDetailsEntity.setSaleUnit(data.get(i).getSaleUnit());
            orderDetailsEntity.setSaleTotal(data.get(i).getSaleTotal());
            orderDetailsEntity.setUnitNo(data.get(i).getUnitNo());
            orderDetailsEntity.setPackUnit(data.get(i).getPackUnit());
            orderDetailsEntity.setMedicinalUnit(data.get(i).getMedicinalUnit());
            orderDetailsEntity.setUseOnce(data.get(i).getUseOnce());
            orderDetailsEntity.setEatUnit(data.get(i).getEatUnit());
            orderDetailsEntity.setEatOnce(data.get(i).getEatOnce());
            orderDetailsEntity.setEquivalent(data.get(i).getEquivalent());
            orderDetailsEntity.setWeightUnit(data.get(i).getWeightUnit());
            orderDetailsEntity.setNetWeight(data.get(i).getNetWeight());
            orderDetailsEntity.setPrice(data.get(i).getPrice());
            // The row total is recomputed from count times price and passed through
            // APPUtil.formatDouble with 4; for example, a count of 3 at price 12.5 gives 37.5.
            double v = APPUtil.formatDouble(data.get(i).getMedicineCount() * data.get(i).getPrice(), 4);
            orderDetailsEntity.setTotalPrice(v);
            orderDetailsEntity.setMedicineCount(data.get(i).getMedicineCount());
            orderDetailsEntity.setSort(data.get(i).getSort());
            orderDetailsEntity.setCenterPurchasePrice(data.get(i).getCenterPurchasePrice());
            orderDetailsEntity.setCost(data.get(i).getCost());
            orderDetailsEntity.setOperateType(data.get(i).getOperateType());
            list.add(orderDetailsEntity);
        }
        orderPrescriptionEntity.setDetailList(list);
        json = JSON.toJSONString(orderPrescriptionEntity);
        Log.e("submit", json);
        getP().submitOrderInfo(json);
    }

    /**
     * Opens the signing screen with a patient summary built from orderEntity. The signing image
     * passed on is the order's own signImg, not the doctor's image stored by doctorInfo.
     */
    public void submitResult() {
        PatientEntity patientEntity = new PatientEntity();
        patientEntity.setIllnessReason(orderEntity.getIllnessReason());
        patientEntity.setIllnessResult(orderEntity.getIllnessResult());
        patientEntity.setMedicineType(orderEntity.getMedicineType());
        patientEntity.setTotalPrice(orderEntity.getTotalPrice());
        patientEntity.setUserInfo(orderEntity.getUserInfo());
        patientEntity.setInstitutionId(institutionId);
        patientEntity.setSignImg(orderEntity.getSignImg());
        PrescriptionSignActivity.open(this, patientEntity);
        Log.e("submitResult", "提交成功");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the countdown here keeps its end listener from showing the dialog after the
        // activity is gone.
        if (countdownView != null) {
            countdownView.stop();
        }
    }
}
