/*
 * Single-choice list of doctors shown by name. The caller stores the chosen row with setIndex,
 * which redraws every row, and convert highlights the row whose layout position equals that index.
 * Taps arrive as child clicks on ll_item_root.
 */
package com.lanvilix.veldara.module.my.adapter;

import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.patients.info.DoctorInfo;

import java.util.List;

/**
 * Single-choice list of doctors shown by name; -1 means nothing is selected.
 */
public class DocStringSelectAdapter extends BaseAdapter<DoctorInfo, BaseViewHolder> {
    int index = -1;//被选中的位置

    public DocStringSelectAdapter(int layoutResId, List<DoctorInfo> data) {
        super(layoutResId, data);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, DoctorInfo item) {
        TextView tv_num = helper.getView(R.id.tv_num);
        tv_num.setText(item.getUserName());
        // The raw layout position is compared, so the index must be given in the same terms. With
        // the default of -1 no row matches, and every row shows the unselected colour and
        // background.
        if (helper.getLayoutPosition() == index) {
            tv_num.setTextColor(mContext.getResources().getColor(R.color.main_color));
            tv_num.setBackgroundResource(R.drawable.bg_shape_gray_selected_t);
        } else {
            tv_num.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
            tv_num.setBackgroundResource(R.drawable.bg_shape_gray_5);
        }
        helper.addOnClickListener(R.id.ll_item_root);
    }
}
