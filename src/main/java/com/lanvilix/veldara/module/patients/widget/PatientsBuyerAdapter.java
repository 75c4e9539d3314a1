/*
 * Shows one medicine line with name, spec, price, usage and quantity, and lets the owner drop a
 * line by its position in the list.
 */
package com.lanvilix.veldara.module.patients.widget;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.patients.info.MedicineInfo;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.StringUtil;

import java.util.List;

/**     
* 类说明     新增处方选药的adapter
*/      
public class PatientsBuyerAdapter extends BaseAdapter<MedicineInfo,BaseViewHolder> {

    public PatientsBuyerAdapter(int layoutResId, List<MedicineInfo> data) {
        super(layoutResId, data);

    }
    /**
     * Removes the item at position from the backing list and redraws the whole list, so the
     * positions of all later rows are refreshed too.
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
        // The spec text starts as 【, then equivalent, then weightUnit; for example, equivalent 10
        // and unit g give 【10g, and the closing 】 is added when the text is set.
        String guige="【"+ StringUtil.getString(item.getEquivalent())+item.getWeightUnit();
        String type;
        // When the type name equals the m_tepy_pingzuang string, the net weight follows the slash,
        // as in 【10g/500g】; any other type shows the unit instead, as in 【10g/盒】.
        if (APPUtil.getString(mContext, R.string.m_tepy_pingzuang).equals(item.getTypeName())) {
            type = guige+"/"+item.getNetWeight()+item.getWeightUnit();
        }else {
            type = guige+"/"+item.getUnit();
        }
        helper.setText(R.id.tv_type,type+"】");
        helper.setText(R.id.tv_price,"￥"+APPUtil.formatDouble(item.getAppShowOpenRetailPrice(),2));
        helper.setText(R.id.usage,item.getMedicineUsage());
        helper.setText(R.id.tv_nun,item.getAppOpenNum()+"");
        // Four child views are registered for click callbacks; the code listening on this adapter
        // decides what each one does.
        helper.addOnClickListener(R.id.minus);
        helper.addOnClickListener(R.id.add);
        helper.addOnClickListener(R.id.iv_del);
        helper.addOnClickListener(R.id.ll_usage);
    }

}
