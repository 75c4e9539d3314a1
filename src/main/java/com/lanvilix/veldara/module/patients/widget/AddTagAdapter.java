/*
 * Shows tags held as JSONObjects, taking the tag name from the object's key, and keeps the
 * selected names in mCBFlag. selectedItem toggles a name in or out, and delet(String) drops a
 * selected name. delet(int) removes a row from the data. Each of them refreshes the list.
 * Selection is stored by name, so it does not depend on row positions.
 */
package com.lanvilix.veldara.module.patients.widget;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加标签列表
 */
public class AddTagAdapter extends BaseAdapter<JSONObject, BaseViewHolder> {
    public List<String> mCBFlag = null;//选中map

    public AddTagAdapter(int layoutResId, List<JSONObject> data) {
        super(layoutResId, data);
        mCBFlag = new ArrayList<>();
        initCB();
    }

    //初始化
    private void initCB() {


    }

    /**
     * The position argument is not used; the toggle goes by name only, so a present name is
     * removed and an absent one is added.
     */
    public void selectedItem(int position,String labelName) {
        if(mCBFlag.contains(labelName)){
            mCBFlag.remove(labelName);
        }else{
            mCBFlag.add(labelName);
        }
        notifyDataSetChanged();
    }

    @Override
    public void setNewData(List<JSONObject> newData) {
        super.setNewData(newData);
    }

    public void delet(int position) {
        mData.remove(position);
        initCB();
        notifyDataSetChanged();
    }

    public void delet(String name) {
        if(mCBFlag.contains(name)){
            mCBFlag.remove(name);
            notifyDataSetChanged();
        }

    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        String name="";
        // The last key wins. A one-key object yields that key, and an empty object yields an empty
        // name.
        for (String key : item.keySet()) {
            name=key;
        }
        TextView tv=helper.getView(R.id.tv_num);
        tv.setText(name);

        // Both the row and its delete icon report clicks through the child-click listener, so the
        // host can tell a select from a delete by view id.
        helper.addOnClickListener(R.id.ll_item_root);
        helper.addOnClickListener(R.id.iv_delete);
    }
}
