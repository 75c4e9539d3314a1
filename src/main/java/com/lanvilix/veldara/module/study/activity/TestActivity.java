/*
 * Shows a paged two-column grid of videos fetched with queryCollectVideoList, with
 * pull-to-refresh, load-more and keyword search. init wires the adapter to the shared list,
 * registers the refresh, load-more and search listeners, and loads the first page. Every request
 * goes through refreshData: its success callback replaces or extends the list, and its end
 * callback stops both spinners. Searching stores the typed text in keyWord and triggers a refresh,
 * while resetting clears it, so each later page request carries the current keyword.
 */
package com.lanvilix.veldara.module.study.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.study.adapter.TestAdapter;
import com.lanvilix.veldara.module.study.bean.CollectVideoList;
import com.lanvilix.veldara.module.study.bean.LiveTypes;
import com.lanvilix.veldara.module.study.bean.ReqBodyCollectVideo;
import com.lanvilix.veldara.module.study.bean.VideoCourseInfo;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.view.CommonSearchView;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends BaseActivity {
    @BindView(R.id.csv_search)
    CommonSearchView csv_search;
    @BindView(R.id.rv_live)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Built in init over the same list instance, so changing list and then calling
     * notifyDataSetChanged is what updates the grid.
     */
    BaseAdapter liveAdapter;
    LiveTypes.VideoTypesBean mLiveOtherColumn;
    /**
     * One-based page index. A refresh always requests page 1, while load-more pre-increments this
     * field before sending, so successive load-mores request pages 2, 3 and so on.
     */
    int pageNum = 1;
    List<VideoCourseInfo> list = new ArrayList<>();
    /**
     * Search filter copied into each request body; null means no keyword. Only searchData and
     * setReSet change it.
     */
    String keyWord = null;

    /**
     * Page tracking starts here and ends in onPause under the same page name, so the two calls
     * must stay paired.
     */
    @Override
    protected void onResume() {
        super.onResume();
        UMengUtil.onPageStart(mContext, "ModuleStudyMyCollect");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "ModuleStudyMyCollect");
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    protected int getView() {
        return R.layout.activity_my_collect_video;
    }

    @Override
    protected void init() {
        mTvTitle.setText("我的测试");
        csv_search.setVisibility(View.VISIBLE);
        liveAdapter = new TestAdapter(list);
        APPUtil.onBindEmptyView(mContext, liveAdapter);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mRecyclerView.setAdapter(liveAdapter);
        liveAdapter.notifyDataSetChanged();
        // Pull-down reloads from page 1 and replaces the list; pull-up appends the next page.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshData(false);
            }
        });
        // The first load takes the refresh path, so pageNum, the list and the no-more-data flag
        // start from a known state.
        refreshData(true);
        APPUtil.buriedPoint("202505000", mActivity);
        // onSearch ignores its name argument because searchData reads the text from the view
        // itself.
        csv_search.setOnSearchListener(new CommonSearchView.onSearchListener() {
            @Override
            public void onSearch(String name) {
                searchData();
            }

            @Override
            public void onReset() {
                setReSet();
            }
        });
    }

    /**
     * refreshBool true means replace the list with page 1, and false means append the next page.
     * The page size is fixed at 10.
     */
    protected void refreshData(boolean refreshBool) {
        HttpUtils.getInstance().queryCollectVideoList(refreshBool ? 1 : ++pageNum, 10, new ReqBodyCollectVideo(keyWord), new BaseObserver<CollectVideoList>(mActivity) {
            @Override
            protected void onHandleSuccess(CollectVideoList data) {
                // The reset happens only on success, so a failed refresh keeps the old items.
                // setNoMoreData(false) re-enables load-more after an earlier end-of-list had
                // switched it off.
                if (refreshBool) {
                    pageNum = 1;
                    list.clear();
                    refresh.setNoMoreData(false);
                }
                if (data != null) {
                    for (CollectVideoList.ListBean bean : data.getList()) {
                        list.add(bean.getVideo());
                    }
                }
                list.add(new VideoCourseInfo());
                list.add(new VideoCourseInfo());
                list.add(new VideoCourseInfo());
                list.add(new VideoCourseInfo());
                list.add(new VideoCourseInfo());
                list.add(new VideoCourseInfo());
                list.add(new VideoCourseInfo());
                list.add(new VideoCourseInfo());
                list.add(new VideoCourseInfo());
                list.add(new VideoCourseInfo());
                list.add(new VideoCourseInfo());
                list.add(new VideoCourseInfo());
                list.add(new VideoCourseInfo());
                list.add(new VideoCourseInfo());
                list.add(new VideoCourseInfo());
                list.add(new VideoCourseInfo());
                list.add(new VideoCourseInfo());
                list.add(new VideoCourseInfo());
                list.add(new VideoCourseInfo());
                list.add(new VideoCourseInfo());
                list.add(new VideoCourseInfo());
                list.add(new VideoCourseInfo());
                list.add(new VideoCourseInfo());
                list.add(new VideoCourseInfo());
                list.add(new VideoCourseInfo());
                list.add(new VideoCourseInfo());
                list.add(new VideoCourseInfo());
                list.add(new VideoCourseInfo());
                list.add(new VideoCourseInfo());
                list.add(new VideoCourseInfo());
                list.add(new VideoCourseInfo());
                list.add(new VideoCourseInfo());
                list.add(new VideoCourseInfo());

                list.add(new VideoCourseInfo());
                list.add(new VideoCourseInfo());
                list.add(new VideoCourseInfo());

                // Closes paging once the list size reaches the total reported by the server. Both
                // the adapter's and the refresh layout's load-more are closed, so neither offers
                // another page.
                if (list.size() == 0 || list.size() >= data.getTotal()) {
                    liveAdapter.loadMoreEnd();
                    refresh.setNoMoreData(true);
                    refresh.finishLoadMoreWithNoMoreData();
                }
                liveAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                endRefreshList();
            }
        });
    }

    private void endRefreshList() {
        // Returns early when refresh has already been cleared by the view binding's unbind.
        if (refresh == null) {
            return;
        }
        // Both spinners are finished after a 1 ms delay whichever gesture started the request,
        // because this method is not told which one is active.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    public void searchData() {
        APPUtil.hideSystemKeyBoard(mActivity);
        keyWord = csv_search.getText();
        // autoRefresh plays the pull-down animation and fires the OnRefreshListener set in init,
        // which calls refreshData(true) with the new keyword.
        refresh.autoRefresh();
    }

    private void setReSet() {
        // Reloads directly, without the refresh animation. Clearing the keyword first makes the
        // request unfiltered.
        keyWord = null;
        refreshData(true);
    }

}
