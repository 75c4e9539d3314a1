/*
 * Shows one prescription, either its source version or its proposal version, with its drug list,
 * dosage details, an optional usage note and, for the proposal, a signature image. getInstance
 * packs a function code, a where flag and a prescriptionInfo string into the arguments. bindUI
 * reads them and finds the views, initData sends the string to the presenter, and fillData picks
 * which version to show. A function of 0 selects the source and hides the signature area; any
 * other value selects the proposal. The pos, where and isShowTip fields persist across fillData
 * calls and decide whether the one-time commission toast appears.
 */
package com.lanvilix.veldara.module.visitsonline.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.visitsonline.adapter.PrescriptionDetailsDrugsListAdapter;
import com.lanvilix.veldara.module.visitsonline.bean.OrderPrescriptionDetailsEntity;
import com.lanvilix.veldara.module.visitsonline.bean.OrderPrescriptionEntity;
import com.lanvilix.veldara.module.visitsonline.bean.SignPrescriptionEntity;
import com.lanvilix.veldara.module.visitsonline.bean.SourcePrescriptionEntity;
import com.lanvilix.veldara.module.visitsonline.present.PrescriptionSignPresent;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.glideHelper.GlideUtils;

import java.util.List;

import lib.itkr.comm.mvp.XLazyFragment;

/**
 * 处方详情
 */
public class PrescriptionSignFragment extends XLazyFragment<PrescriptionSignPresent> {

    private OrderPrescriptionEntity orderPrescriptionEntity;
    /**
     * Copy of the function argument: 0 means the source prescription, any other value means the
     * proposal.
     */
    private int pos;
    /**
     * -1 when no where argument is given. A value of 1 suppresses the toast in
     * setPrescriptionInfo.
     */
    private int where = -1;
    private TextView tvApplyTime;
    private TextView tvDosageCount;
    private TextView tvUsage;
    private TextView tvFrequency;
    private PrescriptionDetailsDrugsListAdapter drugsAdapter;
    private LinearLayout llSgin;
    private ImageView ivSign;
    private RecyclerView rcDrugsList;
    /**
     * Holds the prescriptionInfo argument, the only value initData passes to the presenter. It is
     * an empty string when missing.
     */
    private String institutionId;

    private RelativeLayout rllTakeUseDesc;
    private TextView tvTakeUseDesc;
    private TextView tvDrugsType;
    /**
     * Limits the commission toast to one showing per fragment instance, even if fillData runs
     * again.
     */
    private boolean isShowTip = false;


    @Override
    public PrescriptionSignPresent newP() {
        return new PrescriptionSignPresent();
    }

    public static PrescriptionSignFragment getInstance(int function, int where, String prescriptionInfo) {
        PrescriptionSignFragment prescriptionSByDetailsFragment = new PrescriptionSignFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", function);
        bundle.putInt("where", where);
        bundle.putString("prescriptionInfo", prescriptionInfo);
        prescriptionSByDetailsFragment.setArguments(bundle);
        return prescriptionSByDetailsFragment;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        // getInt defaults to 0 here, so a missing function argument shows the source prescription.
        pos = getArguments().getInt("function");
        where = getArguments().getInt("where", -1);
        institutionId = getArguments().getString("prescriptionInfo", "");
        rcDrugsList = rootView.findViewById(R.id.drugs_list);//药物二级列表
        // Starts with null data and later receives the chosen version's drug list in
        // setPrescriptionInfo.
        drugsAdapter = new PrescriptionDetailsDrugsListAdapter(mActivity, R.layout.item_prescription_details, null);
        APPUtil.onBindEmptyView(mActivity, drugsAdapter);
        rcDrugsList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        rcDrugsList.setAdapter(drugsAdapter);
        tvApplyTime = rootView.findViewById(R.id.tv_apply_time);
        tvDosageCount = rootView.findViewById(R.id.tv_dosage_count);
        tvUsage = rootView.findViewById(R.id.tv_usage);
        tvFrequency = rootView.findViewById(R.id.tv_frequency);
        llSgin = rootView.findViewById(R.id.ll_sign);
        ivSign = rootView.findViewById(R.id.iv_sign_img);
        rllTakeUseDesc = rootView.findViewById(R.id.ll_take_use_desc);
        tvTakeUseDesc = rootView.findViewById(R.id.tv_take_use_desc);

        // Only the proposal view shows the signature area.
        if (pos == 0) {
            llSgin.setVisibility(View.GONE);
        } else {
            llSgin.setVisibility(View.VISIBLE);
        }


    }


    @Override
    public void initData(Bundle bundle) {
        // Sends the stored prescriptionInfo string to the presenter. fillData accepts a
        // SignPrescriptionEntity that holds both the source and the proposal versions.
        getP().getSourcePrescription(institutionId);
    }

    public void fillData(SignPrescriptionEntity signPrescriptionEntity) {
        if (pos == 0) {
            //源处方
            setPrescriptionInfo(signPrescriptionEntity.getSource());
        } else {
            //处理意见
            setPrescriptionInfo(signPrescriptionEntity.getProposal());
        }
    }


    //判断是否中药饮片，如果是需要显示用法说明
    private void setPrescriptionInfo(SourcePrescriptionEntity sourcePrescriptionEntity) {
        // getMedicineType is called without a null check, so a null value from the
        // server throws here.
        if (sourcePrescriptionEntity.getMedicineType().equals("中药饮片")) {
            rllTakeUseDesc.setVisibility(View.VISIBLE);
            // A null or empty take text shows the 暂无 placeholder instead of a blank field.
            if (sourcePrescriptionEntity.getTake() == null || sourcePrescriptionEntity.getTake().equals("")) {
                tvTakeUseDesc.setText("暂无");
            } else {
                tvTakeUseDesc.setText(sourcePrescriptionEntity.getTake());
            }
        } else {
            // Clears the text as well as hiding the row, so a note from an earlier call doesn't
            // linger.
            rllTakeUseDesc.setVisibility(View.GONE);
            tvTakeUseDesc.setText("");
        }

        if (pos == 0) {
            ivSign.setVisibility(View.GONE);
        } else {
            // The signature is loaded, then rotated -90 degrees about the view's centre. The pivot
            // is taken from the view's current width and height.
            GlideUtils.onLoadImg(ivSign, sourcePrescriptionEntity.getSignImg());
            ivSign.setPivotX(ivSign.getWidth() / 2);
            ivSign.setPivotY(ivSign.getHeight() / 2);
            ivSign.setRotation(-90F);
            ivSign.setVisibility(View.VISIBLE);
        }
        tvApplyTime.setText(sourcePrescriptionEntity.getCreateTime());
        // Concatenating with an empty string hands setText a String. An int argument would instead
        // be read as a string resource id.
        tvDosageCount.setText(sourcePrescriptionEntity.getSaleTotal() + "");
        // Follows the same null-or-empty placeholder rule as the usage note.
        tvFrequency.setText(sourcePrescriptionEntity.getUseDay() == null || sourcePrescriptionEntity.getUseDay().equals("") ? "暂无" : sourcePrescriptionEntity.getUseDay());

        List<OrderPrescriptionDetailsEntity> drugsList = sourcePrescriptionEntity.getDetailList();
        // setNewData replaces the adapter's rows with the chosen version's details.
        drugsAdapter.setNewData(drugsList);

        // The toast shows only for the proposal view (pos 1), only when where isn't 1, and only
        // once. For example, with where -1 and pos 1 it shows on the first fillData, and later
        // calls skip it because isShowTip is true.
        if (where != 1 && !isShowTip && pos == 1) {
            isShowTip = true;
            ToastUtils.showLong(mActivity, "处方已审核,佣金已到账,请注意查收");
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_prescription_sign;
    }


}
