/*
 * Shows a paged, searchable list of the user's purchased video courses and opens a course's detail
 * screen when a row is tapped. init builds the adapter over the shared list, wires row clicks,
 * pull-to-refresh and load-more to refreshData, and starts the first load. The search view stores
 * the keyword in keyWord and starts another refresh. refreshData sends keyWord with each page
 * request and, on success, clears or extends list before notifying the adapter. The adapter and
 * the request callbacks therefore share one list and one pageNum, and endRefreshList stops the
 * spinners when each call ends.
 */
package com.lanvilix.veldara.module.study.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.study.bean.LiveTypes;
import com.lanvilix.veldara.module.study.bean.ReqBodyVideoCourse;
import com.lanvilix.veldara.module.study.bean.VideoCourseInfo;
import com.lanvilix.veldara.module.study.bean.VideoCourseListBean;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.view.CommonSearchView;

import java.util.ArrayList;
import java.util.List;

public class MyBuyedVideoActivity extends BaseActivity {

    @BindView(R.id.rv_live)
    RecyclerView mRecyclerView;
    /**
     * Created in init with list as its data, so changes made to list by refreshData show up after
     * a notify.
     */
    BaseAdapter liveAdapter;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    LiveTypes.VideoTypesBean mLiveOtherColumn;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Last page loaded; a successful load-more increments it, and a successful refresh resets it
     * to 1.
     */
    int pageNum = 1;
    /**
     * Backing data of liveAdapter; it is only cleared or appended to, never replaced, so the
     * adapter keeps pointing at the same instance.
     */
    List<VideoCourseInfo> list = new ArrayList<>();

    @BindView(R.id.csv_search)
    CommonSearchView csv_search;
    /**
     * null means no keyword filter; searchData sets it and setReSet clears it, and each request
     * copies its current value when built.
     */
    String keyWord = null;//关键字搜索条件

    /**
     * Paired with onPause under the same page label, so every visible stretch of the screen is
     * reported as one page view.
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
    protected int getView() {
        // MyCollectCommentActivity uses the same layout, which must therefore hold every id bound
        // here, including csv_search.
        return R.layout.activity_my_collect_video;
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    protected void init() {
        mTvTitle.setText("已购视频");
        // Made visible here; the comment screen sharing this layout neither binds nor shows it.
        csv_search.setVisibility(View.VISIBLE);
        liveAdapter = new BaseAdapter<VideoCourseInfo, BaseViewHolder>(R.layout.item_study_video_buyed, list) {// 数据填充
            @Override
            protected void convert(BaseViewHolder helper, VideoCourseInfo item) {
                ImageView ivThumb = ((ImageView) helper.getView(R.id.iv_thumb));
                //视频封面
                if (!TextUtils.isEmpty(item.getThumb())) {
                    APPUtil.onLoadUrlImage(mContext, ivThumb, item.getThumb());
                }
                //视频标题
                helper.setText(R.id.tv_title, TextUtils.isEmpty(item.getTitle()) ? "未知" : item.getTitle());
                //副标题描述
                helper.setText(R.id.tv_content, item.getSubheading());
                //几集
                helper.setText(R.id.tv_course_count, "共" + item.getVideoCount() + "集");
                //到期日期
                String newTime="";
                // Keeps only the first 10 characters of the end time: a 19-character value is cut
                // to its first 10, while a value of exactly 10 characters or fewer falls through
                // to the placeholder, even when it is not empty.
                String time=item.getBuyEndTime();
                if(!TextUtils.isEmpty(time)&&time.length()>10){
                    newTime=time.substring(0,10);
                }else{
                    newTime="未知日期";
                }

                // The author field is blanked because this row shows no author.
                helper.setText(R.id.tv_author, "");
                helper.setText(R.id.tv_on_sale, newTime+"到期");

                //点击辨识
                helper.addOnClickListener(R.id.item_study_root);
            }
        };
        //列表为空，加载视图
        APPUtil.onBindEmptyView(mContext, liveAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(mActivity, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(liveAdapter);

        // The row is looked up by position in the adapter's data, which is list; a null entry
        // shows a toast instead of opening the detail screen.
        liveAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_study_root: {
                        VideoCourseInfo bean = ((BaseAdapter<VideoCourseInfo, BaseViewHolder>) adapter).getData().get(position);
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
        // list is still empty at this point; rows arrive through refreshData.
        liveAdapter.notifyDataSetChanged();

        // autoRefresh, called below and by the search callbacks, plays the pull animation and
        // fires this listener, so every full reload goes through refreshData(true).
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
        refresh.autoRefresh();//第一次进入触发自动刷新

        //点击搜索
        csv_search.setOnSearchListener(new CommonSearchView.onSearchListener() {
            @Override
            public void onSearch(String keyWord) {
                // The keyword passed in is not used; searchData reads the text from csv_search
                // itself.
                searchData();
            }

            @Override
            public void onReset() {
                setReSet();
            }
        });
    }

    /**
     * refreshBool true fetches page 1 and replaces the list; false fetches the page after pageNum
     * and appends to the list, e.g. pageNum 2 requests page 3.
     */
    protected void refreshData(boolean refreshBool) {
        //过滤参数
        ReqBodyVideoCourse bean = new ReqBodyVideoCourse();
        bean.keyword = keyWord;
        // Load-more requests the page after pageNum and advances pageNum only on success, so a
        // failed page is requested again next time.
        HttpUtils.getInstance().getMyCoursePage(refreshBool?1:pageNum + 1, 10, bean, new BaseObserver<VideoCourseListBean>(mActivity) {
            @Override
            protected void onHandleSuccess(VideoCourseListBean courseListBean) {
                // Old rows are cleared only once a reply succeeds, so a failed refresh leaves the
                // previous rows on screen.
                if (refreshBool) {
                    pageNum = 1;
                    MyBuyedVideoActivity.this.list.clear();
                    // Re-enables load-more after an earlier page had set no-more-data.
                    refresh.setNoMoreData(false);
                } else {
                    // pageNum advances even when the page comes back empty or null.
                    pageNum++;
                }
                if (courseListBean != null && courseListBean.getList() != null && courseListBean.getList().size() > 0) {
                    MyBuyedVideoActivity.this.list.addAll(courseListBean.getList());
                }

                // Stops further loading when nothing came back, the reply is null, or all items are
                // held, e.g. total 25 ends after the third page of 10.
                if (MyBuyedVideoActivity.this.list.size() == 0 || courseListBean == null || MyBuyedVideoActivity.this.list.size() >= courseListBean.getTotal()) {
                    liveAdapter.loadMoreEnd();
                    refresh.setNoMoreData(true);
                    refresh.finishLoadMoreWithNoMoreData();
                }
                // Runs on every successful reply, even when nothing was added.
                liveAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEndNetwork() {
                // Runs when the request finishes, and stops whichever spinner, refresh or
                // load-more, started it.
                super.onEndNetwork();
                endRefreshList();
            }
        });
    }

    /**
     * Returns early once unbind has cleared refresh, so a reply that arrives after the views are
     * released does not touch them; the argument 1 is a finish delay in milliseconds.
     */
    private void endRefreshList() {
        if (refresh == null) {
            return;
        }
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    /**
     * 搜索
     */
    public void searchData() {
        //隐藏软件盘
        APPUtil.hideSystemKeyBoard(mActivity);

        // autoRefresh leads to refreshData(true), so a search always starts again from page 1 and
        // replaces the rows.
        String text = csv_search.getText();
        keyWord=text;
        refresh.autoRefresh();
    }

    /**
     * 清除搜索条件
     */
    private void setReSet() {
        // Only the stored keyword is cleared here; the text in csv_search is left as it is.
        keyWord = null;//关键字
        refresh.autoRefresh();
    }

}
