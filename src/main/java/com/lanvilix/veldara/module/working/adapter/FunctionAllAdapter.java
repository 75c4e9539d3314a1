/*
 * Renders the function screen as sections: a TOP section for the user's own functions and a
 * CLASSIFY section for each category, both on the same classify layout. Each section row holds a
 * nested four-column grid whose FuncitonAdapter is kept on the FunctionAllViewHolder, built once
 * per holder and reused when the holder is rebound. The shared child-click listener and the
 * newMessageFun string are pushed into the nested adapter on every bind, so they only reach rows
 * that are bound after they are set.
 */
package com.lanvilix.veldara.module.working.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.working.bean.FunctionMultipleItem;
import com.lanvilix.veldara.rvhelper.GridManager;

import java.util.List;

/**
 * 所有功能列表适配器
 */
public class FunctionAllAdapter extends BaseMultiItemQuickAdapter<FunctionMultipleItem, FunctionAllViewHolder> {

    /**
     * Handed to each nested adapter during bind; setting it does not trigger a rebind, so rows
     * already on screen keep the previous listener until they are redrawn.
     */
    BaseQuickAdapter.OnItemChildClickListener allOnItemChildClickListener;
    /**
     * Starts as an empty string, so the first equals check in setNewMessageFun has a non-null
     * receiver.
     */
    private String newMessageFun = "";

    public FunctionAllAdapter(Context context, List<FunctionMultipleItem> data) {
        super(data);
        addItemType(FunctionMultipleItem.TOP, R.layout.item_working_function_classify);
        addItemType(FunctionMultipleItem.CLASSIFY, R.layout.item_working_function_classify);
    }

    @Override
    protected void convert(FunctionAllViewHolder helper, FunctionMultipleItem item) {
        int itemType = helper.getItemViewType();
        switch (itemType) {
            case FunctionMultipleItem.TOP:
                //我的功能
                if (helper.getChildFuncitonAdapter()==null) {
                    helper.setChildFuncitonAdapter(new FuncitonAdapter(R.layout.item_working_main_function));
                }
                ((FuncitonAdapter)helper.getChildFuncitonAdapter()).setNewMessageFun(newMessageFun);
                RecyclerView recyclerView = helper.getView(R.id.rv_child);
                // Every bind installs a fresh four-column GridManager.
                recyclerView.setLayoutManager(new GridManager(mContext,4));
                recyclerView.setAdapter(helper.getChildFuncitonAdapter());
                helper.getChildFuncitonAdapter().setOnItemChildClickListener(allOnItemChildClickListener);
                helper.setData(item.getFunctionList());
                // Clicks on the manage icon and text are reported by this outer adapter's
                // child-click listener, not by the nested grid's listener.
                helper.addOnClickListener(R.id.iv_classify_manage)
                        .addOnClickListener(R.id.tv_classify_manage);
                break;
            case FunctionMultipleItem.CLASSIFY:
                //所有功能
                helper.setVisible(R.id.iv_classify_manage, false);
                helper.setVisible(R.id.tv_classify_manage, false);
                //分类名称
                helper.setText(R.id.tv_classify_name, item.getTypeName());
                if (helper.getChildFuncitonAdapter()==null) {
                    // Category cells use item_working_function instead of the main-function cell
                    // layout used by TOP.
                    helper.setChildFuncitonAdapter(new FuncitonAdapter(R.layout.item_working_function));
                }
                ((FuncitonAdapter)helper.getChildFuncitonAdapter()).setNewMessageFun(newMessageFun);
                RecyclerView recyclerView2 = helper.getView(R.id.rv_child);
                recyclerView2.setLayoutManager(new GridManager(mContext,4));
                recyclerView2.setAdapter(helper.getChildFuncitonAdapter());
                helper.getChildFuncitonAdapter().setOnItemChildClickListener(allOnItemChildClickListener);
                helper.setData(item.getFunctionList());
                break;
        }
    }

    public void setAllOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener allOnItemChildClickListener) {
        this.allOnItemChildClickListener = allOnItemChildClickListener;
    }

    public void setNewMessageFun(String newMessageFun) {
        // A full rebind runs only when the value actually differs, so repeated calls with the same
        // string redraw nothing.
        if(!this.newMessageFun.equals(newMessageFun)){
            this.newMessageFun = newMessageFun;
            notifyDataSetChanged();
        }
    }
}
