/*
 * Shows each JSONObject as a name and a count, taken from its key and its value.
 */
package com.lanvilix.veldara.module.patients.widget;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;

import java.util.List;

/**
 * 标签列表
 */
public class AdapterTagList extends BaseAdapter<JSONObject, BaseViewHolder> {
    public AdapterTagList(int layoutResId, List<JSONObject> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        // Each key overwrites both views, so only the last key in iteration order shows. An empty
        // object leaves whatever the recycled views last displayed.
        for (String key : item.keySet()) {
            helper.setText(R.id.name, key);
            helper.setText(R.id.sum, String.valueOf(item.get(key)));
        }
    }

}
