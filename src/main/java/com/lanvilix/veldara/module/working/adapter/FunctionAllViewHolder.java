/*
 * Keeps one nested adapter per section row, so FunctionAllAdapter and FunctionAllEditAdapter
 * create it on the first bind and reuse it after recycling. setData passes the list to that
 * adapter, so setChildFuncitonAdapter must run before setData.
 */
package com.lanvilix.veldara.module.working.adapter;

import android.view.View;

import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.working.bean.FunctionBean;

import java.util.List;

public class FunctionAllViewHolder extends BaseViewHolder {

    BaseAdapter childFuncitonAdapter;

    public FunctionAllViewHolder(View view) {
        super(view);
    }
    /**
     * Hands the section's whole function list to the nested adapter through setNewData.
     */
    public void setData(List<FunctionBean> data){
        childFuncitonAdapter.setNewData(data);

    }

    public BaseAdapter getChildFuncitonAdapter() {
        return childFuncitonAdapter;
    }

    public void setChildFuncitonAdapter(BaseAdapter childFuncitonAdapter) {
        this.childFuncitonAdapter = childFuncitonAdapter;
    }
}
