/*
 * Shows a paged, pull-to-refresh list of order rows for one tab, whose number comes in as the
 * "function" argument set by newInstance. initData reads that argument and asks the presenter for
 * the first page. The refresh layout's pull-down and load-more gestures call refreshData with true
 * or false. fillData takes a page of results, appends it to the list shared with the adapter and
 * closes paging once the total is reached, while endRefreshList stops both spinners. Tapping a
 * row's content view opens PersonalVisitsOnlineActivity with the host activity's intent extras.
 */
package com.lanvilix.veldara.module.visitsonline.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.shop.bean.OrderResultBean;
import com.lanvilix.veldara.module.visitsonline.PersonalVisitsOnlineActivity;
import com.lanvilix.veldara.module.visitsonline.present.CommunicationPresent;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XLazyFragment;

public class CommunicationFragment extends XLazyFragment<CommunicationPresent> {

    RecyclerView mRecyclerView;
    BaseAdapter mListAdapter;
    SmartRefreshLayout refresh;
    /**
     * The same list object is passed to the adapter, so fillData changes it in place and then
     * notifies; assigning a new list to this field would detach it from the adapter.
     */
    List<OrderResultBean.ListBean> list = new ArrayList<>();
    /**
     * Tab code read from the arguments in initData and passed on each load; it stays 0 until then.
     */
    int function = 0;


    /**
     * The status is kept in the arguments bundle under "function" rather than in a field, so
     * initData can read it back even after the fragment is recreated.
     */
    public static CommunicationFragment newInstance(int status) {
        final CommunicationFragment fragment = new CommunicationFragment();
        final Bundle args = new Bundle();
        args.putInt("function", status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public CommunicationPresent newP() {
        return new CommunicationPresent();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        mRecyclerView = rootView.findViewById(R.id.rv_live);
        refresh = rootView.findViewById(R.id.refresh);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // The row binder fills in no text; it only registers the content view as a child-click
        // target so the listener below receives its taps.
        mListAdapter = new BaseAdapter<OrderResultBean.ListBean, BaseViewHolder>(R.layout.item_visits_personal_consilia,
                list) {
            @Override
            protected void convert(BaseViewHolder helper, OrderResultBean.ListBean item) {

                helper.addOnClickListener(R.id.item_content);
            }
        };

        APPUtil.onBindEmptyView(mActivity, mListAdapter);
        // A one-column grid lays the rows out like a vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 1);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mListAdapter);
        mListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_content) {
                    // Only the host activity's extras are forwarded and the position is unused, so
                    // every row opens the same screen with the same data.
                    startActivity(new Intent(mActivity, PersonalVisitsOnlineActivity.class).putExtras(mActivity.getIntent()));
                }
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshData(false);
            }
        });
        // Lets the layout start load-more by itself as the list nears its end, which calls
        // refreshData(false).
        refresh.setEnableAutoLoadMore(true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // getArguments() is used without a null check; newInstance always sets it.
        this.function = getArguments().getInt("function", 0);
        refreshData(true);
    }

    /**
     * The flag is passed straight through, and this class keeps no page counter, so the presenter
     * decides which page is fetched.
     */
    protected void refreshData(boolean isReresh) {
        getP().loadData(function, isReresh);
    }

    public void fillData(OrderResultBean commonListResultBean, boolean isReresh) {
        // A refresh drops the old rows and clears the no-more-data flag so that load-more works
        // again after an earlier end.
        if (isReresh) {
            list.clear();
            refresh.setNoMoreData(false);//恢复上拉状态
        }
        if (commonListResultBean != null && commonListResultBean.getList() != null && commonListResultBean.getList().size() > 0) {
            list.addAll(commonListResultBean.getList());
        } else {
            // An empty or missing page still reaches the end check below; when no rows are held at
            // all, that check closes paging.
            ToastUtils.showLong(mActivity, "没有查询到相关信息！");
        }

        // The list.size() == 0 check runs first, so a null result with an empty list ends paging
        // before getTotal is reached. With a null result and existing rows, paging stays open.
        // With total 25 and 20 rows loaded, paging continues; at 25 rows it stops.
        if (list.size() == 0 || (commonListResultBean != null && list.size() >= commonListResultBean.getTotal())) {
            mListAdapter.loadMoreEnd();
            refresh.setNoMoreData(true);
            refresh.finishLoadMoreWithNoMoreData();
        }
        // Runs in every case so that cleared rows, new rows or the empty view appear.
        mListAdapter.notifyDataSetChanged();
    }

    public void endRefreshList() {
        // Guards against calls that arrive before bindUI has found the layout; each finish call
        // passes a 1 ms delay.
        if (refresh == null) {
            return;
        }
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_study;
    }
}
