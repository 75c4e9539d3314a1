/*
 * Renders TypeInfo options as chips, with one chip highlighted as selected. The selection is set
 * either by position (setIndex(int)) or by option name (setIndex(String)). Each setter clears the
 * other key and rebinds all rows. While binding, the matching row writes back both its position
 * and its name, so the two fields end up pointing at the same row. The delete icon and the row
 * root both get click listeners.
 */
package com.lanvilix.veldara.module.working.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.patients.info.TypeInfo;

import java.util.List;

public class AdapterCourseType extends BaseAdapter<TypeInfo, BaseViewHolder> {
    /**
     * -1 means no position is selected; it also follows from a name selection until a row with
     * that name binds.
     */
    int index = -1;//被选中的类型
    String indexStr = "";//被选中的类型


    public AdapterCourseType(int layoutResId, List<TypeInfo> data) {
        super(layoutResId, data);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
        indexStr = "";
        notifyDataSetChanged();
    }

    public String getIndexStr() {
        return indexStr;
    }

    public void setIndex(String indexStr) {
        this.indexStr = indexStr;
        index = -1;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, TypeInfo item) {

        TextView tv_num = helper.getView(R.id.tv_num);
        LinearLayout ll_item_root = helper.getView(R.id.ll_item_root);
        tv_num.setText(item.getOptionName());
        // Example: setIndex("A") resets index to -1; when row 3, named "A", binds it matches by
        // name, so index becomes 3 and later reads of getIndex return 3.
        if (helper.getLayoutPosition() == index || item.getOptionName().equals(indexStr)) {
            index = helper.getLayoutPosition();
            indexStr = item.getOptionName();
            tv_num.setTextColor(mContext.getResources().getColor(R.color.main_color));//设置背景文字颜色
            ll_item_root.setBackgroundResource(R.drawable.bg_shape_gray_selected_t);//设置背景颜色
        } else {
            tv_num.setTextColor(mContext.getResources().getColor(R.color.text_color_666));//设置背景文字颜色
            ll_item_root.setBackgroundResource(R.drawable.bg_shape_gray_5);//设置背景颜色
        }

        helper.addOnClickListener(R.id.iv_del);
        helper.addOnClickListener(R.id.ll_item_root);
    }

}
