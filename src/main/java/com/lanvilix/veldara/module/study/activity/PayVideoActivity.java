/*
 * Lists video courses 10 per page with pull-to-refresh, load-more, a search box and, when a type
 * is given, two sort tabs. newInstance passes a title and a type as intent extras, and init reads
 * them before building the list and starting the first load with autoRefresh. Refresh and
 * load-more both go to refreshData, which builds the request from keyWord, type, sortColumn and
 * sortTag and hands the reply to upDataList to merge into mVideoList. Search, reset and tab
 * changes only update those fields and call autoRefresh, so each of them reloads from page 1.
 */
package com.lanvilix.veldara.module.study.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.study.adapter.PayVideoAdapter;
import com.lanvilix.veldara.module.study.bean.ReqBodyVideoCourse;
import com.lanvilix.veldara.module.study.bean.VideoCourseInfo;
import com.lanvilix.veldara.module.study.bean.VideoCourseListBean;
import com.lanvilix.veldara.module.study.bean.VideoResultBean;
import com.lanvilix.veldara.module.visitsonline.adapter.EmptyPageAdapter;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.view.BaseViewPager;

import java.util.ArrayList;
import java.util.List;

public class PayVideoActivity extends BaseActivity {

    @BindView(R.id.rv_live)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;

    @BindView(R.id.live_sliding_tab)
    SlidingTabLayout liveSlidingTab;
    @BindView(R.id.live_viewpager)
    BaseViewPager liveViewpager;
    PayVideoAdapter mAdapter;
    /**
     * Course type from the intent. When it is empty, no tabs are built and the sort is fixed to
     * newest first.
     */
    String type;
    String keyWord = null;
    /**
     * Number of the last page merged into mVideoList. upDataList sets it to 1 on a refresh and
     * raises it by one on each load-more.
     */
    int pageNum = 1;
    List<VideoCourseInfo> mVideoList = new ArrayList<>();
    /**
     * Column sent only when a type is set. The selected tab sets it to create_time or pv.
     */
    String sortColumn;

    /**
     * With a type, sorting is always descending; only the column changes between tabs.
     */
    String sortTag = "desc";

    /**
     * Starts this screen with the toolbar title and the type that decides whether the sort tabs
     * appear.
     */
    public static void newInstance(Context context, String title, String type) {
        Intent intent = new Intent(context, PayVideoActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    protected void init() {
        mTvTitle.setText(getIntent().getStringExtra("title"));
        type = getIntent().getStringExtra("type");

        ll_search.setVisibility(View.VISIBLE);

        // The tabs, and therefore sortColumn, are set up only for a non-empty type; refreshData
        // makes the same check before reading them.
        if (!TextUtils.isEmpty(type)) {
            initTabView();
        }
        mAdapter = new PayVideoAdapter(mVideoList);
        APPUtil.onBindEmptyView(mContext, mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 1,
                APPUtil.getColor(mContext, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.notifyDataSetChanged();
        //监听回车
        et_search.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacts only to the key release, so one Enter press runs one search. Returning
                // false lets the EditText still handle the key itself.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    searchData();
                }
                return false;
            }
        });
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
        // Lets the layout start load-more when the list is scrolled to its end. autoRefresh then
        // fires the refresh listener to load page 1.
        refresh.setEnableAutoLoadMore(true);
        refresh.autoRefresh();
    }

    /**
     * 排序标签：最新发布、最多观看
     */
    public void initTabView() {
        liveSlidingTab.setVisibility(View.VISIBLE);
        List<String> tabTitles = new ArrayList<>();
        tabTitles.add("最新发布");
        tabTitles.add("最多观看");
        liveViewpager.setCanScroll(false);//设置不可滑动
        // The pager is used only for its page positions, which onPageSelected maps to a sort
        // column.
        EmptyPageAdapter orderPageAdapter = new EmptyPageAdapter(tabTitles);
        liveViewpager.setAdapter(orderPageAdapter);
        liveViewpager.setOffscreenPageLimit(tabTitles.size());
        String[] titles = new String[tabTitles.size()];
        tabTitles.toArray(titles);
        liveSlidingTab.setViewPager(liveViewpager, titles);
        liveSlidingTab.setCurrentTab(0);
        // Matches the initially selected tab 0 without waiting for a page-change callback.
        sortColumn = "create_time";
        liveViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 sorts by create_time and position 1 by pv. Either way the list
                // reloads from page 1.
                if (position == 0) {
                    sortColumn = "create_time";
                } else if (position == 1) {
                    sortColumn = "pv";
                }
                refresh.autoRefresh();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.tv_reset, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_reset:
                setReSet();
                break;
            case R.id.tv_search:
                searchData();
                break;
        }
    }

    public void searchData() {
        APPUtil.hideSystemKeyBoard(mActivity);
        // An empty box sends an empty keyword string, while reset sends null.
        keyWord = et_search.getText().toString();
        refresh.autoRefresh();
    }

    private void setReSet() {
        // Clears the box text and the keyword together, so the next search does not pick up old
        // text.
        et_search.setText("");
        keyWord = null;
        refresh.autoRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    protected void refreshData(boolean refreshBool) {
        ReqBodyVideoCourse requestBodyData = new ReqBodyVideoCourse();
        requestBodyData.keyword = keyWord;
        // Without a type, the request sends no type and always sorts by create_time, descending.
        // With a type, it uses the current tab's column and sortTag.
        if (TextUtils.isEmpty(type)) {
            requestBodyData.sortColumn = "create_time";
            requestBodyData.sortTag = "desc";
        } else {
            requestBodyData.type = type;
            requestBodyData.sortColumn = sortColumn;
            requestBodyData.sortTag = sortTag;
        }
        // Load-more asks for the page after pageNum, 10 per page; pageNum advances only once that
        // page arrives.
        HttpUtils.getInstance().queryVideoList(refreshBool ? 1 : pageNum + 1, 10, requestBodyData, new BaseObserver<VideoCourseListBean>(mActivity) {
            @Override
            protected void onHandleSuccess(VideoCourseListBean data) {
                upDataList(data, refreshBool);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                endRefreshList();
            }
        });
    }

    private void upDataList(VideoCourseListBean videoResultBean, boolean refreshBool) {
        // Ignores replies that arrive after the view binding has been cleared.
        if (refresh == null) {
            return;
        }
        // A refresh reply empties the list and re-enables load-more before adding the new page.
        if (refreshBool) {
            pageNum = 1;
            mVideoList.clear();
            refresh.setNoMoreData(false);
        } else {
            pageNum++;
        }
        // A null reply or a null list adds nothing. After a refresh the list is still cleared, so
        // the screen shows an empty list.
        if (videoResultBean != null && videoResultBean.getList() != null) {
            mVideoList.addAll(videoResultBean.getList());
        }
        // Ends paging when the list is empty, the reply is null, or the list holds at least the
        // server total, e.g. 30 of 30.
        if (mVideoList.size() == 0 || videoResultBean == null || mVideoList.size() >= videoResultBean.getTotal()) {
            mAdapter.loadMoreEnd();
            refresh.setNoMoreData(true);
            refresh.finishLoadMoreWithNoMoreData();
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Closes both the refresh and load-more indicators once any request ends, skipping the call if
     * the views are already unbound.
     */
    private void endRefreshList() {
        if (refresh == null) {
            return;
        }
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @Override
    protected int getView() {
        return R.layout.activity_pay_video;
    }
}
