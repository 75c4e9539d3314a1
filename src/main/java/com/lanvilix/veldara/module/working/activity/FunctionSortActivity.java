/*
 * Shows the home functions in a list the user can reorder by dragging, then returns the list to
 * FunctionEditActivity. open passes in only the real entries. init hands that same list to the
 * adapter and attaches an ItemTouchHelper, and finish sends the list back only when the adapter
 * reports a move.
 */
package com.lanvilix.veldara.module.working.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.module.working.adapter.FuncitonMainSortAdapter;
import com.lanvilix.veldara.module.working.bean.FunctionBean;
import com.lanvilix.veldara.rvhelper.RecycleItemTouchHelper;
import com.lanvilix.veldara.utils.UMengUtil;

import java.util.ArrayList;

public class FunctionSortActivity extends BaseActivity {

    /**
     * Request code that FunctionEditActivity.onActivityResult matches before reading the returned
     * list.
     */
    public static final int FUNCTION_SORT_SUCCESS = 4097;

    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_content)
    RecyclerView mRecyclerView;

    FuncitonMainSortAdapter mAdapter;
    ArrayList<FunctionBean> mainFunctionList;
    public static void open(Activity mActivity, ArrayList<FunctionBean> mainFunctionList) {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("mainFunctionList", mainFunctionList);
        intent.setClass(mActivity, FunctionSortActivity.class);
        // Started from an activity, so the result returns to that activity's onActivityResult.
        mActivity.startActivityForResult(intent, FUNCTION_SORT_SUCCESS);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengUtil.onPageStart(mContext, FunctionSortActivity.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, FunctionSortActivity.class.getSimpleName());
    }

    @Override
    protected int getView() {
        return R.layout.activity_function_sort;
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    protected void init() {
        mTvTitle.setText("排序");
        mainFunctionList = getIntent().getParcelableArrayListExtra("mainFunctionList");
        mAdapter = new FuncitonMainSortAdapter(R.layout.item_working_function_sort);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        // The adapter receives the same list object that finish later puts in the result.
        mAdapter.setNewData(mainFunctionList);
        // The callback wraps the adapter so that drag gestures caught by ItemTouchHelper are
        // routed to it.
        RecycleItemTouchHelper callback = new RecycleItemTouchHelper(mAdapter);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(mRecyclerView);
    }

    @Override
    public void finish() {
        // Overriding finish covers every close that goes through it; when no move is reported, no
        // result is set and the caller keeps its list.
        if (mAdapter.isOnMove()) {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("mainFunctionList", mainFunctionList);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

}
