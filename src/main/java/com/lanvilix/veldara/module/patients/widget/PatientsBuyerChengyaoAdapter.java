/*
 * Shows one medicine line with name, spec, units, manufacturer, frequency, price, usage and
 * quantity. Each empty field except the manufacturer gets fixed substitute text. The owner can
 * drop a line by its position in the list.
 */
package com.lanvilix.veldara.module.patients.widget;

import android.text.TextUtils;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.patients.info.MedicineInfo;
import com.lanvilix.veldara.utils.APPUtil;

import java.util.List;

public class PatientsBuyerChengyaoAdapter extends BaseAdapter<MedicineInfo,BaseViewHolder> {

    public PatientsBuyerChengyaoAdapter(int layoutResId, List<MedicineInfo> data) {
        super(layoutResId, data);
    }
    /**
     * Same removal as in PatientsBuyerAdapter: the item leaves the backing list and every row is
     * redrawn.
     */
    public void delet(int position){
        mData.remove(position);
        this.notifyDataSetChanged();

    }
    @Override
    public void setNewData(List<MedicineInfo> data) {
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MedicineInfo item) {
        helper.getAdapterPosition();
        helper.setText(R.id.tv_name,item.getFullName());
        // Empty fields fall back to fixed text: 规格未知 for spec, 片 and 盒 for the two units, and 未知
        // for frequency and usage; manufacturer has no fallback.
        helper.setText(R.id.tv_guige, TextUtils.isEmpty(item.getSpec()) ? "规格未知" : item.getSpec());
        helper.setText(R.id.tv_unit, TextUtils.isEmpty(item.getDosageFormUnit()) ? "片" : item.getDosageFormUnit());
        helper.setText(R.id.tv_he, TextUtils.isEmpty(item.getUnit()) ? "盒" : item.getUnit());
        helper.setText(R.id.tv_type,item.getManufacturer());
        helper.setText(R.id.tv_pinci, TextUtils.isEmpty(item.getDdds())?"未知":item.getDdds());
        helper.setText(R.id.tv_price,"￥"+APPUtil.formatDouble(item.getAppShowOpenRetailPrice(),2));
        helper.setText(R.id.usage, !TextUtils.isEmpty(item.getMedicineUsage()) ? item.getMedicineUsage() : "未知");
        // When APPUtil.isInt accepts the count, the int cast drops the fraction, so a count of 2.0
        // shows as 2; otherwise the number is shown as it is, for example 2.5.
        String appOpenNum = APPUtil.isInt(item.getAppOpenNum()) ? (int) item.getAppOpenNum() + "" : item.getAppOpenNum() +"";
        helper.setText(R.id.tv_nun,appOpenNum);
        // tv_yaopian_nun is emptied on every bind, so a reused row never keeps text from an
        // earlier item.
        helper.setText(R.id.tv_yaopian_nun,"");
        // Seven child views report clicks, registered as the pairs minus/iv_minus and add/iv_add
        // plus three single views; the listener can tell the views apart by id.
        helper.addOnClickListener(R.id.minus);
        helper.addOnClickListener(R.id.iv_minus);
        helper.addOnClickListener(R.id.add);
        helper.addOnClickListener(R.id.iv_add);
        helper.addOnClickListener(R.id.iv_del);
        helper.addOnClickListener(R.id.ll_usage);
        helper.addOnClickListener(R.id.ll_pinci);
    }

}
