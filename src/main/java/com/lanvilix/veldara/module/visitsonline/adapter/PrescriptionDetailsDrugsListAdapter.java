/*
 * Binds each drug of a prescription's details into a striped row showing usage, drug name, and
 * count followed by unit.
 */
package com.lanvilix.veldara.module.visitsonline.adapter;

import android.content.Context;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.module.visitsonline.bean.OrderPrescriptionDetailsEntity;

import java.util.List;

/**
 * 处方详情-西药
 * */
public class PrescriptionDetailsDrugsListAdapter extends BaseAdapter<OrderPrescriptionDetailsEntity, BaseViewHolder> {
    private Context mContext;

    public PrescriptionDetailsDrugsListAdapter(Context context,int layoutResId, List<OrderPrescriptionDetailsEntity> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderPrescriptionDetailsEntity item) {
        LinearLayout llDrugs = helper.getView(R.id.ll_drugs);
        // Rows alternate by layout position: 1, 3, 5 get the tinted background, 0, 2, 4 white;
        // setting both branches stops a recycled row keeping an old stripe.
        if(helper.getLayoutPosition() % 2 ==1){
            llDrugs.setBackgroundColor(mContext.getResources().getColor(R.color.text_color_fff6fdf9));
        }else{
            llDrugs.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        helper.setText(R.id.tv_usage,item.getPusage());//用法
        helper.setText(R.id.tv_name_drugs,item.getMedicinalName());//药品名称
        // Count and unit are joined with no separator.
        helper.setText(R.id.tv_name_drugs_weight,item.getMedicineCount() +item.getUnit());//药品重量
    }
}
