/*
 * Shows one online prescription order for review and lets the reviewer either suggest changes or
 * pass and sign it. open passes an order id, bindUI wires the views and dialogs, and initData asks
 * the presenter for the doctor's signature data and the prescription details. doctorInfo stores
 * the auth type and signature image, and fillData stores the order in orderEntity, fills the
 * screen and starts a review countdown measured from server time. Signing rebuilds the order from
 * orderEntity, the screen and the adapter's drug list, and hands it to the presenter as JSON;
 * submitResult opens the signing screen. When the countdown ends, a dialog sends the user back to
 * the review list.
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

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.visitsonline.adapter.PrescriptionDetailsDrugsListAdapter;
import com.lanvilix.veldara.module.visitsonline.bean.ExaminerEntity;
import com.lanvilix.veldara.module.visitsonline.bean.OrderPrescriptionDetailsEntity;
import com.lanvilix.veldara.module.visitsonline.bean.OrderPrescriptionEntity;
import com.lanvilix.veldara.module.visitsonline.bean.PatientEntity;
import com.lanvilix.veldara.module.visitsonline.present.PrescriptionDetailsPresent;
import com.lanvilix.veldara.module.visitsonline.widget.PrescriptionTipsDialog;
import com.lanvilix.veldara.module.working.widget.ChangeDosageDialog;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.DateUtil;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.view.BaseDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

/**
 * 处方审核
 */
public class PrescriptionDetailsActivity extends XActivity<PrescriptionDetailsPresent> {
    private RecyclerView rcDrugsList;
    /**
     * Holds the id read from the intent extra in bindUI. It is sent to the presenter, the
     * suggestion screen and the signing screen.
     */
    String institutionId ="";//机构id
    private PrescriptionDetailsDrugsListAdapter drugsAdapter;
    private CountdownView countdownView;
    private TextView userInfo,//用户性别、年龄、身高、体重
            tvUserReason,//就诊原因
            userDiagnosisResult,//诊断结果
            tvOrderMoney,//订单金额
            tvApplyTime ,//申请时间
            tvDosageCount,//剂数
            tvUsage,//煎汤法
            tvFrequency,//用餐说明
            tvDrugsType,//药品类型
            tvTakeUseDesc;//服用/使用说明
    private RelativeLayout rllTakeUseDesc;//服用说明
    /**
     * Built the first time the countdown ends and reused after that.
     */
    private BaseDialog checkDialog;//超时提示
    private TextView tipTextView;
    private TextView tip;

    /**
     * Set by doctorInfo and -1 until then. When it equals 2, submitInfo needs a non-empty signImg
     * before it will submit.
     */
    private int authType = -1;
    private String signImg = "";
    private PrescriptionTipsDialog  givenSuggestTipsDialog,prescriptionTipsDialog;//给予建议弹框
    /**
     * Becomes true only when the countdown-end dialog is shown. onKeyDown then posts the finish
     * event and reopens the review list before closing this screen.
     */
    private boolean back  = false; //判断是否为超时跳转回前一页面，直接回到上一页时不用跳转

    /**
     * Null until fillData runs. The sign button does nothing while it is null, and submitInfo and
     * submitResult both read from it.
     */
    private OrderPrescriptionEntity  orderEntity;//订单详情

    /**
     * The id is stored under the "institutionId" extra key, which bindUI reads back into
     * institutionId.
     */
    public static void open(Activity activity,String orderId){
        Intent intent = new Intent(activity, PrescriptionDetailsActivity.class);
        intent.putExtra("institutionId",orderId);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_prescription_details;
    }

    @Override
    public void bindUI(View rootView) {
        institutionId = getIntent().getStringExtra("institutionId");
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());//返回

        rcDrugsList = findViewById(R.id.drugs_list);//中药
        // The adapter starts with no data. fillData supplies the drug list through setNewData, and
        // submitInfo reads it back through getData.
        drugsAdapter = new PrescriptionDetailsDrugsListAdapter(mContext, R.layout.item_prescription_details, null);
        APPUtil.onBindEmptyView(mActivity, drugsAdapter);
        rcDrugsList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        rcDrugsList.setAdapter(drugsAdapter);


        // 给予建议
        findViewById(R.id.tv_suggest).setOnClickListener(view -> {//给予建议
            // Each tips dialog is created on the first click and then reused; only its message is
            // set again before each show.
            if(givenSuggestTipsDialog==null) {
                givenSuggestTipsDialog = new PrescriptionTipsDialog(mActivity);
                givenSuggestTipsDialog.setConfirmClickListener(new ChangeDosageDialog.ConfirmClickListener() {
                    @Override
                    public void ConfirmClick(String binAffirm) {
                        PrescriptionSuggestActivity.open(mActivity,institutionId);
                    }
                });
            }
            givenSuggestTipsDialog.setTextView("您将要执行\"给与建议\"操作，是否继续?");
            givenSuggestTipsDialog.show();
        });
        findViewById(R.id.tv_sign).setOnClickListener(view -> {//签名
            // Blocks signing until fillData has loaded the order, because submitInfo dereferences
            // orderEntity.
            if(orderEntity != null){
                if(prescriptionTipsDialog==null) {
                    prescriptionTipsDialog = new PrescriptionTipsDialog(mActivity);
                    prescriptionTipsDialog.setConfirmClickListener(new ChangeDosageDialog.ConfirmClickListener() {
                        @Override
                        public void ConfirmClick(String binAffirm) {
                            submitInfo();
                        }
                    });
                }
                prescriptionTipsDialog.setTextView("点击\"通过并签字\"完成处方审核,是否继续?");
                prescriptionTipsDialog.show();
            }
        });

        userInfo = findViewById(R.id.tv_user_info);//用户性别、年龄、身高、体重
        tvUserReason = findViewById(R.id.tv_user_reason);//就诊原因
        userDiagnosisResult = findViewById(R.id.tv_user_diagnosis_result);//诊断结果
        tvOrderMoney = findViewById(R.id.tv_order_money);//订单金额
        tvApplyTime = findViewById(R.id.tv_apply_time);//申请时间
        tvDosageCount = findViewById(R.id.tv_dosage_count);//剂数
        tvUsage = findViewById(R.id.tv_usage);//煎汤法
        tvFrequency = findViewById(R.id.tv_frequency);//用餐说明
        countdownView = findViewById(R.id.count_down_time);//倒计时控件

        rllTakeUseDesc = findViewById(R.id.ll_take_use_desc);//服用说明
        tvTakeUseDesc = findViewById(R.id.tv_take_use_desc);//服用说明

        //倒计时结束监听
        countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                // Runs once the time started in fillData runs out. The dialog is shown only while
                // the activity is not finishing, but the tip text and the zeroed display are
                // updated in both cases. tip is looked up later in bindUI, but this listener can
                // only run after fillData has started the countdown.
                if (!isFinishing()) {
                    if (checkDialog == null) {
                        checkDialog = new BaseDialog(mActivity, R.style.BaseDialog, R.layout.check_time_out_dialog);
                        checkDialog.setCanceledOnTouchOutside(false);
                        tipTextView = checkDialog.findViewById(R.id.tv_tip_text_ok);
                        tipTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Confirming posts the finish event with payload 1, reopens
                                // VerifyPrescriptionActivity and closes this screen. onKeyDown
                                // repeats the same steps when back is true.
                                APPUtil.post(new EventCenter(C.CODE.CHECK_PRESCRIPTION_FINISH, 1));
                                VerifyPrescriptionActivity.open(PrescriptionDetailsActivity.this);
                                finish();
                            }
                        });
                    }
                    back = true;
                    checkDialog.show();
                }
                tip.setText("订单已失效");
                countdownView.stop();
                countdownView.allShowZero();
            }
        });

        tvDrugsType = findViewById(R.id.tv_drugs_type);
        tip = findViewById(R.id.tv_time_tip);

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key press always closes the screen. Only after a timeout does it first post the
        // event and reopen the review list.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if (back) {
                APPUtil.post(new EventCenter(C.CODE.CHECK_PRESCRIPTION_FINISH, 1));
                VerifyPrescriptionActivity.open(this);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public PrescriptionDetailsPresent newP() {
        return new PrescriptionDetailsPresent();
    }

    /**
     * Keeps the examiner's auth type and signature image for submitInfo. A null entity leaves the
     * defaults of -1 and an empty string.
     */
    public void doctorInfo(ExaminerEntity data) {
        if(data != null){
            authType = data.getAuthType();
            signImg = data.getSignImg();
        }
    }

    //填充数据
    public void fillData(OrderPrescriptionEntity data, String serverTime) {//serverTime:服务器当前时间
        // Stored first so that the sign button and submitInfo can use it once the screen is
        // filled.
        orderEntity = data;

        userInfo.setText(data.getUserInfo());//性别、年龄、身高体重
        // The pattern adds grouping and two decimals; for example, 1234.5 shows as 1,234.50.
        tvOrderMoney.setText(new DecimalFormat("#,##0.00").format(data.getTotalPrice()));
        tvUserReason.setText(data.getIllnessReason().equals("")? "暂无信息" :data.getIllnessReason());
        userDiagnosisResult.setText(data.getIllnessResult().equals("")? "暂无信息" :data.getIllnessResult());

        tvDrugsType.setText(data.getMedicineType());
        // The take/use section is shown only for this medicine type. Other types hide the section
        // and clear its text so that no value from an earlier call remains.
        if(data.getMedicineType().equals("中药饮片")){//中药饮片
            rllTakeUseDesc.setVisibility(View.VISIBLE);
            if (data.getTake().equals("")) {
                tvTakeUseDesc.setText("暂无");
            } else {
                tvTakeUseDesc.setText(data.getTake());
            }
        }else{
            rllTakeUseDesc.setVisibility(View.GONE);
            tvTakeUseDesc.setText("");
        }
        tvApplyTime.setText(data.getCreateTime());//申请时间
        // Written as plain integer text because submitInfo parses this view back with
        // Integer.parseInt.
        tvDosageCount.setText((data.getSaleTotal())+"");//剂数
        tvFrequency.setText(data.getUseDay().equals("")? "暂无" :data.getUseDay());//用餐说明

        final List<OrderPrescriptionDetailsEntity> order = data.getDetailList();
        drugsAdapter.setNewData(order);

        // Both times are parsed with the same pattern, so their difference is the elapsed review
        // time in milliseconds, measured against the server clock rather than the device clock.
        long startMillis = DateUtil.string2Date(data.getGraspTime(), "yyyy-MM-dd HH:mm:ss").getTime();//抢单时间
        long currentTime = DateUtil.string2Date(serverTime, "yyyy-MM-dd HH:mm:ss").getTime();//当前时间
        long markFinish = currentTime - startMillis;//已经过去时间
        // The timeout is given in minutes, so 15 gives 900000 ms. With a grasp time of 10:00:00
        // and a server time of 10:05:00, markFinish is 300000 and the countdown starts at 600000.
        long finishTimeout = data.getExaminerTimeount() * 60 * 1000;//审核超时时间毫秒

        // Only an elapsed time strictly greater than the timeout counts as expired and leaves the
        // countdown unstarted. When the two are equal, the else branch computes 0, zeroes the
        // display and still shows the auto-cancel tip.
        if (markFinish > finishTimeout) {//已经审核超时
            tip.setText("此订单已经超时,请刷新列表");
        } else {
            long countdown = finishTimeout - markFinish;//倒计时时间
            if (countdown > 0) {//剩余时间
                countdownView.start(countdown);
            } else {//时间为0
                countdownView.stop();
                countdownView.allShowZero();
            }
            tip.setText("后将自动取消，请尽快审方");
        }
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Both requests are issued together, with no order between them. submitInfo uses whatever
        // authType and signImg hold at that moment, so until doctorInfo runs, authType is -1 and
        // the signature check is skipped.
        getP().getDoctorSignImg();//获取医生签名
        getP().getPrescriptionDetails(institutionId);//加载处方信息
    }

    //提交审核信息
    public void submitInfo() {
        // Builds a fresh entity rather than resending orderEntity, and copies only the fields that
        // the submission carries.
        OrderPrescriptionEntity submitEntity = new OrderPrescriptionEntity();
        submitEntity.setId(orderEntity.getId());
        submitEntity.setOrgId(orderEntity.getOrgId());//机构id
        submitEntity.setPusage(orderEntity.getPusage());//用法
        submitEntity.setPrescriptionStatus(orderEntity.getPrescriptionStatus());
        // Taken from the displayed text rather than from orderEntity.
        submitEntity.setUseDay(tvFrequency.getText().toString());//用法说明

        // Take instructions are copied only for the same medicine type that fillData shows them
        // for. For other types the field stays unset.
        if (orderEntity.getMedicineType().equals("中药饮片")) { //中药饮片
            submitEntity.setTake(orderEntity.getTake());
        }
        submitEntity.setSaleTotal(Integer.parseInt(tvDosageCount.getText().toString()));//剂数
        // For auth type 2, an empty signature image makes the method return before the presenter
        // is called, so the click submits nothing.
        if (authType == 2) {
            if (signImg.equals("")) {
                return;
            }
            submitEntity.setSignImg(signImg);//医生签名
        }

        // Each drug row is copied field by field into a new detail object, so the submitted list
        // keeps the adapter's order and size. An empty adapter submits an empty detailList.
        final List<OrderPrescriptionDetailsEntity> details = drugsAdapter.getData();
        List<OrderPrescriptionDetailsEntity> submitDetails = new ArrayList<>();
        for (int i = 0; i < details.size(); i++) {
            OrderPrescriptionDetailsEntity orderDetail = new OrderPrescriptionDetailsEntity();
            orderDetail.setMedicinalSerialNo(details.get(i).getMedicinalSerialNo());//商品唯一编码
            orderDetail.setMedicinalName(details.get(i).getMedicinalName());
            orderDetail.setMedicineType(details.get(i).getMedicineType());
            orderDetail.setPusage(details.get(i).getPusage());
            orderDetail.setUseDay(details.get(i).getUseDay());
            orderDetail.setUnit(details.get(i).getUnit());
            orderDetail.setSaleUnit(details.get(i).getSaleUnit());
            orderDetail.setSaleTotal(details.get(i).getSaleTotal());
            orderDetail.setUnitNo(details.get(i).getUnitNo());
            orderDetail.setPackUnit(details.get(i).getPackUnit());
            orderDetail.setMedicinalUnit(details.get(i).getMedicinalUnit());
            orderDetail.setUseOnce(details.get(i).getUseOnce());
            orderDetail.setEatUnit(details.get(i).getEatUnit());
            orderDetail.setEatOnce(details.get(i).getEatOnce());
            orderDetail.setEquivalent(details.get(i).getEquivalent());
            orderDetail.setWeightUnit(details.get(i).getWeightUnit());
            orderDetail.setNetWeight(details.get(i).getNetWeight());

            orderDetail.setPrice(details.get(i).getPrice());//价格
            // The subtotal is recomputed as count times unit price instead of being copied, then
            // passed to APPUtil.formatDouble with 4. For example, a count of 3 at a price of 2.5
            // gives 7.5.
            orderDetail.setTotalPrice(APPUtil.formatDouble(details.get(i).getMedicineCount() * details.get(i).getPrice(),4));//小计
            orderDetail.setMedicineCount(details.get(i).getMedicineCount());//数量
            orderDetail.setSort(details.get(i).getSort());//药品排序
            orderDetail.setCenterPurchasePrice(details.get(i).getCenterPurchasePrice());//中心医药采购价
            orderDetail.setCost(details.get(i).getCost());//成本价
            orderDetail.setOperateType(details.get(i).getOperateType());//操作类型
            submitDetails.add(orderDetail);
        }
        submitEntity.setDetailList(submitDetails);
        // The whole entity is serialized into one JSON string and passed to the presenter's
        // submitOrderInfo.
        String paramsJson = JSON.toJSONString(submitEntity);
        Log.e("submit", paramsJson);
        getP().submitOrderInfo(paramsJson);
    }

    //跳转到签名页面
    public void submitResult() {
        // Carries only the summary fields that the signing screen displays, plus institutionId,
        // which that screen passes to its two pages.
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
        // Stops the countdown when the screen is destroyed so that it no longer runs.
        super.onDestroy();
        if (countdownView != null) {
            countdownView.stop();
            countdownView.allShowZero();
        }
    }
}
