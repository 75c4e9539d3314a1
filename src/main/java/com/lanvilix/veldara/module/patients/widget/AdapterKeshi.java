/*
 * Lists department options as a single-choice list. A row can be selected either by its position
 * through setIndex(int) or by its option name through setIndex(String). Each setter clears the
 * other key and redraws the list.
 */
package com.lanvilix.veldara.module.patients.widget;

import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.patients.info.TypeInfo;

import java.util.List;

public class AdapterKeshi extends BaseAdapter<TypeInfo, BaseViewHolder> {

    int index = -1;//选中那项的下标
    String indexStr = "";
    //选中那项的下标
    public int getIndex() {
        return index;
    }

    /**
     * Clearing indexStr keeps a previously chosen name from also highlighting another row.
     */
    public void setIndex(int index) {
        this.index = index;
        indexStr = "";
        notifyDataSetChanged();
    }

    public String getIndexStr() {
        return indexStr;
    }

    /**
     * Because index is reset to -1, only the name decides the highlight until the matching row is
     * bound.
     */
    public void setIndex(String optionName) {
        indexStr = optionName;
        index = -1;
        notifyDataSetChanged();
    }

    public AdapterKeshi(int layoutResId, List<TypeInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TypeInfo item) {
        TextView textView = helper.getView(R.id.tv_num);
        textView.setText(item.getOptionName());
        // Every item needs a non-null option name, because equals is called on it. When a row
        // matches, both keys are updated to that row. For example, after setIndex("X") the row
        // named "X" at position 3 binds, and index becomes 3 while indexStr becomes "X". getIndex
        // then reports 3.
        if (helper.getLayoutPosition() ==index || item.getOptionName().equals(indexStr)) {
            //选中项背景
            index =helper.getLayoutPosition();
            indexStr=item.getOptionName();
            textView.setTextColor(mContext.getResources().getColor(R.color.main_color));
            textView.setBackgroundResource(R.drawable.bg_shape_gray_selected_t);
        } else {
            textView.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
            textView.setBackgroundResource(R.drawable.bg_shape_gray_5);
        }

        helper.addOnClickListener(R.id.ll_item_root);
    }
}
