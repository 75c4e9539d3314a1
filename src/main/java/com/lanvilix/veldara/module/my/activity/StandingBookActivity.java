/*
 * Shows a paged, pull-to-refresh list of entries fetched for the medicine id passed in the
 * launching intent. init wires the adapter to the shared list, registers the refresh and load-more
 * listeners, then starts an automatic refresh. Both gestures go through refreshData, which
 * requests one page and, on success, either replaces or appends to the list before notifying the
 * adapter. The list and pageNum carry state between requests, and the observer's end-of-network
 * hook closes whichever spinner is showing.
 */
package com.lanvilix.veldara.module.my.activity;

import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.my.adapter.BillAdapter;
import com.lanvilix.veldara.module.my.bean.TledgerInfoRootBean;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseReqBody;

import java.util.ArrayList;
import java.util.List;

public class StandingBookActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.rv_live)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Reads from list, the same instance it is given in init, so every change to list must be
     * followed by a notify call to reach the screen.
     */
    BillAdapter billAdapter;
    String medicineId;
    /**
     * Number of the last page held in list; reset to 1 on every refresh.
     */
    int pageNum = 1;
    /**
     * Shared backing list of the adapter; it is cleared and refilled in place and never
     * reassigned.
     */
    List<TledgerInfoRootBean.ListBean> list = new ArrayList<>();

    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    protected int getView() {
        return R.layout.activity_bill;
    }

    @Override
    protected void init() {
        mTvTitle.setText("台账");
        billAdapter = new BillAdapter(R.layout.item_bill, list);
        APPUtil.onBindEmptyView(mContext, billAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(billAdapter);
        billAdapter.notifyDataSetChanged();
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData(true);
                Log.e("llllllll", "OnRefreshListener onRefresh");
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshData(false);
                Log.e("llllllll", "OnRefreshListener onLoadMore");
            }
        });
        // Runs after both listeners are registered, because the automatic refresh it starts is
        // delivered through the refresh listener.
        initData();
    }

    private void initData() {
        // If the extra is absent, getStringExtra returns null and that null is sent in every
        // request body.
        medicineId = getIntent().getStringExtra("MedicineId");
        // Plays the pull-down gesture, which calls the refresh listener and so refreshData(true)
        // for the first page.
        refresh.autoRefresh();
    }

    protected void refreshData(boolean refreshBool) {
        BaseReqBody body = new BaseReqBody(true);
        body.medicineId = medicineId;
        // Pull-to-refresh always asks for page 1; load-more asks for the page after pageNum,
        // so with pageNum 1 the first load-more asks for page 2. pageNum only advances once a
        // load-more page is appended, so a failed load-more asks for the same page again.
        HttpUtils.getInstance().loadByEntity(refreshBool ? 1 : pageNum + 1, body, new BaseObserver<TledgerInfoRootBean>(mActivity) {
            @Override
            protected void onHandleSuccess(TledgerInfoRootBean bean) {
                // An empty or missing list clears the old rows on a refresh and marks
                // no-more-data on a load-more.
                if (bean == null || bean.getList() == null || bean.getList().size() <= 0) {
                    if (refreshBool) {
                        pageNum = 1;
                        list.clear();
                        billAdapter.notifyDataSetChanged();
                    } else {
                        refresh.setNoMoreData(true);
                    }
                    return;
                }
                //下拉刷新
                if (refreshBool) {
                    pageNum = 1;
                    list.clear();
                    list.addAll(bean.getList());
                    refresh.setNoMoreData(false);
                } else {
                    // Compares the rows already held, before this page is added, with the server
                    // total: with a total of 25 and 25 rows held, the returned page is dropped and
                    // loading ends; with 20 held, the page is appended and pageNum goes from 1 to
                    // 2.
                    if (list.size() >= bean.getTotal()) {
                        billAdapter.loadMoreEnd();
                        refresh.setNoMoreData(true);
                        refresh.finishLoadMoreWithNoMoreData();
                    } else {
                        list.addAll(bean.getList());
                        pageNum++;
                    }
                }//上拉加载
                billAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                endRefreshList();
            }
        });
    }

    private void endRefreshList() {
        // refresh is nulled when the bindings are cleared, so a response arriving after that must
        // not touch it.
        if (refresh == null) return;
        // Closes both indicators after 1 ms, whichever gesture started the request; closing the
        // one not running has no visible effect.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

}
