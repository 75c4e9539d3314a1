/*
 * Renders TypeInfo options as single-select chips. index holds the layout position of the chosen
 * chip, and -1 means none is chosen. setIndex changes the choice and rebinds every row, so the old
 * chip loses its highlight and the new one gains it. Clicks on a row's root view go to the
 * adapter's child-click listener.
 */
package com.lanvilix.veldara.module.patients.widget;

import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.patients.info.TypeInfo;

import java.util.List;

public class AdapterRecordShaixuan extends BaseAdapter<TypeInfo, BaseViewHolder> {
    public AdapterRecordShaixuan(int layoutResId, List<TypeInfo> data) {
        super(layoutResId, data);
    }

    /**
     * Layout position of the highlighted option. At -1 it matches no row, so nothing is
     * highlighted until setIndex is called.
     */
    int index =-1;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, TypeInfo item) {
        TextView tvNum=helper.getView(R.id.tv_num);
        tvNum.setText(item.getOptionName());
        // Both branches set the colour and the background, so a recycled view cannot keep a
        // highlight from the row it showed before.
        if(helper.getLayoutPosition()==index){
            tvNum.setTextColor(mContext.getResources().getColor(R.color.main_color));
            tvNum.setBackgroundResource(R.drawable.bg_shape_gray_selected_t);
        }else{
            tvNum.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
            tvNum.setBackgroundResource(R.drawable.bg_shape_gray_5);
        }
        helper.addOnClickListener(R.id.ll_item_root);
    }
}
