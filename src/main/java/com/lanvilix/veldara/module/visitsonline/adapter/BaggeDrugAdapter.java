/*
 * Binds the medicine rows for one dosage form, chosen by the type string given at construction;
 * each row shows a name, a unit and a quantity stepper. The form decides whether the packaging
 * spec is shown and how the usage text is filled. Count changes from the stepper or its dialog are
 * written into the shared OpenPerscriptionBean instance, keyed by the medicine's type name and id,
 * and then the optional onMedicineChanged listener is told. Reaching a limit writes nothing and
 * asks the listener to clear instead.
 */
package com.lanvilix.veldara.module.visitsonline.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.veldara.module.patients.info.MedicineInfo;
import com.lanvilix.veldara.utils.view.QuantityView;

import java.util.List;

/**
 * @description：颗粒袋装，瓶装，饮片数据
 */
public class BaggeDrugAdapter extends BaseAdapter<MedicineInfo, BaseViewHolder> {
    /**
     * Compared against three literal form names in convert. It must not be null, because equals is
     * called on it; any other value skips all three branches.
     */
    private String type;

    public BaggeDrugAdapter(String type, int layoutResId, List<MedicineInfo> data) {
        super(layoutResId, data);
        this.type = type;
    }

    /**
     * Optional owner callback; when it is null, counts are still saved but nobody is told.
     */
    private onMedicineChanged medicineChangedListener;

    @Override
    protected void convert(BaseViewHolder helper, MedicineInfo item) {

        // Taps on the delete icon and on the usage text go to the adapter's item-child click
        // listener.
        helper.addOnClickListener(R.id.iv_del);
        TextView tvDrugName = helper.getView(R.id.tv_drug_name);
        TextView tvDrugUnit = helper.getView(R.id.tv_drug_unit);
        QuantityView qv_amount = helper.getView(R.id.qv_amount);
        // The open amount is truncated to a whole number for the stepper, so 2.7 shows as 2.
        qv_amount.setQuantity(Double.valueOf(item.getAppOpenNum()).intValue());
        TextView tvDrugType = helper.getView(R.id.tv_drug_type);
        ImageView ivDrugDelete = helper.getView(R.id.iv_del);
        TextView tvDrugUse = helper.getView(R.id.tv_drug_use);
        tvDrugName.setText(item.getFullName());
        // A unit of 克 is shown as g and other units are shown unchanged; a null unit throws here.
        tvDrugType.setText(item.getUnit().equals("克") ? "g" : item.getUnit());
        helper.addOnClickListener(R.id.tv_drug_use);
        // The bagged granule form shows the pack spec and a usage text, falling back to 未知 when
        // the usage is null or empty.
        if (type.equals("中药颗粒袋装")) {
            tvDrugUnit.setText(item.getPackgeDarugAppShowSpec());
            tvDrugUnit.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(item.getMedicineUsage()) || item.getMedicineUsage().equals("")) {
                tvDrugUse.setText("未知");
            } else {
                tvDrugUse.setText(item.getMedicineUsage());
            }
            tvDrugUse.setVisibility(View.VISIBLE);
        } else if (type.equals("中药颗粒瓶装")) {
            tvDrugUnit.setVisibility(View.GONE);
            tvDrugUnit.setText("");
            tvDrugUse.setText("");
            tvDrugUse.setVisibility(View.GONE);
        } else if (type.equals("中药饮片")) {
            tvDrugUnit.setVisibility(View.GONE);
            tvDrugUnit.setText("");
            if (TextUtils.isEmpty(item.getMedicineUsage()) || item.getMedicineUsage().equals("")) {
                tvDrugUse.setText("未知");
            } else {
                tvDrugUse.setText(item.getMedicineUsage());
            }
            tvDrugUse.setVisibility(View.VISIBLE);
        }
        tvDrugUse.setVisibility(View.GONE);
        qv_amount.setOnQuantityChangeListener(new QuantityView.OnQuantityChangeListener() {
            @Override
            public void onQuantityChanged(int oldQuantity, int newQuantity, boolean programmatically) {
                // The shared prescription is updated before the listener runs, so the listener
                // already sees the new count.
                OpenPerscriptionBean.getInstance().setOpenMedicineNum(item.getTypeName(), item.getMedicinalId(), newQuantity);
                if (medicineChangedListener != null)
                    medicineChangedListener.onMedicineChangedInfo();
            }

            @Override
            public void onLimitReached() {
                // At the limit nothing is written to the prescription; clearing the medicine is
                // left to the listener.
                if (medicineChangedListener != null)
                    medicineChangedListener.onMedicineClear();
            }
        });
        qv_amount.setQuantityClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same write-then-notify order as the stepper, for a count typed into the
                // dialog.
                qv_amount.alertDialogInput(new QuantityView.OnConfirmQuantityListener() {
                    @Override
                    public void OnConfirmQuantityChanged(int oldQuantity, int newQuantity, boolean programmatically) {
                        OpenPerscriptionBean.getInstance().setOpenMedicineNum(item.getTypeName(), item.getMedicinalId(), newQuantity);
                        if (medicineChangedListener != null) {
                            medicineChangedListener.onMedicineChangedInfo();
                        }
                    }

                    @Override
                    public void onLimitReached() {
                        if (medicineChangedListener != null)
                            medicineChangedListener.onMedicineClear();
                    }
                });
            }
        });

    }

    public void setMedicineChangedListener(onMedicineChanged medicineChangedListener) {
        this.medicineChangedListener = medicineChangedListener;
    }

    /**
     * onMedicineChangedInfo follows a saved count change, and onMedicineClear follows a reached
     * limit.
     */
    public interface onMedicineChanged {
        void onMedicineChangedInfo();

        void onMedicineClear();
    }

}
