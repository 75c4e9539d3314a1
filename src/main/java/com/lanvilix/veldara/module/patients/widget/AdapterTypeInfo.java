/*
 * Shows single-select option chips; the selection can be set either by position or by option name.
 * Binding reconciles the two. A row that matches either one is drawn as selected and writes its
 * own position and name back into index and indexStr. So a name chosen through setIndex(String)
 * also gains a position once that row is bound.
 */
package com.lanvilix.veldara.module.patients.widget;

import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.patients.info.TypeInfo;

import java.util.List;

public class AdapterTypeInfo extends BaseAdapter<TypeInfo, BaseViewHolder> {
    public AdapterTypeInfo(int layoutResId, List<TypeInfo> data) {
        super(layoutResId, data);
    }

    int index =-1;
    String indexStr="";

    public int getIndex() {
        return index;
    }

    /**
     * Clearing indexStr leaves the position as the only selector until a name is set again.
     */
    public void setIndex(int index) {
        this.index = index;
        this.indexStr = "";
        notifyDataSetChanged();
    }

    public String getIndexStr() {
        return indexStr;
    }

    /**
     * Leaves index untouched, so the previously selected position can still highlight next to the
     * row whose name matches.
     */
    public void setIndex(String index) {
        this.indexStr = index;
        notifyDataSetChanged();
    }
    @Override
    protected void convert(BaseViewHolder helper, TypeInfo item) {
        TextView tvNum=helper.getView(R.id.tv_num);
        tvNum.setText(item.getOptionName());
        // getOptionName() must be non-null here, because equals is called on it.
        if(helper.getLayoutPosition()==index||item.getOptionName().equals(indexStr)){
            index=helper.getLayoutPosition();
            indexStr=item.getOptionName();
            tvNum.setTextColor(mContext.getResources().getColor(R.color.white));
            tvNum.setBackgroundResource(R.drawable.shape_type_select);
        }else{
            tvNum.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
            tvNum.setBackgroundResource(R.drawable.shape_type);
        }
        helper.addOnClickListener(R.id.ll_item_root);
    }
}
