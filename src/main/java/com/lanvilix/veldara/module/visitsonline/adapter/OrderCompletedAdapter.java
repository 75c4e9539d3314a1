/*
 * Binds each completed prescription order into a row, copying patient info, visit reason,
 * diagnosis, medicine type, creation time, amount paid and prescription details from the entity
 * into their text views.
 */
package com.lanvilix.veldara.module.visitsonline.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.module.visitsonline.bean.OrderPrescriptionEntity;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 方笺画面
 */
public class OrderCompletedAdapter extends BaseAdapter<OrderPrescriptionEntity, BaseViewHolder> {


    public OrderCompletedAdapter(int layoutResId, List<OrderPrescriptionEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderPrescriptionEntity item) {
        TextView tvUserInfo = helper.getView(R.id.tv_user_info);//用户姓名 性别 年龄
        TextView tvUserReason = helper.getView(R.id.tv_user_reason);//问诊原因
        TextView tvUserDiagnosisResult = helper.getView(R.id.tv_user_diagnosis_result);//诊断结果
        TextView tvTextPrescriptionInfo = helper.getView(R.id.tv_text_prescription_info);//处方信息
        TextView orderTime = helper.getView(R.id.order_time);//支付时间
        TextView tvOrderMoney = helper.getView(R.id.tv_order_money);//实付金额
        TextView tvTextPrescription = helper.getView(R.id.tv_text_prescription);//中西药类型

        //处理数据
        tvUserInfo.setText(item.getUserInfo());
        tvUserReason.setText(item.getIllnessReason());
        tvUserDiagnosisResult.setText(item.getIllnessResult());
        // The medicine type is shown as a label ending in a full-width colon.
        tvTextPrescription.setText(item.getMedicineType() + "：");
        orderTime.setText(item.getCreateTime());
        // The pattern groups thousands and keeps two decimals, so 1234.5 prints as 1,234.50 and 0
        // as 0.00.
        tvOrderMoney.setText(new DecimalFormat("#,##0.00").format(item.getTotalPrice()));
        // Empty details show the 暂无信息 placeholder rather than a blank line.
        tvTextPrescriptionInfo.setText(item.getDetailsInfo().equals("") ? "暂无信息" : item.getDetailsInfo());
    }
}
