/*
 * Shows tag strings one per row in tv_num and makes a tap on a row's root reach the host's
 * child-click listener; the host changes the tags through selectedItem and deletItem, which edit
 * the adapter's own list and then redraw.
 */
package com.lanvilix.veldara.module.patients.widget;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;

import java.util.List;

/**
 * 患者已选标签列表:点选在选中与未选中之间切换(再点一次即移除)
 */
public class ShowTagAdapter extends BaseAdapter<String, BaseViewHolder> {

    public ShowTagAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    /**
     * Toggles the name: a tag already shown is taken out, a new one is added.
     */
    public void selectedItem(String name) {
        if (mData.contains(name)) {
            mData.remove(name);
        } else {
            mData.add(name);
        }
        notifyDataSetChanged();
    }

    /**
     * Removes the first equal entry and redraws only when something was removed, so an unknown
     * name does nothing.
     */
    public void deletItem(String name) {
        if (mData.remove(name)) {
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_num, item);
        helper.addOnClickListener(R.id.ll_item_root);
    }
}
