/*
 * Gives a list an adapter with an empty backing list and item_common rows that draws nothing per
 * item, for a list meant to show no data.
 */
package com.lanvilix.veldara.module.patients.widget;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;

import java.util.ArrayList;

public class EmptyRvAdapter extends BaseAdapter<String, BaseViewHolder> {

    public EmptyRvAdapter() {
        super(R.layout.item_common, new ArrayList<>());
    }

    /**
     * Binds nothing, so any row would only show item_common's layout defaults.
     */
    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
