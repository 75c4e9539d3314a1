/*
 * Shows a searchable, paged list of organizations and lets the user send a request to join one of
 * them. The list field is shared: refreshData fills it and the adapter reads rows from it. pageNum
 * records how far paging has gone. init calls refresh.autoRefresh() through initData, and the
 * listener set in initTab2 turns refreshes into refreshData(true) and load-more into
 * refreshData(false). Searching or resetting changes keyWord and then triggers a refresh, so page
 * 1 is fetched again with the new filter. Tapping a row's join button sends a join request for
 * that row's id and shows the reply in a popup.
 */
package com.lanvilix.veldara.module.login;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.my.bean.OrgInfo;
import com.lanvilix.veldara.module.my.bean.OrgListResultBean;
import com.lanvilix.veldara.module.my.bean.ReqBodyGetOrgList;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.rvhelper.LinearManager;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.view.CommonSearchView;
import com.lanvilix.veldara.utils.view.CommonTipsPopup;

import java.util.ArrayList;
import java.util.List;

public class OrgListJoinActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.csv_search)
    CommonSearchView csv_search;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.rv_org_list)
    RecyclerView rv_org_list;
    /**
     * Reads the same list instance that refreshData mutates, so each change to list must be
     * followed by notifyDataSetChanged.
     */
    BaseAdapter mListAdapter;
    List<OrgInfo> list = new ArrayList<>();
    /**
     * Highest page already merged into list; it is reset to 1 on each successful refresh.
     */
    int pageNum =1;
    /**
     * Filter sent with every list request; null means no keyword.
     */
    String keyWord = null;

    @Override
    protected void init() {
        initData();
        findViewById(R.id.back).setOnClickListener(this);
        initTab2();
    }
    private void initTab2() {
        csv_search.setOnSearchListener(new CommonSearchView.onSearchListener() {
            @Override
            public void onSearch(String key) {
                // The keyword is stored before autoRefresh, so the refresh request that follows
                // already carries it.
                OrgListJoinActivity.this.keyWord = key;
                refresh.autoRefresh();
            }

            @Override
            public void onReset() {
                // Clearing the keyword and refreshing brings back the unfiltered first page.
                OrgListJoinActivity.this.keyWord = null;
                refresh.autoRefresh();
            }
        });

        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData(true);
            }
        });

        mListAdapter = new BaseAdapter<OrgInfo, BaseViewHolder>(R.layout.item_share_org, list) {
            @Override
            protected void convert(BaseViewHolder helper, OrgInfo item) {
                // Row binding uses fixed label text plus fields of the OrgInfo at that position.
                helper.setText(R.id.tv_title, item.getOrgName());
                helper.setText(R.id.tv_med_type, "药品类型：");
                // Removes the fixed country prefix and its comma from the region name, then
                // appends the street address after a space.
                helper.setText(R.id.tv_address, "地址："+item.getRegionName().replace("中国,","")+" "+item.getOrgAddress());
                // Without this registration, taps on the join button would not reach
                // onItemChildClick.
                helper.addOnClickListener(R.id.tv_join);
            }
        };
        mListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A rapid second tap is ignored, so one tap sends at most one join request.
                if (APPUtil.isDoubleClick()) {
                    return;
                }
                // position can index list directly because the adapter was built on this same
                // list.
                OrgInfo listBean = list.get(position);
                // The loading dialog is closed in onEndNetwork below.
                showLoadingDialog();
                HttpUtils.getInstance().joinOrg(listBean.getId(),new BaseObserver<String>(mActivity) {
                    @Override
                    protected void onHandleSuccess(String listBean) {
                        CommonTipsPopup commonTipsPopup = new CommonTipsPopup(mContext);
                        commonTipsPopup.setTips("加入成功，等待审核通过。");
                        commonTipsPopup.setRightText("知道了");
                        commonTipsPopup.setLeftText(null);
                        commonTipsPopup.showCloseImageView();
                        commonTipsPopup.showPopupWindow();
                    }

                    @Override
                    protected void onEndNetwork() {
                        dismissLoadingDialog();
                    }

                    @Override
                    protected void onHandleErrorHint(String errorCode) {
                        // The error text from the server is shown in the same one-button popup
                        // used for success.
                        CommonTipsPopup commonTipsPopup = new CommonTipsPopup(mContext);
                        commonTipsPopup.setTips(errorCode);
                        commonTipsPopup.setRightText("知道了");
                        commonTipsPopup.setLeftText(null);
                        commonTipsPopup.showCloseImageView();
                        commonTipsPopup.showPopupWindow();
                    }

                });

            }
        });
        //暂无数据布局
        APPUtil.onBindEmptyView(mActivity, mListAdapter);
        rv_org_list.setLayoutManager(new LinearManager(mContext));
        // Turns off nested scrolling for the list inside the refresh layout.
        rv_org_list.setNestedScrollingEnabled(false);
        rv_org_list.addItemDecoration(new DeflateItemDecoration(1, 8,
                APPUtil.getColor(mActivity,R.color.gray_bg_t)));
        rv_org_list.setAdapter(mListAdapter);
    }



    /**
     * keyWord is read when the request is built, so a search that arrives later does not affect a
     * request already in flight.
     */
    protected void refreshData(final boolean refreshBool) {
        ReqBodyGetOrgList reqBodyGetOrgList = new ReqBodyGetOrgList();
        reqBodyGetOrgList.keyWord = keyWord;
        // Refresh always asks for page 1; load-more asks for the page after pageNum, so page 2 is
        // requested after the first page. pageNum only advances once that page has arrived.
        HttpUtils.getInstance().getOrgList(refreshBool ? 1 : pageNum + 1,reqBodyGetOrgList,new BaseObserver<OrgListResultBean>(mActivity) {
            @Override
            protected void onHandleSuccess(OrgListResultBean orgInfoList) {
                // A successful refresh replaces all rows and turns load-more back on, even if an
                // earlier page had ended paging.
                if (refreshBool) {
                    pageNum = 1;
                    list.clear();
                    refresh.setNoMoreData(false);
                } else {
                    pageNum++;
                }
                if (orgInfoList != null && orgInfoList.getList()!=null && orgInfoList.getList().size() > 0) {
                    list.addAll(orgInfoList.getList());
                } else {
                    // An empty or missing page shows a toast, on refresh and on load-more alike.
                    ToastUtils.showLong(mContext, "没有查询到相关信息！");
                }
                // Paging stops when the list is empty or already holds the server total. With a
                // total of 25 and 10 rows per page, the third page brings the list to 25 and ends
                // load-more. A null reply also ends load-more.
                if (list.size() == 0 || orgInfoList == null || list.size()  >=orgInfoList.getTotal()){
                    mListAdapter.loadMoreEnd();
                    refresh.setNoMoreData(true);
                    refresh.finishLoadMoreWithNoMoreData();
                }
                // Redraws the whole list after rows are cleared or appended.
                mListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                endRefreshList();
            }

        });
    }

    /**
     * 完成下拉刷新和加载更多
     */
    private void endRefreshList() {
        // Returns early when the view fields are already unbound, so a reply that arrives after
        // that does not touch them.
        if (refresh == null) {
            return;
        }
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    private void initData() {
        refresh.autoRefresh();
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected int getView() {
        return R.layout.activity_institutional_org_list_join;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts page tracking under the class's canonical name; onPause ends it under the same
        // name.
        UMengUtil.onPageStart(mContext, OrgListJoinActivity.class.getCanonicalName());
    }
    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, OrgListJoinActivity.class.getCanonicalName());
    }

    @Override
    public void onClick(View v) {
        // Only the back view is registered with this listener, and it closes the screen.
        if (v.getId()==R.id.back){
            finish();
        }
    }
}
