package com.lanvilix.veldara.module.working.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.working.adapter.SystemMessageAdapter;
import com.lanvilix.veldara.module.working.bean.ReqBodySystemMessage;
import com.lanvilix.veldara.module.working.bean.RetailShopResultBean;
import com.lanvilix.veldara.module.working.bean.SystemMessageBean;
import com.lanvilix.veldara.module.working.bean.SystemMessageResultBean;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.MessageManager;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageListActivity extends BaseActivity{

    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.s_tab)
    SegmentTabLayout s_tab;

    private String[] mTitles = {"未读","已读"};

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.rv_live)
    RecyclerView mRecyclerView;
    SystemMessageAdapter mAdapter;

    int isRead = 0;
    int pageNum = 1;
    List<SystemMessageBean> list = new ArrayList<>();

    @Override
    protected int getView() {
        return R.layout.activity_circle_message_list;
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    protected void init() {
        mTvTitle.setText("最新消息");
        // Messages handed over through MessageManager are shown at once, before the first network
        // refresh replaces them.
        if (MessageManager.systemMessageBeanList != null) {
            list.clear();
            list.addAll(MessageManager.systemMessageBeanList);
        }
        s_tab.setVisibility(View.VISIBLE);
        // Tab position doubles as the read flag sent to the server: 0 is unread, 1 is read.
        s_tab.setTabData(mTitles);
        s_tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                isRead = position;
                // Switching tabs reloads from page 1 with the new flag.
                refresh.autoRefresh();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        s_tab.setCurrentTab(0);

        mAdapter = new SystemMessageAdapter(R.layout.item_system_message, list);
        APPUtil.onBindEmptyView(mContext,mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 8, APPUtil.getColor(mContext, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Repeated taps are ignored so one row does not open several detail screens.
                if(APPUtil.isDoubleClick()){
                    return;
                }
                if (view.getId() == R.id.ll_item_root) {
                    //前往详情
                    Intent intent = new Intent(mActivity,SystemMessageDetailActivity.class);
                    // The item is read before removal; removing first would shift positions and
                    // pass the wrong message.
                    intent.putExtra("SystemMessageBean",mAdapter.getItem(position));
                    startActivity(intent);
                    // The opened message leaves this list at once and is not returned on the same
                    // tab.
                    mAdapter.remove(position);
                }
            }
        });
        mAdapter.notifyDataSetChanged();


        // The shared list is cleared after its rows are copied, so a second opening starts from
        // the network only.
        MessageManager.systemMessageBeanList = null;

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
        refresh.setEnableRefresh(true);
        refresh.setEnableLoadMore(true);
        refresh.autoRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    protected void refreshData(boolean refresh) {
        // A refresh always asks for page 1; a load-more asks for the page after pageNum, which
        // advances only once that page has arrived.
        HttpUtils.getInstance().loadSystemMessage(
                refresh ? 1 : pageNum + 1, 10,
                new ReqBodySystemMessage(isRead),
                new BaseObserver<SystemMessageResultBean>(mActivity) {
                    @Override
                    protected void onHandleSuccess(SystemMessageResultBean data) {
                        // An empty or missing page clears the whole list even when loading more,
                        // so a load-more past the last page wipes rows already shown.
                        if(data == null || data.getList()==null || data.getList().size() <= 0){
                            list.clear();
                            mAdapter.notifyDataSetChanged();
                            return;
                        }
                        // Unread markers are shown only on the unread tab.
                        mAdapter.setShowUnRead(isRead==0);

                        if (refresh) {
                            // pageNum is reset only once a refresh succeeds, so a failed refresh
                            // leaves the old page counter in place.
                            pageNum = 1;
                            list.clear();
                            SystemMessageListActivity.this.refresh.setNoMoreData(false);
                        } else {
                            pageNum++;
                        }
                        if (data != null) {
                            if(data.getList() != null && data.getList().size()>0){
                                list.addAll(data.getList());
                            }else {
                                ToastUtils.showLong(mContext,"没有查询到相关信息！");
                            }
                            // Paging stops once the rows held reach the server's total, for
                            // example 30 of 30 after three full pages.
                            if (list.size() == 0 || list.size() >= data.getTotal()) {
                                mAdapter.loadMoreEnd();
                                SystemMessageListActivity.this.refresh.setNoMoreData(true);
                                SystemMessageListActivity.this.refresh.finishLoadMoreWithNoMoreData();
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onEndNetwork() {
                        super.onEndNetwork();
                        endRefreshList();
                        if(refresh){
                            if(isRead == 0){
                                queryApplyReleasePageList();
                            }
                        }
                    }
                }
        );
    }

    private void endRefreshList() {
        // Views may already be unbound when a late network callback arrives.
        if (refresh == null) {
            return;
        }
        // Both finishes are called because either a refresh or a load-more may be pending.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }


    public void queryApplyReleasePageList() {
        // Only organisations whose version is 4 get unbind notices; others return before any
        // request.
        if (UserDataUtils.getInstance().getOrgInfo().getVersion()!=4){
            return;
        }
        HttpUtils.getInstance().queryApplyReleasePageList(1, 2000,
                new BaseObserver<RetailShopResultBean>(mActivity) {
                    @Override
                    protected void onHandleSuccess(RetailShopResultBean retailShopResultBean) {
                        // isRead is checked again because the tab may have changed while the
                        // request was in flight.
                        if(retailShopResultBean.getList()!=null && isRead == 0){
                            for (RetailShopResultBean.ListBean listBean:retailShopResultBean.getList()) {
                                SystemMessageBean systemMessageBean =new SystemMessageBean();
                                systemMessageBean.setTitle("解绑提示");
                                systemMessageBean.setDescription(String.format("【%s】分店，申请解除总店绑定。",listBean.getOrgName()));
                                systemMessageBean.setRemoveBindReason(listBean.getRemoveBindReason());
                                systemMessageBean.setOrgId(listBean.getOrgId());
                                // Notices are appended after the server rows and carry no server
                                // id, so the next refresh clears them and fetches them again.
                                list.add(systemMessageBean);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                        // The shared list is replaced even when it is null.
                        MessageManager.messageChainReleaseList = retailShopResultBean.getList();
                    }
                });
    }
}
