/*
 * Binds one medicine line per row as name, count and unit, with the default unit chosen by the
 * type given at construction. It shows or hides the manufacturer according to the current
 * organisation's print setting.
 */
package com.lanvilix.veldara.module.working.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.module.patients.info.RecordMedicineInfo;
import com.lanvilix.veldara.utils.StringUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import java.util.List;

public class TCMedicineAdapter extends BaseAdapter<RecordMedicineInfo, BaseViewHolder> {

    private Context mContext;
    private int type;

    public TCMedicineAdapter(Context mContext,int type,int layoutResId, List<RecordMedicineInfo> data) {
        super(layoutResId, data);
        this.mContext = mContext;
        this.type = type;
    }
    @Override
    protected void convert(BaseViewHolder helper, RecordMedicineInfo item) {
        StringBuilder drugs_name_builder = new StringBuilder();
        drugs_name_builder.append(item.getMedicinalName()).append(StringUtil.getString(item.getMedicineCount()));
        // When the item has no unit, type 1 falls back to a fixed unit label and type 2 falls back
        // to "g"; any other type appends no unit. For example, type 2 with an empty unit gives
        // name + count + "g".
        if (type == 1) {
            String wCompany = TextUtils.isEmpty(item.getUnit()) ? "袋" : item.getUnit();
            drugs_name_builder.append(wCompany);
        } else if (type == 2) {
            String wCompany = TextUtils.isEmpty(item.getUnit()) ? "g" : item.getUnit();
            drugs_name_builder.append(wCompany);
        }
        helper.setText(R.id.tv_name_drugs, drugs_name_builder.toString());
        // Any non-zero print setting shows the manufacturer; the boolean passed to setGone is the
        // visible state.
        if (UserDataUtils.getInstance().getOrgInfo().getPrintManufacturer() != 0) {
            helper.setGone(R.id.tv_org_name, true);
            helper.setText(R.id.tv_org_name, item.getManufacturer());
        } else {
            // Clearing the text first means a recycled row keeps no manufacturer from an earlier
            // item.
            helper.setText(R.id.tv_org_name, "");
            helper.setGone(R.id.tv_org_name, false);
        }
    }
}
