/*
 * Shows the user's collected videos as a paged list of 10 items per request, with pull-to-refresh,
 * load-more and a keyword search. init binds PayVideoAdapter to the shared list, points both
 * refresh-layout listeners at refreshData and then loads page 1. Each reply is unwrapped from its
 * list entries into list before the adapter is told to redraw. Search stores the search view's
 * text in keyWord and reset clears it, and every request reads the current keyWord and pageNum
 * fields at the moment it is built.
 */
package com.lanvilix.veldara.module.study.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.study.adapter.PayVideoAdapter;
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

/**
 * @Describe: 我的收藏
 */
public class MyCollectVideoActivity extends BaseActivity {
    @BindView(R.id.rv_live)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.csv_search)
    CommonSearchView csv_search;

    /**
     * Number of the last page merged into list. A refresh reply sets it back to 1 and each
     * load-more reply raises it by one.
     */
    int pageNum = 1;
    BaseAdapter liveAdapter;
    LiveTypes.VideoTypesBean mLiveOtherColumn;
    /**
     * Backing list handed to the adapter, which keeps this same reference. It is cleared and
     * refilled in place rather than replaced, so the adapter never needs a new list.
     */
    List<VideoCourseInfo> list = new ArrayList<>();
    /**
     * Keyword sent with every request. Null means no filter; searchData sets it from the search
     * view and setReSet clears it.
     */
    String keyWord = null;

    @Override
    protected void onResume() {
        super.onResume();
        // onResume and onPause report page start and page end under the same page name, so each
        // visible period is reported as one pair.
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
    protected void init() {
        mTvTitle.setText("我的收藏");

        csv_search.setVisibility(View.VISIBLE);
        liveAdapter = new PayVideoAdapter(list);
        APPUtil.onBindEmptyView(mContext, liveAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(liveAdapter);

        liveAdapter.notifyDataSetChanged();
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
        // First load of page 1, made while keyWord is still null.
        refreshData(true);
        APPUtil.buriedPoint("202505000", mActivity);
        csv_search.setOnSearchListener(new CommonSearchView.onSearchListener() {
            @Override
            public void onSearch(String keyWord) {
                // The keyword passed in is not used here; searchData reads the text from the
                // search view itself.
                searchData();
            }

            @Override
            public void onReset() {
                setReSet();
            }
        });
    }

    protected void refreshData(boolean refreshBool) {
        // Load-more asks for the page after pageNum; pageNum advances only once that page arrives,
        // so a failed load-more asks for the same page again.
        HttpUtils.getInstance().queryCollectVideoList(refreshBool ? 1 : pageNum + 1, 10, new ReqBodyCollectVideo(keyWord), new BaseObserver<CollectVideoList>(mActivity) {
            @Override
            protected void onHandleSuccess(CollectVideoList videoResultBean) {
                // A refresh reply resets pageNum and empties list before adding, and re-enables
                // load-more in case an earlier reply marked the list as complete.
                if (refreshBool) {
                    pageNum = 1;
                    list.clear();
                    refresh.setNoMoreData(false);
                } else {
                    pageNum++;
                }
                if (videoResultBean != null) {
                    // Each entry wraps a video, and only the inner VideoCourseInfo goes into list.
                    for (CollectVideoList.ListBean bean : videoResultBean.getList()) {
                        list.add(bean.getVideo());
                    }
                }
                // Paging stops when nothing is loaded, the reply is null, or list has reached the
                // server total. For example, after two pages of 10 with a total of 20, size 20 >=
                // 20 ends paging.
                if (list.size() == 0 || videoResultBean == null || list.size() >= videoResultBean.getTotal()) {
                    liveAdapter.loadMoreEnd();
                    refresh.setNoMoreData(true);
                    refresh.finishLoadMoreWithNoMoreData();
                }
                liveAdapter.notifyDataSetChanged();

            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Runs as the request ends and closes whichever indicator started it.
                endRefreshList();
            }
        });
    }

    private void endRefreshList() {
        // refresh is null once the view binding has been cleared, so a reply that ends after
        // unbinding touches no views.
        if (refresh == null) {
            return;
        }
        // Both indicators are closed because this helper serves refresh and load-more alike; the
        // argument is the library's delay in milliseconds.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    public void searchData() {
        APPUtil.hideSystemKeyBoard(mActivity);
        keyWord = csv_search.getText();
        // autoRefresh fires the refresh listener, so a search always restarts from page 1 with the
        // new keyWord.
        refresh.autoRefresh();
    }

    private void setReSet() {
        // Only the field is cleared here; the text in the search view stays as it was. The list
        // then reloads from page 1.
        keyWord = null;
        refreshData(true);
    }

    @Override
    protected int getView() { return R.layout.activity_my_collect_video;}
}
