/*
 * A single-choice list of department positions, highlighted by position or by name. The int setter
 * leaves the name as it is, and the name setter leaves the index as it is. A row that matches
 * either key overwrites both, so the highlighted row can depend on which match binds first.
 */
package com.lanvilix.veldara.module.working.adapter;

import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.working.bean.DepartmentalBean;

import java.util.List;

public class DeptSelectAdapter extends BaseAdapter<DepartmentalBean.ChildrenBeanX.ChildrenBean, BaseViewHolder> {
    /**
     * -1 means no position is selected.
     */
    int index = -1;//被选中的类型
    String name = "";//被选中的类型

    public DeptSelectAdapter(int layoutResId, List<DepartmentalBean.ChildrenBeanX.ChildrenBean> data) {
        super(layoutResId, data);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    public void setIndex(String name) {
        // null is stored as "", so name.equals in convert always has a non-null receiver.
        if(name==null){
            this.name = "";
        }else {
            this.name = name;
        }
        notifyDataSetChanged();
    }


    @Override
    protected void convert(BaseViewHolder helper, DepartmentalBean.ChildrenBeanX.ChildrenBean item) {

        TextView tv_num = helper.getView(R.id.tv_num);
        tv_num.setText(item.getDptPositionsName());
        // Example: after setIndex(2) and then setIndex("X"), where "X" sits at row 5, row 2 binds
        // first, matches by index and replaces name with its own name, so row 5 stays
        // unhighlighted.
        if (helper.getLayoutPosition() == index || name.equals(item.getDptPositionsName())) {//startSelect
            index = helper.getLayoutPosition();
            name = item.getDptPositionsName();
            tv_num.setTextColor(mContext.getResources().getColor(R.color.main_color));//设置背景文字颜色
            tv_num.setBackgroundResource(R.drawable.bg_shape_gray_selected_t);//设置背景颜色
        } else {
            tv_num.setTextColor(mContext.getResources().getColor(R.color.text_color_666));//设置背景文字颜色
            tv_num.setBackgroundResource(R.drawable.bg_shape_gray_5);//设置背景颜色
        }

        helper.addOnClickListener(R.id.ll_item_root);
    }

}
