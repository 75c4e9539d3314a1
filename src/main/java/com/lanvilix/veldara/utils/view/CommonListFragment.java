/*
 * Base fragment for a paged, pull-to-refresh list screen that subclasses fill by supplying a
 * title, an adapter and a getData implementation. initView finds the views, adds an optional fixed
 * top view, builds the RecyclerView adapter and wires the refresh layout. A pull-down, or
 * autoRefresh from lazyInitData, calls refreshData(true), which resets paging and clears mList; a
 * load-more calls refreshData(false), which picks the page after the last one delivered. getData
 * must fetch page pageNum and hand the result to upData, which appends it, ends paging on a short
 * page and notifies the adapter.
 */
package com.lanvilix.veldara.utils.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseFragment;
import com.lanvilix.veldara.rvhelper.LinearManager;
import com.lanvilix.veldara.utils.APPUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表fragment
 */
public abstract class CommonListFragment<T> extends BaseFragment implements View.OnClickListener {
    /**
     * Container for the optional view from getFixedViewId; it sits outside the RecyclerView, so it
     * stays put while the list scrolls.
     */
    FrameLayout fl_fixed;
    protected RecyclerView mRecyclerView;
    protected SmartRefreshLayout refresh;
    /**
     * 列表数据集合
     */
    protected List<T> mList = new ArrayList<>();
    /**
     * 列表adapter
     */
    protected BaseQuickAdapter mListAdapter;
    protected View mHeaderView, mHeaderFixedView;
    /**
     * 列表当前页码
     */
    protected int pageNum = 1;
    /**
     * 已加载到的页码，请求成功后才前进
     */
    protected int loadedPageNum;
    /**
     * A delivered page smaller than this counts as the last one: with pageSize 10, a page of 7
     * items makes upData call setNoMoreData.
     */
    protected int pageSize = 10;
    //用于判断刷新列表插入数据的起始位置
    int startPosition;
    RelativeLayout rl_title;
    TextView tv_title;


    /**
     * Every id looked up here must exist in the inflated layout, because initView uses these
     * fields right after this call with no null checks.
     */
    public void findView() {
        mRecyclerView = findViewById(R.id.rv_content);
        refresh = findViewById(R.id.refresh);
        rl_title = findViewById(R.id.rl_title);
        tv_title = findViewById(R.id.tv_title);
        fl_fixed = findViewById(R.id.fl_fixed);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // Views must be found before any other step runs, and initRv has to build the adapter
        // before anything else touches mListAdapter.
        findView();
        tv_title.setText(setTitle());
        addFixedView(getFixedViewId());
        mView.findViewById(R.id.back).setOnClickListener(this);
        initRv();
        bindViews();

        // Returning true consumes every touch while a refresh or load is running, so the list
        // can't be scrolled or tapped while mList is being replaced or extended.
        mRecyclerView.setOnTouchListener((v, event) -> refresh.isRefreshing() || refresh.isLoading());
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_common_list;
    }

    /**
     * 刷新加载数据
     */
    protected void refreshData(boolean isRefresh) {
        // A refresh restarts at page 1, clears the no-more-data flag so load-more works again, and
        // empties mList. The adapter is not notified here; upData for page 1 redraws the whole
        // list.
        if (isRefresh) {
            pageNum = 1;
            loadedPageNum = 0;
            refresh.setNoMoreData(false);
            mList.clear();
        } else {
            // getData reads pageNum as the page to fetch: the page after the last one that
            // arrived, so a failed load-more asks for the same page again.
            pageNum = loadedPageNum + 1;
        }
        getData();
    }

    /**
     * 获取数据
     */
    protected abstract void getData();

    /**
     * 给列表插入数据
     */
    protected void upData(List<T> data) {
        // Marks the page that just arrived as loaded, so the next load-more asks for the page
        // after it. For example, page 2 arrives, loadedPageNum becomes 2, and the next load-more
        // fetches 3.
        loadedPageNum = pageNum;

        // Page 1 redraws everything; a later page is inserted after the old items. For example,
        // with 10 items already shown and 5 arriving, startPosition is 10 and the call is
        // notifyItemRangeInserted(10, 5).
        if (pageNum == 1) {
            startPosition = 0;
        } else {
            startPosition = mList.size();
        }
        if (null != data) {
            mList.addAll(data);
        }
        // Paging ends when the whole list is empty or the page is empty or short. A null page with
        // items already shown leaves paging open.
        if (mList.size() == 0 || (null != data && data.size() == 0) || (null != data && data.size() < pageSize)) {
            setNoMoreData();
        }
        if (pageNum == 1) {
            mListAdapter.notifyDataSetChanged();
        } else {
            mListAdapter.notifyItemRangeInserted(startPosition, mList.size() - startPosition);
        }
    }

    /**
     * 设置列表adapter
     */
    protected abstract BaseQuickAdapter setAdapter();


    /**
     * 列表点击事件监听
     */
    protected abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);


    /**
     * 设置列表样式
     */
    protected RecyclerView.LayoutManager setLayoutManager() {
        return new LinearManager(mContext);
    }

    /**
     * 添加固定View到顶部（不会滚动）
     */
    private void addFixedView(int resId) {
        if (resId <= 0) {
            return;
        }
        // Inflating against fl_fixed without attaching gives the view FrameLayout.LayoutParams,
        // which the cast relies on. The container's width and height are then copied before the
        // view is added.
        mHeaderFixedView = LayoutInflater.from(mContext).inflate(resId, fl_fixed, false);
        FrameLayout.LayoutParams ft = (FrameLayout.LayoutParams) mHeaderFixedView.getLayoutParams();
        ft.width = fl_fixed.getLayoutParams().width;
        ft.height = fl_fixed.getLayoutParams().height;
        mHeaderFixedView.setLayoutParams(ft);
        fl_fixed.addView(mHeaderFixedView);
    }

    /**
     * 添加列表头部View
     */
    private void addHeardView(int resId) {
        if (resId <= 0) {
            return;
        }
        // The header is added only when an adapter exists, so this has to run after setAdapter has
        // assigned mListAdapter.
        mHeaderView = LayoutInflater.from(mContext).inflate(resId, null);
        if (mListAdapter != null) {
            mListAdapter.addHeaderView(mHeaderView);
        }

    }

    /**
     * 初始化列表
     */
    private void initRv() {
        mRecyclerView.setLayoutManager(setLayoutManager());
        mListAdapter = setAdapter();
        mListAdapter.openLoadAnimation(2);
        mListAdapter.isFirstOnly(false);
        addHeardView(getHeaderViewId());
        // The empty view is bound before the adapter is attached to the RecyclerView.
        APPUtil.onBindEmptyView(mContext, mListAdapter);
        mRecyclerView.setAdapter(mListAdapter);
        mListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Rapid repeat taps and taps during a refresh are dropped; during a refresh the
                // list may already have been cleared, so the position could point at a stale item.
                if (APPUtil.isDoubleClick()) {
                    return;
                }
                if (refresh.isRefreshing()) {
                    return;
                }
                onItemClick(adapter, view, position);
            }
        });
    }

    /**
     * 设置需要固定的view
     */
    protected int getFixedViewId() {
        return 0;
    }

    /**
     * 设置标题
     */
    protected abstract String setTitle();

    /**
     * 设置头部View
     */
    protected int getHeaderViewId() {
        return 0;
    }

    /**
     * 设置下拉刷新
     */
    private void bindViews() {
        // Both gestures go through refreshData, which sets pageNum before getData runs.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshData(false);
            }
        });
        refresh.setEnableAutoLoadMore(true);
    }

    @Override
    protected void lazyInitData() {
        // autoRefresh starts the refresh animation and fires the onRefresh listener, which loads
        // page 1 the first time the fragment initialises its data lazily.
        refresh.autoRefresh();
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    /**
     * 设置标题栏
     */
    protected void showTitle(boolean isVisible) {
        rl_title.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }


    /**
     * 设置没有更多数据
     */
    protected void setNoMoreData() {
        // Marks the end on both the adapter and the refresh layout; only refreshData(true) clears
        // the flag again.
        mListAdapter.loadMoreEnd();
        refresh.setNoMoreData(true);
        refresh.finishLoadMoreWithNoMoreData();
    }

    /**
     * 关闭SmartRefreshLayout刷新动画
     */
    protected void endRefreshList() {
        // The null guard lets this run even if the view was never initialised. Subclasses need to
        // call it after each getData, whether it succeeds or fails, because upData does not stop
        // the animations and the touch blocker stays active until they stop.
        if (refresh == null) {
            return;
        }
        // 结束刷新
        refresh.finishRefresh(1);
        // 结束加载更多
        refresh.finishLoadMore(1);
    }

    /**
     * 禁止刷新加载
     */
    protected void forbidRefreshList() {
        // Like openRefreshList, this is safe to call before initView because of the null check,
        // and it turns both gestures off together.
        if (refresh == null) {
            return;
        }
        // 禁止刷新
        refresh.setEnableRefresh(false);
        // 禁止加载更多
        refresh.setEnableLoadMore(false);
    }

    /**
     * 打开刷新加载
     */
    protected void openRefreshList() {
        if (refresh == null) {
            return;
        }
        // 开启刷新
        refresh.setEnableRefresh(true);
        // 开启加载更多
        refresh.setEnableLoadMore(true);
    }

    @Override
    public void onClick(View v) {
        // The back button closes the host activity, not just this fragment.
        if (v.getId() == R.id.back) {
            mActivity.finish();
        }
    }
}
