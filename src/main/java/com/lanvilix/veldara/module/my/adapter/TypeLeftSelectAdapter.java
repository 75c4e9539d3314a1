/*
 * Left-hand list of TypeInfo options with one highlighted row, chosen either by position or by
 * option name. Each setIndex overload clears the other key and redraws. While binding, the matched
 * row writes back both its position and name, so after a redraw both getters describe the same
 * row.
 */
package com.lanvilix.veldara.module.my.adapter;

import android.view.View;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.patients.info.TypeInfo;

import java.util.List;

public class TypeLeftSelectAdapter extends BaseAdapter<TypeInfo, BaseViewHolder> {


    public TypeLeftSelectAdapter(List<TypeInfo> data) {
        super(R.layout.item_type_left, data);
    }

    /**
     * -1 means no position is selected.
     */
    int index = -1;
    String indexStr = "";

    public int getIndex() {
        return index;
    }

    /**
     * Clearing the name ensures that only the position picks the row.
     */
    public void setIndex(int position) {
        this.indexStr = "";
        this.index = position;
        notifyDataSetChanged();
    }

    public String getIndexStr() {
        return indexStr;
    }

    /**
     * Finds the row by name wherever it sits. index stays -1 until that row is bound.
     */
    public void setIndex(String indexStr) {
        this.indexStr = indexStr;
        this.index = -1;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, TypeInfo item) {
        TextView tv_type_name = helper.getView(R.id.tv_type_name);
        tv_type_name.setText(item.getOptionName());
        // For example, setIndex("B") with B at position 2 leaves index 2 once row 2 is drawn.
        if (helper.getLayoutPosition() == index || item.getOptionName().equals(indexStr)) {
            this.index = helper.getLayoutPosition();
            this.indexStr = item.getOptionName();
            helper.getView(R.id.ll_item_root).setBackgroundResource(R.color.white);
            helper.getView(R.id.v_tag).setVisibility(View.VISIBLE);
            // The selected row gets a white background, the visible tag and dark text; other rows
            // get gray, no tag and lighter text.
            tv_type_name.setTextColor(mContext.getResources().getColor(R.color.text_color_333));
        } else {
            helper.getView(R.id.ll_item_root).setBackgroundResource(R.color.gray_bg_t);
            helper.getView(R.id.v_tag).setVisibility(View.GONE);
            tv_type_name.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
        }
        helper.addOnClickListener(R.id.ll_item_root);
    }
}
