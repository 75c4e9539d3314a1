/*
 * Binds each prescription drug entry to a row showing its name, unit, usage and an editable dosage
 * quantity, with rows striped by position. When the quantity changes, through the stepper callback
 * or the typed-input dialog, the new value is written into the bean bound to that row, so edits
 * land in the adapter's data list for the caller to read later. Taps on the dosage and usage views
 * are also forwarded as child clicks to the host's item-child listener.
 */
package com.lanvilix.veldara.module.visitsonline.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.module.visitsonline.bean.OrderPrescriptionDetailsEntity;
import com.lanvilix.veldara.utils.view.QuantityView;

import java.util.List;

/**
 * describe：处方适配器
 **/
public class PrescriptionSuggestAdapter extends BaseAdapter<OrderPrescriptionDetailsEntity, BaseViewHolder> {
    /**
     * Context kept for resolving the stripe colors in convert.
     */
    private Context mContext;

    public PrescriptionSuggestAdapter(Context context, int layoutResId, List<OrderPrescriptionDetailsEntity> datas) {
        super(layoutResId, datas);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderPrescriptionDetailsEntity bean) {
        LinearLayout ll_drugs = holder.getView(R.id.ll_drugs);
        // Even layout positions (0, 2, 4) get white and odd ones (1, 3) the tinted color; both
        // branches set a color because a recycled row keeps the last background it was given.
        if (holder.getLayoutPosition() % 2 != 1) {
            ll_drugs.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            ll_drugs.setBackgroundColor(mContext.getResources().getColor(R.color.text_color_fff6fdf9));
        }
        QuantityView quantityView = holder.getView(R.id.total_dosage);
        // Listeners are reattached on every bind because views are recycled; each new listener
        // captures the current bean, so a reused row never writes into the item it showed before.
        quantityView.setOnQuantityChangeListener(new QuantityView.OnQuantityChangeListener() {
            /**
             * 返回改变后的数据
             *
             * @param oldQuantity 数量改变前
             * @param quantity    数量改变后
             * @param isChanged   是否修改
             */
            @Override
            public void onQuantityChanged(int oldQuantity, int quantity, boolean isChanged) {
                quantityView.setQuantity(quantity);
                bean.setMedicineCount(quantity);
            }

            /**
             * 到达改变最大值或者最小值时提示用户
             */
            @Override
            public void onLimitReached() {

            }
        });
        quantityView.setQuantityClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quantityView.alertDialogInput(new QuantityView.OnConfirmQuantityListener() {
                    @Override
                    public void OnConfirmQuantityChanged(int oldQuantity, int quantity, boolean isChanged) {
                        // The confirmed dialog value is stored on the bean only; the stepper
                        // listener above is the one that also pushes the value into the view.
                        bean.setMedicineCount(quantity);
                    }

                    @Override
                    public void onLimitReached() {

                    }
                });
            }
        });
        quantityView.setQuantity(bean.getMedicineCount());
        TextView tv_weight_unit = holder.getView(R.id.tv_name_drugs_weight_unit);
        tv_weight_unit.setText(bean.getUnit());
        holder.addOnClickListener(R.id.total_dosage);
        holder.setText(R.id.tv_name_drugs, bean.getMedicinalName());
        holder.setText(R.id.tv_usage, !bean.getPusage().equals("") ? bean.getPusage() : "");
        holder.addOnClickListener(R.id.tv_usage);
    }
}
