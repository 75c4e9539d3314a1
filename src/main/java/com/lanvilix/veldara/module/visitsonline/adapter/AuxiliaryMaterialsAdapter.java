/*
 * Binds the auxiliary material rows of a prescription being written; each row is a
 * ProcessRecordBean with a name, a price and a quantity stepper. Count changes are written into
 * the row's bean. When a row is removed, its bean is also removed from the shared
 * OpenPerscriptionBean instance, so the list and that prescription state stay aligned. After most
 * changes the optional OnAuxiliaryMaterialsChangeListener is told, so the owner can recompute
 * whatever depends on the materials.
 */
package com.lanvilix.veldara.module.visitsonline.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.veldara.module.patients.bean.ProcessRecordBean;
import com.lanvilix.veldara.utils.StringUtil;
import com.lanvilix.veldara.utils.view.QuantityView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description： 辅材
 */
public class AuxiliaryMaterialsAdapter extends BaseAdapter<ProcessRecordBean, BaseViewHolder> {
    public AuxiliaryMaterialsAdapter(int layoutResId, List<ProcessRecordBean> data) {
        super(layoutResId, data);
    }

    /**
     * Optional: every call site checks for null, so an owner that sets no listener gets no
     * callbacks.
     */
    private OnAuxiliaryMaterialsChangeListener auxiliaryMaterialsChangeListener;

    @Override
    protected void convert(BaseViewHolder helper, ProcessRecordBean item) {
        // The heading is visible only on the row at position 0, so it appears once above all rows.
        if (helper.getLayoutPosition() == 0) {
            helper.setVisible(R.id.tv_title, true);
        } else {
            helper.setVisible(R.id.tv_title, false);
        }
        // Taps on the name are routed to the adapter's item-child click listener.
        helper.addOnClickListener(R.id.tv_name_ingredients);
        TextView tvNameIngredients = helper.getView(R.id.tv_name_ingredients);
        TextView tvPriceIngredients = helper.getView(R.id.tv_price_ingredients);
        QuantityView qvNum = helper.getView(R.id.qv_num);
        tvNameIngredients.setText(item.getMedicineName());
        // The price is shown after the yuan sign, passed through StringUtil.getString.
        tvPriceIngredients.setText("￥" + StringUtil.getString(item.getPrice()));
        qvNum.setOnQuantityChangeListener(new QuantityView.OnQuantityChangeListener() {
            @Override
            public void onQuantityChanged(int oldQuantity, int newQuantity, boolean programmatically) {
                // When the stepper reports an old quantity of 0, the row is removed from both the
                // list and the shared prescription, and the listener is not called. Otherwise the
                // new count is stored in the bean as its app-added number and the listener is
                // told.
                if (oldQuantity == 0) {
                    remove(helper.getLayoutPosition());
                    OpenPerscriptionBean.getInstance().removeProcess(item);
                } else {
                    qvNum.setQuantity(newQuantity);
                    item.setAppAddNum(newQuantity);
                    if (auxiliaryMaterialsChangeListener != null)
                        auxiliaryMaterialsChangeListener.AuxiliaryMaterialsChangeListener();
                }
            }

            @Override
            public void onLimitReached() {
                // At the stepper's limit the row is dropped. If it was the only row, the data is
                // replaced with a list holding one new empty ProcessRecordBean, so one blank row
                // remains instead of an empty list. The listener is told in both cases.
                if (getData().size() == 1) {
                    remove(helper.getLayoutPosition());
                    OpenPerscriptionBean.getInstance().removeProcess(item);
                    getData().clear();
                    List<ProcessRecordBean> processData = new ArrayList<>();
                    processData.clear();
                    ProcessRecordBean mProcess = new ProcessRecordBean();
                    processData.add(mProcess);
                    setNewData(processData);
                } else {
                    remove(helper.getLayoutPosition());
                    OpenPerscriptionBean.getInstance().removeProcess(item);
                }
                if (auxiliaryMaterialsChangeListener != null)
                    auxiliaryMaterialsChangeListener.AuxiliaryMaterialsChangeListener();
            }
        });
        qvNum.setQuantityClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the count opens the stepper's input dialog. Its confirm path follows the
                // same remove-or-store rule as the stepper, but its limit callback only notifies
                // the listener and removes nothing.
                qvNum.alertDialogInput(new QuantityView.OnConfirmQuantityListener() {
                    @Override
                    public void OnConfirmQuantityChanged(int oldQuantity, int newQuantity, boolean programmatically) {
                        if (oldQuantity == 0) {
                            remove(helper.getLayoutPosition());
                            OpenPerscriptionBean.getInstance().removeProcess(item);
                        } else {
                            qvNum.setQuantity(newQuantity);
                            item.setAppAddNum(newQuantity);
                            if (auxiliaryMaterialsChangeListener != null)
                                auxiliaryMaterialsChangeListener.AuxiliaryMaterialsChangeListener();
                        }
                    }

                    @Override
                    public void onLimitReached() {
                        if (auxiliaryMaterialsChangeListener != null)
                            auxiliaryMaterialsChangeListener.AuxiliaryMaterialsChangeListener();
                    }
                });

            }
        });
    }

    public OnAuxiliaryMaterialsChangeListener getAuxiliaryMaterialsChangeListener() {
        return auxiliaryMaterialsChangeListener;
    }

    public void setAuxiliaryMaterialsChangeListener(OnAuxiliaryMaterialsChangeListener
                                                            auxiliaryMaterialsChangeListener) {
        this.auxiliaryMaterialsChangeListener = auxiliaryMaterialsChangeListener;
    }

    /**
     * Callback fired after a material's count is stored or after a row is dropped at the limit.
     */
    public interface OnAuxiliaryMaterialsChangeListener {
        void AuxiliaryMaterialsChangeListener();


    }
}
