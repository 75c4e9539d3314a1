/*
 * Single-choice list of user roles. The selected row is tracked either by position through
 * setIndex(int) or by role name through setIndex(String), and both setters redraw the whole list.
 * convert marks a row selected when either one matches, then stores that row's position and name,
 * so the two stay in step after binding. With setAddFunction(true), the last row is styled as an
 * add-role entry.
 */
package com.lanvilix.veldara.module.working.adapter;

import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.study.bean.UserRoleBean;

import java.util.List;

public class RoleSelectAdapter extends BaseAdapter<UserRoleBean, BaseViewHolder> {
    int index = -1;
    String name = "";
    boolean addFunc = false;
    public void setAddFunction(boolean bl){
        addFunc = bl;
    }

    public RoleSelectAdapter(int layoutResId, List<UserRoleBean> data) {
        super(layoutResId, data);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    public void setIndex(String s) {
        // Null becomes an empty string, so the name.equals call in convert never runs on null.
        this.name = s == null ? "" : s;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, UserRoleBean item) {
        TextView view = helper.getView(R.id.tv_num);
        view.setText(item.getRoleName());
        // Matching writes both fields back, so a selection made by name also makes getIndex()
        // return that row's position once the row is bound.
        if (helper.getLayoutPosition() == index ||
                name.equals(item.getRoleName())) {//用选中状态
            index = helper.getLayoutPosition();
            name = item.getRoleName();
            view.setTextColor(mContext.getResources().getColor(R.color.main_color));
            view.setBackgroundResource(R.drawable.bg_shape_gray_selected_t);
        } else {
            view.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
            view.setBackgroundResource(R.drawable.bg_shape_gray_5);
        }
        // This styling runs after the selection styling, so it overrides it for the last row.
        if (addFunc && helper.getAdapterPosition() == mData.size()-1){//最后一行显示 添加角色功能
            view.setTextColor(mContext.getResources().getColor(R.color.main_color));
            view.setBackgroundResource(R.color.transparent);
        }

        helper.addOnClickListener(R.id.ll_item_root);
    }

}
