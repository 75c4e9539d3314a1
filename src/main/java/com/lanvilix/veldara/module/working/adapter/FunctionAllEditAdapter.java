/*
 * Edit mode for the function screen. The TOP section shows the user's chosen functions in a
 * four-column grid with an "(n/4)" counter and a sort button, and each CLASSIFY section lists its
 * category's functions vertically. Both section types share the classify edit layout, and the
 * TOP-only controls are hidden for categories. Taps in any nested list pass a double-click guard
 * and then reach one OnItemChildChangeClickListener, with a flag set to true for a category and
 * false for TOP. That listener must be set before any cell can be tapped.
 */
package com.lanvilix.veldara.module.working.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.working.bean.FunctionBean;
import com.lanvilix.veldara.module.working.bean.FunctionMultipleItem;
import com.lanvilix.veldara.rvhelper.GridManager;
import com.lanvilix.veldara.rvhelper.LinearManager;
import com.lanvilix.veldara.utils.APPUtil;

import java.util.List;

/**
 * 所有功能编辑列表适配器
 */
public class FunctionAllEditAdapter extends BaseMultiItemQuickAdapter<FunctionMultipleItem, FunctionAllViewHolder> {

    /**
     * Read when a tap happens, not during bind, so setting it later still affects rows that are
     * already bound.
     */
    OnItemChildChangeClickListener allOnItemChildClickListener;

    public FunctionAllEditAdapter(Context context, List<FunctionMultipleItem> data) {
        super(data);
        addItemType(FunctionMultipleItem.TOP, R.layout.item_working_function_classify_edit);
        addItemType(FunctionMultipleItem.CLASSIFY, R.layout.item_working_function_classify_edit);
    }

    @Override
    protected void convert(FunctionAllViewHolder helper, FunctionMultipleItem item) {
        int itemType = helper.getItemViewType();
        switch (itemType) {
            case FunctionMultipleItem.TOP:
                //我的功能
                if (helper.getChildFuncitonAdapter()==null) {
                    helper.setChildFuncitonAdapter(new FuncitonMainEditAdapter(R.layout.item_working_main_function_edit));
                }
                // Only beans with a non-zero id are counted. For example, four beans of which one
                // has id 0 show "(3/4)".
                int mainFunctionNum = 0;
                for (FunctionBean bean : item.getFunctionList()) {
                    if (bean.getId()!=0) {
                        mainFunctionNum++;
                    }
                }
                // %s applied to the int prints the plain decimal count.
                helper.setText(R.id.tv_num, String.format("(%s/4)",mainFunctionNum));
                RecyclerView recyclerView = helper.getView(R.id.rv_child);
                recyclerView.setLayoutManager(new GridManager(mContext,4));
                recyclerView.setAdapter(helper.getChildFuncitonAdapter());
                // Each bind attaches a new anonymous listener, replacing the previous one on the
                // reused nested adapter.
                helper.getChildFuncitonAdapter().setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // A tap that APPUtil.isDoubleClick reports as a repeat is dropped before
                        // it reaches the callback.
                        if (APPUtil.isDoubleClick()) {
                            return;
                        }
                        // false marks a tap from the TOP section; the bean is looked up by
                        // position in the nested adapter that was tapped.
                        allOnItemChildClickListener.onItemChildClick(false, (FunctionBean)adapter.getItem(position));
                    }
                });
                helper.setData(item.getFunctionList());
                // The sort button is reported through this outer adapter's own child-click
                // listener.
                helper.addOnClickListener(R.id.tv_sort);
                break;
            case FunctionMultipleItem.CLASSIFY:
                //所有功能
                helper.setVisible(R.id.tv_num, false);
                helper.setVisible(R.id.tv_sort, false);
                //分类名称
                helper.setText(R.id.tv_classify_name, item.getTypeName());
                if (helper.getChildFuncitonAdapter()==null) {
                    helper.setChildFuncitonAdapter(new FuncitonClassifyEditAdapter(R.layout.item_working_function_edit));
                }
                RecyclerView recyclerView2 = helper.getView(R.id.rv_child);
                // Category sections use a vertical linear list instead of the four-column grid.
                recyclerView2.setLayoutManager(new LinearManager(mContext));
                recyclerView2.setAdapter(helper.getChildFuncitonAdapter());
                helper.getChildFuncitonAdapter().setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        if (APPUtil.isDoubleClick()) {
                            return;
                        }
                        // true marks a tap inside a category section.
                        allOnItemChildClickListener.onItemChildClick(true, (FunctionBean)adapter.getItem(position));
                    }
                });
                helper.setData(item.getFunctionList());
                break;
        }
    }

    public void setAllOnItemChildClickListener(OnItemChildChangeClickListener allOnItemChildClickListener) {
        this.allOnItemChildClickListener = allOnItemChildClickListener;
    }

    /**
     * isClassify tells the receiver which kind of section the tapped FunctionBean came from.
     */
    public interface OnItemChildChangeClickListener{
        void onItemChildClick(boolean isClassify, FunctionBean functionBean);
    }
}
