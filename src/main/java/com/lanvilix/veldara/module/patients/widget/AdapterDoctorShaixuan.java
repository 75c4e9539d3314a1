/*
 * Lists doctors as a single-choice filter. The highlighted row is the one whose layout position
 * equals index.
 */
package com.lanvilix.veldara.module.patients.widget;

import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.patients.info.DoctorInfo;

import java.util.List;

public class AdapterDoctorShaixuan extends BaseAdapter<DoctorInfo, BaseViewHolder> {

    /**
     * Holds -1 when no row is selected, because no layout position equals -1.
     */
    int index =
        -1;
    //选中那项的下标
    public int getIndex() {
        return index;
    }

    /**
     * Redraws every row, because both the old and the new selected rows need their colors and
     * background changed.
     */
    public void setIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    public AdapterDoctorShaixuan(int layoutResId, List<DoctorInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DoctorInfo item) {
        TextView textView = helper.getView(R.id.tv_num);
        // Appending an empty string turns a null user name into the text "null" instead of passing
        // null to setText.
        textView.setText(item.getUserName()+"");
        // Both branches set the color and the background, so a recycled view never carries over
        // the selected style.
        if (helper.getLayoutPosition() ==index) {
            //选中项背景
            textView.setTextColor(mContext.getResources().getColor(R.color.main_color));
            textView.setBackgroundResource(R.drawable.bg_shape_gray_selected_t);
        } else {
            textView.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
            textView.setBackgroundResource(R.drawable.bg_shape_gray_5);
        }

        helper.addOnClickListener(R.id.ll_item_root);
    }
}
