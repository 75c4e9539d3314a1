/*
 * Shows a three-column grid of teachers from the teacher-list request, optionally filtered by a
 * name typed into the search view. init builds the adapter, wires pull-to-refresh, load-more and
 * search callbacks, then fires the first request. Every fetch goes through refreshData, which
 * either replaces the list with page 1 or appends the next page. The shared state is the adapter's
 * backing list, pageNum (the last page merged) and keyWord (the name filter). Searching or
 * resetting only changes keyWord and calls autoRefresh, so the fetch itself happens in the refresh
 * callback.
 */
package com.lanvilix.veldara.module.study.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.study.bean.FamousTeacherInfo;
import com.lanvilix.veldara.module.study.bean.FamousTeacherResultBean;
import com.lanvilix.veldara.module.study.bean.LiveTypes;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseReqBody;
import com.lanvilix.veldara.utils.view.CommonSearchView;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多名师搜索页面
 */
public class SearchFamousTeacherActivity extends BaseActivity {
    @BindView(R.id.rv_live)
    RecyclerView mRecyclerView;
    /**
     * Created in init over the shared list, so nothing may touch it before init has run.
     */
    BaseAdapter mAdapter;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.csv_search)
    CommonSearchView csv_search;


    LiveTypes.VideoTypesBean mLiveOtherColumn;

    /**
     * Last page merged into list: set to 1 on refresh and raised after a non-empty appended page.
     * Example: after a refresh it is 1, so load-more asks for page 2; if rows come back it becomes
     * 2 and the next load-more asks for 3.
     */
    int pageNum = 1;
    /**
     * Passed to the adapter by reference, so it is cleared and appended in place and the adapter
     * is then notified; replacing the object would detach it from the adapter.
     */
    List<FamousTeacherInfo> list = new ArrayList<>();

    /**
     * Sent as the name filter on every request; null means no filter. It is set by searchData and
     * cleared by setReSet.
     */
    String keyWord = null;

    @Override
    protected void onResume() {
        super.onResume();
        // Page-start analytics event, paired with the page-end event in onPause.
        UMengUtil.onPageStart(mContext, "ModuleStudyMyCollect");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "ModuleStudyMyCollect");
    }

    @Override
    protected int getView() {
        return R.layout.activity_my_collect_video;
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    protected void init() {
        mTvTitle.setText("更多名师");
        csv_search.setVisibility(View.VISIBLE);
        csv_search.setHint("请输入姓名");
        //设置列表
        (mAdapter = new BaseAdapter<FamousTeacherInfo, BaseViewHolder>(R.layout.item_study_video_recomment, list) {
            @Override
            protected void convert(BaseViewHolder holder, FamousTeacherInfo itemBean) {
                ImageView ivCover = holder.getView(R.id.iv_thumb);
                if (!TextUtils.isEmpty(itemBean.getPic())) {
                    APPUtil.onLoadUrlImage(mContext,
                            ivCover,
                            itemBean.getPic());
                } else {
                    APPUtil.onLoadUrlImage(mContext,
                            ivCover,
                            "itemBean.getPic()");
                }
                holder.setText(R.id.tv_author, TextUtils.isEmpty(itemBean.getName()) ? "佚名" : itemBean.getName());
                holder.setText(R.id.tv_content, TextUtils.isEmpty(itemBean.getTitle()) ? "未知" : itemBean.getTitle());
                holder.setText(R.id.tv_all_video, itemBean.getCourseCount() + "个视频");
                // Registers the root view for child clicks; without it the item-child listener
                // below is never called.
                holder.addOnClickListener(R.id.item_study_root);
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                //View视图的点击
                Object itemInfo = adapter.getItem(position);
                FamousTeachDetailActivity.opan(mActivity, 0, (FamousTeacherInfo) itemInfo);
            }
        });

        //无数据时，设置占位图
        APPUtil.onBindEmptyView(mContext, mAdapter);
        // Three cards per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        //下拉刷新
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                SearchFamousTeacherActivity.this.refreshData(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                SearchFamousTeacherActivity.this.refreshData(false);
            }
        });
        //展示最先进入时，主动请求一次
        refreshData(true);

        csv_search.setOnSearchListener(new CommonSearchView.onSearchListener() {
            @Override
            public void onSearch(String text) {
                searchData();
            }

            @Override
            public void onReset() {
                setReSet();
            }
        });
    }

    /**
     * true requests page 1 and replaces the list; false requests pageNum + 1 and appends. A null
     * result or null list leaves the list untouched, and the indicators are still stopped in
     * onEndNetwork.
     */
    protected void refreshData(boolean refreshBool) {
        BaseReqBody baseReqBody = new BaseReqBody(true);
        baseReqBody.name = keyWord;

        // On load-more, the next page is requested and pageNum advances only once a non-empty
        // page has been merged into list.
        HttpUtils.getInstance().queryTeacherList(refreshBool ? 1 : pageNum + 1, 20, baseReqBody, new BaseObserver<FamousTeacherResultBean>(mActivity) {
            @Override
            protected void onHandleSuccess(FamousTeacherResultBean result) {
                if (result == null || result.getList() == null) {
                    return;
                }

                if (refreshBool) {
                    pageNum = 1;
                    list.clear();
                    list.addAll(result.getList());
                    // Re-enables load-more in case an earlier load-more had marked the end.
                    refresh.setNoMoreData(false);
                    mAdapter.notifyDataSetChanged();//这里最好不要局部变化
                } else {
                    int oldSize = list.size();
                    // Checked before appending, using the size already shown: if it is at or above
                    // the total, the fetched page is dropped and load-more is closed. Example:
                    // total 45 with 40 shown appends 5 to give 45; the next load-more sees 45 >=
                    // 45 and ends.
                    if ((list.size()) >= result.getTotal()) {//当前数据量不小于总量；直接结束加载更多
                        mAdapter.loadMoreEnd();
                        refresh.setNoMoreData(true);
                        refresh.finishLoadMoreWithNoMoreData();
                        return;
                    } else {
                        list.addAll(result.getList());
                        if (!result.getList().isEmpty()) {
                            pageNum++;
                        }
                        // The appended rows are reported as inserted, starting at the old size.
                        mAdapter.notifyItemRangeInserted(oldSize, list.size() - oldSize);
                    }
                }
            }

            @Override
            public void onEndNetwork() {
                // The indicators are stopped here rather than in onHandleSuccess, so the early
                // returns above still end the spinners.
                super.onEndNetwork();
                endRefreshList();
            }
        });

    }

    private void endRefreshList(){
        //立即返回数据到刷新组件
        if (refresh == null) {
            return;
        }
        // Both are finished, because the same callback serves pull-to-refresh and load-more.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    //搜索数据
    public void searchData() {
        APPUtil.hideSystemKeyBoard(mActivity);
        // Reads the current text from the view rather than the text argument passed to onSearch.
        keyWord = csv_search.getText();
        // autoRefresh triggers the refresh listener, which calls refreshData(true), so a new
        // search always restarts at page 1.
        refresh.autoRefresh();
    }

    //清空搜索关键字
    private void setReSet() {
        // Clearing the filter and auto-refreshing reloads the unfiltered first page.
        keyWord = null;
        refresh.autoRefresh();
    }
}
