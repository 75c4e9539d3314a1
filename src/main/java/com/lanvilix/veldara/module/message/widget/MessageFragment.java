/*
 * Fragment that shows a vertical message list inside a pull-to-refresh layout. initView builds the
 * adapter over the shared list, sends a pull-down to refreshData(true) and a pull-up to
 * refreshData(false), and starts one cycle itself. refreshData sends no request. A timer ends both
 * the refresh and load-more indicators 300 ms later, so the list contents never change.
 */
package com.lanvilix.veldara.module.message.widget;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseFragment;
import com.lanvilix.veldara.module.message.adapter.MessageAdapter;
import com.lanvilix.veldara.utils.APPUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MessageFragment extends BaseFragment {

    int pageNum = 1;
    /**
     * The adapter's data source. Nothing in this class adds to it.
     */
    List<String> list = new ArrayList<>();

    MessageAdapter messageAdapter;

    /**
     * Both views are assigned by MessageFragment_ViewBinding and set back to null on unbind.
     */
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.rv_live)
    RecyclerView mRecyclerView;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_message;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    public void initData() {

    }

    @Override
    protected void lazyInitData() {

    }


    @Override
    public void initView() {
        messageAdapter = new MessageAdapter(R.layout.item_textview_select, list);
        APPUtil.onBindEmptyView(mContext, messageAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(messageAdapter);
        messageAdapter.notifyDataSetChanged();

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
        // Starts the first cycle directly, without waiting for a pull gesture.
        refreshData(true);
    }

    protected void refreshData(boolean refrehBool) {
        //refrehBool == true 下拉刷新 ==> false 上拉加载
        //暂无数据请求，延时结束刷新状态
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                if (refresh == null) {
                    return;
                }
                // The argument 1 is a delay in milliseconds. Both indicators are ended because the
                // task does not know which gesture started it.
                refresh.finishRefresh(1);
                refresh.finishLoadMore(1);
            }
        }, 300);
    }

    /**
     * Ends the indicators the same way as the timer task, but at once and on the calling thread.
     */
    private void endRefreshList() {
        if (refresh == null) {
            return;
        }
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);

    }
}
