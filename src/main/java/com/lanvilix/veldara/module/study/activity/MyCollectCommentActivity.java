/*
 * Shows the signed-in user's comments as a paged list and opens the commented video's detail
 * screen when a row is tapped. init sets up LiveCollectCommentAdapter over the shared list,
 * registers refresh and load-more callbacks that call refreshData, loads page 1 directly and
 * records a tracking event. refreshData skips the request when no user is stored. Otherwise it
 * sends the user id and, on success, replaces or extends list and updates the no-more-data state.
 * endRefreshList stops the spinners when a call ends or is skipped.
 */
package com.lanvilix.veldara.module.study.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.study.adapter.LiveCollectCommentAdapter;
import com.lanvilix.veldara.module.study.bean.CollectCommentList;
import com.lanvilix.veldara.module.study.bean.LiveTypes;
import com.lanvilix.veldara.module.study.bean.ReqBodyVideoComment2;
import com.lanvilix.veldara.module.study.bean.VideoCourseInfo;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class MyCollectCommentActivity extends BaseActivity {

    @BindView(R.id.rv_live)
    RecyclerView mRecyclerView;
    LiveCollectCommentAdapter liveAdapter;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    LiveTypes.VideoTypesBean mLiveOtherColumn;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Last page loaded; a successful refresh resets it to 1 and a successful load-more increments
     * it.
     */
    int pageNum = 1;
    /**
     * Backing data of liveAdapter; refreshData only clears it or appends to it, so the adapter
     * always sees the current rows.
     */
    List<CollectCommentList.ListBean> list = new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();
        UMengUtil.onPageStart(mContext, "ModuleStudyMyComment");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "ModuleStudyMyComment");
    }

    @Override
    protected int getView() {
        // Shares the purchased-videos layout; its search view is left unbound and untouched here.
        return R.layout.activity_my_collect_video;
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    protected void init() {
        mTvTitle.setText("我的评论");
        liveAdapter = new LiveCollectCommentAdapter(R.layout.item_study_collect_comment, list);
        //列表为空，加载视图
        APPUtil.onBindEmptyView(mContext, liveAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // Same divider colour as the purchased list, with a different second argument.
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 8, APPUtil.getColor(mActivity, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(liveAdapter);

        liveAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // A tap on either id is handled the same way.
                    case R.id.item_home_recommed_girdview:
                    case R.id.item_study_root: {
                        // Each row wraps a VideoCourseInfo; when a comment carries no video, a
                        // toast is shown instead of navigating.
                        VideoCourseInfo bean = liveAdapter.getData().get(position).getVideo();
                        if (bean == null) {
                            ToastUtils.showLong(mContext, "视频已下架，无法观看！");
                        } else {
                            //跳转详情页面
                            VideoStudyDetailAliActivity.opan(mActivity,bean);
                        }
                    }
                    break;
                }
            }
        });
        liveAdapter.notifyDataSetChanged();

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
        // Called directly rather than through autoRefresh, so the first load runs without the pull
        // animation.
        refreshData(true);

        //埋点
        APPUtil.buriedPoint("202605100", mActivity);
    }

    protected void refreshData(boolean refreshBool) {
        // With no stored user, no request is sent: the spinners are stopped and the list keeps its
        // current rows.
        if (UserDataUtils.getInstance().getUserInfo() == null) {
            endRefreshList();
            return;
        }
        // Load-more requests the next page and only advances pageNum once the reply succeeds; the
        // user id is sent as a string.
        HttpUtils.getInstance().queryCommentList(refreshBool?1:pageNum + 1, 10, new ReqBodyVideoComment2(""+UserDataUtils.getInstance().getUserInfo().getId()), new BaseObserver<CollectCommentList>(mActivity) {
            @Override
            protected void onHandleSuccess(CollectCommentList collectCommentList) {
                // Rows are cleared only after a successful reply, so a failed refresh keeps the
                // old rows.
                if (refreshBool) {
                    pageNum = 1;
                    MyCollectCommentActivity.this.list.clear();
                    refresh.setNoMoreData(false);
                } else {
                    // Counts the page even when it came back empty.
                    pageNum++;
                }
                if (collectCommentList != null && collectCommentList.getList() != null && collectCommentList.getList().size() > 0) {
                    MyCollectCommentActivity.this.list.addAll(collectCommentList.getList());
                }

                // Ends paging when the list is empty, the reply is null, or the list holds the
                // reported total.
                if (MyCollectCommentActivity.this.list.size() == 0 || collectCommentList == null || MyCollectCommentActivity.this.list.size() >= collectCommentList.getTotal()) {
                    liveAdapter.loadMoreEnd();
                    refresh.setNoMoreData(true);
                    refresh.finishLoadMoreWithNoMoreData();
                }
                liveAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Stops the refresh or load-more spinner once the request finishes.
                endRefreshList();
            }
        });
    }

    /**
     * The null check covers a reply arriving after unbind has cleared refresh; 1 is the finish
     * delay in milliseconds.
     */
    private void endRefreshList() {
        if (refresh == null) {
            return;
        }
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }
}
