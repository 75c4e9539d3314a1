/*
 * Holds a row that lists third-level drug categories through its own nested adapter, built once in
 * the constructor together with its click handling. setData replaces the nested list. Tapping a
 * category opens the medicine list screen filtered by that category's id and name. getTAdapter
 * hands out the nested adapter so the caller can attach it to a list view; this class does not
 * attach it itself.
 */
package com.lanvilix.veldara.module.medstore.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.medstore.bean.DrugTypeBean;
import com.lanvilix.veldara.module.medstore.bean.ReqBodyMedList;
import com.lanvilix.veldara.module.medstore.fragment.MedStoreMedListFragment;

import java.util.ArrayList;
import java.util.List;

public class MedTypeListViewHolder extends BaseViewHolder {
    BaseAdapter mChildAdapter;
    DrugTypeBean mChildTypeBean;

    public MedTypeListViewHolder(View itemLinear) {
        super(itemLinear);
        mChildAdapter = new BaseAdapter<DrugTypeBean, BaseViewHolder>(R.layout.item_medstore_type_categore, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, DrugTypeBean item) {
                // A missing or empty name shows a fixed fallback label instead of a blank row.
                helper.setText(R.id.tv_num, TextUtils.isEmpty(item.getName()) ? "未知" : item.getName());
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        mChildAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        // Reads the item from the nested adapter field rather than the callback
                        // argument; here both refer to the same adapter.
                        DrugTypeBean drugTypeBean = (DrugTypeBean) mChildAdapter.getItem(position);
                        ReqBodyMedList reqBodyMedList = new ReqBodyMedList();
                        reqBodyMedList.classifyThreeId = drugTypeBean.getId();
                        reqBodyMedList.classifyThreeName = drugTypeBean.getName();
                        // The tapped view's context is cast to Activity, so the row must live in
                        // an Activity.
                        MedStoreMedListFragment.opanActivity((Activity) view.getContext(),
                                0, reqBodyMedList);
                        break;
                }
            }
        });
    }

    public void setOrderData(DrugTypeBean drugTypeBean) {
        this.mChildTypeBean = drugTypeBean;
    }

    public void setData(List<DrugTypeBean> list) {
        // setNewData replaces the nested adapter's whole list and refreshes it.
        mChildAdapter.setNewData(list);
    }

    public BaseAdapter getTAdapter() {
        return this.mChildAdapter;
    }

}
