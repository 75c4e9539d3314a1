/*
 * Shows a centered popup for editing one medicine's quantity, frequency, usage and single-dose
 * unit. Construction binds the views and starts three NetDataManager lookups that fill the option
 * lists for frequency, usage and dosage unit. Tapping one of those text views opens a shared
 * bottom picker, and the picked value is written straight into the medicine and the view, routed
 * by selectType. Plus and minus step the quantity by one. The complete button stores the quantity
 * in the medicine and hands the medicine to the callback, while cancel only reports onCancel.
 */
package com.lanvilix.veldara.module.visitsonline.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.patients.info.MedicineInfo;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.module.working.widget.SelectTypeIosBottomPopup;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.NetDataManager;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class SelectMedDoctorAdvicePopup extends BasePopupWindow implements View.OnClickListener {

    private ImageView iv_add, iv_jianshao;
    private TextView tv_num, tv_pinci, tv_usage, tv_eatway;
    MedicineInfo item;
    compeleteCallBack compeleteCallBack;

    /**
     * Must be called before any picker choice or confirm, since both write into item. A missing
     * frequency or usage shows "未知", and the unit falls back from the dosage-form unit to the
     * plain unit.
     */
    public void setMed(MedicineInfo item) {
        this.item = item;
        index = item.getEquivalent();
        tv_num.setText("" + index);
        tv_eatway.setText(TextUtils.isEmpty(item.getDosageFormUnit())? item.getUnit():item.getDosageFormUnit());
        tv_pinci.setText(TextUtils.isEmpty(item.getDdds())?"未知":item.getDdds());
        tv_usage.setText(TextUtils.isEmpty(item.getMedicineUsage())?"未知":item.getMedicineUsage());
    }

    /**
     * Quantity kept as a double. Once setMed runs, it starts from the medicine's equivalent rather
     * than from 1.
     */
    private double index = 1;

    public SelectMedDoctorAdvicePopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        // The context must be an Activity, because the lookups started here cast it to one.
        bindEvent();
    }

    public void setCompeleteCallBack(compeleteCallBack compeleteCallBack) {
        this.compeleteCallBack = compeleteCallBack;
    }


    private void bindEvent() {
        tv_num = findViewById(R.id.tv_num);
        tv_eatway = findViewById(R.id.tv_eatway);
        tv_pinci = findViewById(R.id.tv_pinci);
        tv_usage = findViewById(R.id.tv_usage);

        iv_add = findViewById(R.id.iv_add);
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: 2.5 becomes 3.5, and the text is formatted to two decimals through
                // APPUtil.
                index = index + 1;
                tv_num.setText("" + APPUtil.formatDouble(index, 2));
            }
        });
        iv_jianshao = findViewById(R.id.iv_jianshao);
        iv_jianshao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                index = index - 1;
                tv_num.setText("" + APPUtil.formatDouble(index, 2));
                // The lower bound is applied after the decrement: 1.5 drops to 0.5, is raised to
                // 1, and the text then shows "1.0" because index is a double. A value below 1 from
                // setMed stays until minus is pressed.
                if (index < 1) {
                    index = 1;
                    tv_num.setText("" + index);
                }
            }
        });


        tv_pinci.setOnClickListener(this);
        tv_usage.setOnClickListener(this);
        tv_eatway.setOnClickListener(this);

        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_Compelete).setOnClickListener(this);
        getUsageList();
        getFrequencyList();
        getDosageList();
    }

    /**
     * Each lookup replaces its list when its callback runs. Until then, the picker is given the
     * initial empty list.
     */
    private void getDosageList() {
        NetDataManager.loadTypeInfo("dosage_form_unit", (Activity) getContext(), new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String data) {
                List<TypeInfo> listOut = JSON.parseArray(data, TypeInfo.class);
                mDosageList = listOut;
            }
        });
    }

    private void getUsageList() {
        NetDataManager.loadTypeInfo("cy_usage", (Activity) getContext(), new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String data) {
                List<TypeInfo> listOut = JSON.parseArray(data, TypeInfo.class);
                mUsageCyList = listOut;
            }
        });
    }

    private void getFrequencyList() {
        NetDataManager.loadTypeInfo("cy_frequency", (Activity) getContext(), new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String data) {
                List<TypeInfo> listOut = JSON.parseArray(data, TypeInfo.class);
                mFrequencyCyList = listOut;
            }
        });
    }

    /**
     * One picker is reused for all three fields, and selectType records which field opened it so
     * the shared listener knows where to write the choice.
     */
    SelectTypeIosBottomPopup mSelectTypeIosBottomPopup;
    int selectType = 0;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_pinci:
                selectType = 0;
                showSelectTypeIosBottomPopup("用药频次", mFrequencyCyList);

                break;
            case R.id.tv_usage:
                selectType = 1;
                showSelectTypeIosBottomPopup("药品用法", mUsageCyList);
                break;
            case R.id.tv_eatway:
                selectType = 2;
                showSelectTypeIosBottomPopup("单次剂量单位", mDosageList);
                break;
            case R.id.btn_cancel:
                // Cancel does not undo picker choices, since they were already written into item.
                dismiss();
                if (compeleteCallBack != null) {
                    compeleteCallBack.onCancel();
                }

                break;
            case R.id.btn_Compelete:
                dismiss();
                if (compeleteCallBack != null) {
                    // The quantity reaches item only here, and only when a callback is registered.
                    item.setEquivalent(index);
                    compeleteCallBack.CallBack(item);
                }

                break;
        }
    }

    List<TypeInfo> mDosageList = new ArrayList<>();
    List<TypeInfo> mUsageCyList = new ArrayList<>();
    List<TypeInfo> mFrequencyCyList = new ArrayList<>();

    private void showSelectTypeIosBottomPopup(String title, List<TypeInfo> list) {
        if (mSelectTypeIosBottomPopup == null) {
            mSelectTypeIosBottomPopup = new SelectTypeIosBottomPopup(getContext());
        }
        // The listener is replaced on every open, but it reads selectType when an item is picked,
        // so the latest opener decides the target.
        mSelectTypeIosBottomPopup.setOnItemClickListener(new SelectTypeIosBottomPopup.onItemClickListener() {
            @Override
            public void onPopupItemClick(String typeName, int tapPosition) {
                if (selectType == 0) {
                    //Pinci
                    item.setDdds(typeName);
                    tv_pinci.setText(typeName);
                } else if (selectType == 1) {
                    //Usage
                    item.setMedicineUsage(typeName);
                    tv_usage.setText(typeName);
                } else {
                    //单次剂量
                    item.setDosageFormUnit(typeName);
                    tv_eatway.setText(typeName);
                }
            }
        });
        mSelectTypeIosBottomPopup.setTitle(title);
        mSelectTypeIosBottomPopup.setData(list);
        mSelectTypeIosBottomPopup.showPopupWindow();
    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_select_med_doctor_advice);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }

    /**
     * Implemented by the caller: CallBack receives the edited medicine, and onCancel follows the
     * cancel button.
     */
    public interface compeleteCallBack {
        public void CallBack(MedicineInfo info);

        void onCancel();
    }



}
