/*
 * Single-choice list of MedicineInfo rows showing full name and display spec, with the first row
 * selected by default. setSelectIndex stores the index at once, but rows redraw only 200 ms later
 * through the application handler. For that interval getSelectIndex already returns the new value
 * while the screen still shows the old mark.
 */
package com.lanvilix.veldara.module.my.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.application.SampleApplication;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.patients.info.MedicineInfo;
import com.lanvilix.veldara.utils.APPUtil;

import java.util.List;

public class SelectMedicineAdapter extends BaseAdapter<MedicineInfo, BaseViewHolder> {

    /**
     * 0 selects the first row before any call.
     */
    int selectIndex = 0;

    public SelectMedicineAdapter(int layoutResId, @Nullable List<MedicineInfo> data) {
        super(layoutResId, data);
    }

    /**
     * Each call posts its own delayed refresh, so quick repeated calls redraw several times, each
     * time using whatever index is current.
     */
    public void setSelectIndex(int index) {
        selectIndex = index;
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        },200);
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    @Override
    protected void convert(BaseViewHolder helper, MedicineInfo item) {
        ImageView iv_isSelected = helper.getView(R.id.checkBox);

        if (selectIndex == helper.getLayoutPosition()) {
            iv_isSelected.setImageResource(R.drawable.ic_shop_shangc_queren_goux);
        } else {
            iv_isSelected.setImageResource(R.drawable.ic_shop_shangc_weigoux);
        }

        // Two spaces separate name and spec, e.g. name X and spec Y show "X  Y".
        helper.setText(R.id.tv_name, item.getFullName()+"  "+item.getAppShowSpec());

        // The function icon in this shared layout is hidden for every medicine row.
        helper.getView(R.id.iv_function).setVisibility(View.GONE);

        TextView tv_name = helper.getView(R.id.tv_name);
        // Adapter position drives text color, and layout position drives the icon above.
        if (selectIndex == helper.getAdapterPosition()) {
            tv_name.setTextColor(APPUtil.getColor(mContext, R.color.text_color_333));
        } else {
            tv_name.setTextColor(APPUtil.getColor(mContext, R.color.text_color_666));
        }
        helper.addOnClickListener(R.id.ll_item_root);
    }
}
