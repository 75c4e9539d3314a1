/*
 * Holder for a row that owns a nested adapter of RecordMedicineInfo rows built from
 * item_prescription_detail_ft_med_order. The caller attaches getTAdapter to a nested list, and
 * setMedData replaces its rows. showFuTieMedPrice controls whether each row shows its price.
 */
package com.lanvilix.veldara.utils.view;

import android.view.View;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.patients.info.RecordMedicineInfo;
import com.lanvilix.veldara.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class FuTieOrderMedViewHolder extends BaseViewHolder {
    BaseAdapter mChildAdapter;
    private boolean showFuTieMedPrice = false;

    public FuTieOrderMedViewHolder(View itemView) {
        super(itemView);
        mChildAdapter = new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_prescription_detail_ft_med_order, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, RecordMedicineInfo item) {
                helper.getLayoutPosition();
                helper.setText(R.id.tv_med_name, item.getAppShowMedName());
                helper.setText(R.id.tv_spac, item.getAppShowSpec());
                helper.setText(R.id.tv_company, item.getManufacturer());
                helper.setText(R.id.tv_type, item.getMedicineType());
                // The quantity is the sale count as text followed directly by the sale unit, with
                // no separator.
                helper.setText(R.id.tv_open_member, StringUtil.getString(item.getMedicineSaleCount()) + item.getSaleUnit());

                helper.setText(R.id.tv_price, "￥" + StringUtil.getString(item.getPrice()));
                // The price flag is read when each row binds, so it has to be set before
                // setMedData for the new rows to use it.
                helper.getView(R.id.tv_price).setVisibility(showFuTieMedPrice ? View.VISIBLE : View.GONE);
            }
        };
    }

    public BaseAdapter getTAdapter() {
        return mChildAdapter;
    }

    public void setMedData(List<RecordMedicineInfo> medData) {
        mChildAdapter.setNewData(medData);
    }

    public void setShowFuTieMedPrice(boolean showFuTieMedPrice) {
        // Changing this does not refresh rows that are already bound.
        this.showFuTieMedPrice = showFuTieMedPrice;
    }

}
