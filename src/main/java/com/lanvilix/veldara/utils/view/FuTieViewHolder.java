/*
 * Holder for a row that owns a nested adapter of RecordMedicineInfo rows built from
 * item_prescription_detail_ft_med. setMedData replaces the rows, and the caller attaches
 * getTAdapter to a nested list. Each row shows an optional 1-based index, name, spec, type and
 * quantity. The manufacturer is filled only when the current organisation's getPrintManufacturer
 * value is non-zero.
 */
package com.lanvilix.veldara.utils.view;

import android.view.View;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.patients.info.RecordMedicineInfo;
import com.lanvilix.veldara.utils.StringUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import java.util.ArrayList;
import java.util.List;

public class FuTieViewHolder extends BaseViewHolder {
    BaseAdapter mChildAdapter;
    boolean showNumber = true;

    public FuTieViewHolder(View itemView) {
        super(itemView);
        mChildAdapter = new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_prescription_detail_ft_med, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, RecordMedicineInfo item) {
                final int layoutPosition = helper.getLayoutPosition();
                // The index comes from the layout position, so the first row shows "1" and the
                // third shows "3".
                helper.setText(R.id.tv_num, "" + (layoutPosition + 1));
                helper.getView(R.id.tv_num).setVisibility(showNumber ? View.VISIBLE : View.GONE);
                helper.setText(R.id.tv_med_name, item.getAppShowMedName());
                helper.setText(R.id.tv_spac, item.getAppShowSpec());
                // The organisation setting is read from the UserDataUtils singleton on every bind,
                // so a change there affects rows bound afterwards. When it is zero, the text is
                // blanked and false is passed to setGone.
                if (UserDataUtils.getInstance().getOrgInfo().getPrintManufacturer() != 0) {
                    helper.setGone(R.id.tv_company, true);
                    helper.setText(R.id.tv_company, item.getManufacturer());
                } else {
                    helper.setText(R.id.tv_company, "");
                    helper.setGone(R.id.tv_company, false);
                }
                helper.setText(R.id.tv_type, item.getMedicineType());
                // The quantity is the sale count as text followed directly by the sale unit.
                helper.setText(R.id.tv_open_member, StringUtil.getString(item.getMedicineSaleCount()) + item.getSaleUnit());
            }
        };
    }

    public BaseAdapter getTAdapter() {
        return mChildAdapter;
    }

    public void setMedData(List<RecordMedicineInfo> medData) {
        mChildAdapter.setNewData(medData);
    }

    /**
     * Read at bind time; set it before setMedData, because rows already on screen are not redrawn.
     */
    public void setShowNumber(boolean showNumber) {
        this.showNumber = showNumber;
    }
}
