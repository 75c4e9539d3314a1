/*
 * Lets the user pick up to four home-page functions from a categorized list and returns the
 * changes to the calling fragment. The fragment starts it through open with the current home list
 * and the category list. init builds one adapter for a header section plus the categories, and a
 * second adapter for search results. changeItem adds or removes a function and keeps
 * mainFunctionList and the top flags in typeFunctionList in step, and setAllData redraws after
 * every change. Reordering is handed to FunctionSortActivity, whose result replaces the home list;
 * on back, the real entries are returned only if something changed.
 */
package com.lanvilix.veldara.module.working.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.module.working.adapter.FuncitonClassifyEditAdapter;
import com.lanvilix.veldara.module.working.adapter.FunctionAllEditAdapter;
import com.lanvilix.veldara.module.working.bean.FunctionBean;
import com.lanvilix.veldara.module.working.bean.FunctionMultipleItem;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.view.CommonSearchView;
import com.lanvilix.veldara.utils.view.CommonTipsPopup;

import java.util.ArrayList;
import java.util.Iterator;

public class FunctionEditActivity extends BaseActivity {

    /**
     * Request code passed to startActivityForResult in open; the calling fragment matches it in
     * its own onActivityResult.
     */
    public static final int FUNCTION_EDIT_SUCCESS = 4096;

    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.csv_search)
    CommonSearchView csv_search;
    @BindView(R.id.rv_content)
    RecyclerView mRecyclerView;
    @BindView(R.id.rv_search)
    RecyclerView rv_search;

    FunctionAllEditAdapter mAdapter;
    FuncitonClassifyEditAdapter mSearchAdapter;
    /**
     * Entries with id 0 count as empty slots for isFull and isEmpty, and the loops that build
     * outgoing lists strip them.
     */
    ArrayList<FunctionBean> mainFunctionList;//首页已设置功能列表
    ArrayList<FunctionMultipleItem> typeFunctionList;//功能分类列表

    /**
     * Set by every add, remove or accepted sort; onBackPressed sets a result only when this is
     * true, so an untouched screen returns no data.
     */
    private boolean onChange = false;//是否改变过

    /**
     * Starts the screen from a fragment, so the result is delivered to that fragment's
     * onActivityResult.
     */
    public static void open(Fragment fragment, Context context, ArrayList<FunctionBean> mainFunctionList, ArrayList<FunctionMultipleItem> typeFunctionList) {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("mainFunctionList", mainFunctionList);
        intent.putParcelableArrayListExtra("typeFunctionList", typeFunctionList);
        intent.setClass(context, FunctionEditActivity.class);
        fragment.startActivityForResult(intent, FUNCTION_EDIT_SUCCESS);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengUtil.onPageStart(mContext, FunctionEditActivity.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, FunctionEditActivity.class.getSimpleName());
    }

    @Override
    protected int getView() {
        return R.layout.activity_function_edit;
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    protected void init() {
        mTvTitle.setText("管理常用应用");
        // changeItem matches beans across these two lists by id rather than by object reference.
        mainFunctionList = getIntent().getParcelableArrayListExtra("mainFunctionList");
        typeFunctionList = getIntent().getParcelableArrayListExtra("typeFunctionList");

        // Starts empty; setAllData fills it with the header section and the category sections.
        mAdapter = new FunctionAllEditAdapter(mContext, new ArrayList<>());
        mAdapter.setAllOnItemChildClickListener((add, bean) -> changeItem(add, bean));
        // Any child click routed here opens the sort screen with the current real home entries.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> openFunctionSortActivity());
        APPUtil.onBindEmptyView(mContext, mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        // Must follow mAdapter creation because setAllData calls setNewData on it.
        setAllData();

        mSearchAdapter = new FuncitonClassifyEditAdapter(R.layout.item_working_function_edit);
        // Search rows only ever add; removal happens from the main list.
        mSearchAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            FunctionBean bean = mSearchAdapter.getItem(position);
            changeItem(true, bean);
        });
        APPUtil.onBindEmptyView(mContext, mSearchAdapter);
        rv_search.setLayoutManager(new LinearLayoutManager(mContext));
        rv_search.setAdapter(mSearchAdapter);

        csv_search.setOnSearchListener(new CommonSearchView.onSearchListener() {
            @Override
            public void onSearch(String text) {
                searchData(text);
            }

            @Override
            public void onReset() {
                setReSet();
            }
        });
    }

    /**
     * 添加 删除item
     *
     * @param isAdd true：添加 false:删除
     */
    public void changeItem(boolean isAdd, FunctionBean bean) {
        if (isAdd) {
            //已加入常用功能
            if (bean.isTop()) {
                ToastUtils.showShort(mContext, "已添加");
                return;
            }
            //常用功能加满
            if (isFull()) {
                CommonTipsPopup popup = new CommonTipsPopup(mContext);
                popup.setLeftText("");
                popup.setTips("请先移除已有应用再添加!");
                popup.showPopupWindow();
                return;
            }
            onChange = true;
            bean.setTop(true);
            //替换常用功能（首页）
            for (int i = 0; i < mainFunctionList.size(); i++) {
                if (mainFunctionList.get(i).getId() == 0) {
                    mainFunctionList.remove(i);
                    mainFunctionList.add(i, bean);
                    break;
                }
            }

            // Marks every bean with the same id as top, so the category rows show it as added even
            // if it appears in several categories.
            for (FunctionMultipleItem item : typeFunctionList) {
                for (FunctionBean functionBean : item.getFunctionList())
                    if (bean.getId() == functionBean.getId()) {
                        functionBean.setTop(true);
                    }
            }

            // Re-running the current query rebuilds the search rows so they show the new top
            // state.
            if (rv_search.getVisibility() == View.VISIBLE) {
                searchData(csv_search.getText());//搜索结果界面，数据刷新
            }
        } else {
            onChange = true;
            //首页删除
            for (FunctionBean item : mainFunctionList) {
                if (bean.getId() == item.getId()) {
                    mainFunctionList.remove(item);
                    break;
                }
            }

            for (FunctionMultipleItem item : typeFunctionList) {
                for (FunctionBean functionBean : item.getFunctionList())
                    if (bean.getId() == functionBean.getId()) {
                        functionBean.setTop(false);
                    }
            }

        }
        // Single redraw point for both branches.
        setAllData();
    }

    /**
     * 数据刷新
     */
    private void setAllData() {
        // Result order: header section holding the home list first, then each category section.
        ArrayList<FunctionMultipleItem> list = new ArrayList<>();
        // Padding runs before the header is built so the header shows four slots whenever fewer
        // are set.
        addEmptyData();
        list.add(new FunctionMultipleItem(FunctionMultipleItem.TOP, "我的应用", mainFunctionList));
        list.addAll(typeFunctionList);
        mAdapter.setNewData(list);
    }

    /**
     * 功能不足四个  需求空位置item
     */
    private void addEmptyData() {
        // Pads with placeholder beans up to four; a list of four or more is left unchanged because
        // the loop count is zero or negative.
        if (mainFunctionList.size() != 4) {
            int empty = 4 - mainFunctionList.size();
            for (int i = 0; i < empty; i++) {
                mainFunctionList.add(new FunctionBean("请添加", R.drawable.ic_work_empty));
            }
        }
    }

    /**
     * 常用（首页）功能列表是否加满
     *
     * @return 四个功能都开启了 返回加满
     */
    private boolean isFull() {
        // Returns false at the first id-0 entry; otherwise every slot holds a real function.
        for (FunctionBean item : mainFunctionList) {
            if (item.getId() == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断空，是否一个功能开启了
     */
    private boolean isEmpty() {
        // Returns true as soon as any entry has a non-zero id, so onBackPressed blocks leaving
        // only when every slot has id 0.
        for (FunctionBean item : mainFunctionList) {
            if (item.getId() != 0) {
                return true;
            }
        }
        return false;
    }


    /**
     * 搜索功能
     *
     * @param name 功能名称
     */
    public void searchData(String name) {
        // Blank input shows a toast and leaves the current results and visibility untouched.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showLong(mContext, "请输入要搜索的功能名称！");
            return;
        }
        ArrayList<FunctionBean> list = new ArrayList<>();

        // Substring match on the name across every category; a bean listed in two categories
        // appears twice.
        for (FunctionMultipleItem item : typeFunctionList) {
            for (FunctionBean functionBean : item.getFunctionList())
                if (functionBean.getName().contains(name))
                    list.add(functionBean);
                else {
                    // When the query is exactly the first literal, the two named functions are
                    // listed too, even though their names do not contain it.
                    if ("看病".equals(name) && ("直接售药".equals(functionBean.getName()) || "理疗管理".equals(functionBean.getName()))) {
                        list.add(functionBean);
                    }
                }
        }
        mSearchAdapter.setNewData(list);
        // changeItem checks this visibility to decide whether to refresh the search rows.
        rv_search.setVisibility(View.VISIBLE);
    }

    /**
     * 清空搜索
     */
    private void setReSet() {
        // Hiding rv_search here stops changeItem from re-running a search after a reset.
        mSearchAdapter.setNewData(new ArrayList<>());
        rv_search.setVisibility(View.GONE);
    }

    private void openFunctionSortActivity() {
        // Only non-zero ids go to the sort screen, so it never shows placeholders; setAllData pads
        // the returned list again.
        ArrayList<FunctionBean> list = new ArrayList<>();
        for (FunctionBean item : mainFunctionList) {
            if (item.getId() == 0) {
                continue;
            }
            list.add(item);
        }
        FunctionSortActivity.open(mActivity, list);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the sort screen's request code is handled; its returned list replaces the home list
        // wholesale.
        if (resultCode == RESULT_OK && requestCode == FunctionSortActivity.FUNCTION_SORT_SUCCESS) {
            if (data != null) {
                onChange = true;
                mainFunctionList = data.getParcelableArrayListExtra("mainFunctionList");
                setAllData();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // isEmpty is false when every slot has id 0, and leaving is then blocked with a popup.
        if (! isEmpty()) {
            CommonTipsPopup popup = new CommonTipsPopup(mContext);
            popup.setLeftText("");
            popup.setTips("请至少添加一个常用应用!");
            popup.showPopupWindow();
            return;
        }
        // The returned home list drops id-0 slots, so the caller receives only real entries;
        // typeFunctionList carries the updated top flags.
        if (onChange) {
            Intent intent = new Intent();
            ArrayList<FunctionBean> mainFunctionList = new ArrayList<>();//所有的常用功能
            for (FunctionBean item : this.mainFunctionList) {
                if (item.getId() == 0) {
                    continue;
                }
                mainFunctionList.add(item);
            }
            intent.putParcelableArrayListExtra("mainFunctionList", mainFunctionList);
            intent.putParcelableArrayListExtra("typeFunctionList", typeFunctionList);
            setResult(RESULT_OK, intent);
        }
        // Runs after setResult, so the result is in place when the activity closes.
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();

    }


}
