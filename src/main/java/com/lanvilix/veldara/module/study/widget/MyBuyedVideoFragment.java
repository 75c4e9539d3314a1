/*
 * Lists the videos the user has bought, with pull-to-refresh and load-more paging. initView builds
 * an adapter over the shared list and hooks both gestures to refreshData. initData reads function
 * from the arguments, and lazyInitData starts the first refresh. refreshData sends the current
 * keyword and a page number to HttpUtils. Its success handler clears or appends list, advances
 * pageNum and decides when no more data remains, while onEndNetwork stops the spinners. A keyword
 * search event triggers a refresh only when its position equals this fragment's function.
 */
package com.lanvilix.veldara.module.study.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseFragment;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.study.activity.VideoStudyDetailAliActivity;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.study.bean.ReqBodyVideoCourse;
import com.lanvilix.veldara.module.study.bean.VideoCourseInfo;
import com.lanvilix.veldara.module.study.bean.VideoCourseListBean;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * @desc   已购买的视频列表
 */

public class MyBuyedVideoFragment extends BaseFragment {
    @BindView(R.id.rv_live)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * The adapter is built on this same list, so the request handler changes it in place and then
     * calls notifyDataSetChanged.
     */
    List<VideoCourseInfo> list = new ArrayList<>();// 课程列表

    BaseAdapter liveAdapter;
    /**
     * Keyword copied into every request; search events set it, and empty search text is stored as
     * null rather than as an empty string.
     */
    String keyWord=null;
    /**
     * The page last loaded. Load-more requests the next page and advances it only when that
     * request succeeds.
     */
    int pageNum= 1;
    /**
     * Position this fragment answers to in search events; it stays 0 until initData reads it from
     * the arguments.
     */
    int function=0;


    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }
    /**
     * The function value travels in the Bundle so initData can read it back, so the fragment is
     * expected to be created through this factory.
     */
    public static MyBuyedVideoFragment newInstance(int function) {
        MyBuyedVideoFragment fragment = new MyBuyedVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function",function);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter == null) {
            return;
        }
        switch (eventCenter.getEventCode()) {
            case C.CODE.SHOP_ORDER_KEYWORK_SEARCH:
                // The keyword is stored whatever the event position, so a fragment with a
                // different function also uses it on its next refresh.
                keyWord=(String)eventCenter.getData();
                if(TextUtils.isEmpty(keyWord))keyWord=null;
                if((eventCenter.getEventPosition())==function)
                {
                    // autoRefresh fires the OnRefreshListener set in initView, which calls
                    // refreshData(true) with the new keyword; refresh is null once the views are
                    // unbound.
                    if(refresh!=null)refresh.autoRefresh();
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initView() {
        liveAdapter = new BaseAdapter<VideoCourseInfo, BaseViewHolder>( R.layout.item_study_video_buyed,list){
            @Override
            protected void convert(BaseViewHolder helper, VideoCourseInfo item) {
                ImageView iv_img=(ImageView)helper.getView(R.id.iv_thumb);
                if(!TextUtils.isEmpty(item.getThumb()))
                {
                    APPUtil.onLoadUrlImage(mContext,iv_img,item.getThumb());
                }
                helper.setText(R.id.tv_title, TextUtils.isEmpty(item.getTitle()) ? "未知" : item.getTitle());
                helper.setText(R.id.tv_content, item.getSubheading());
                helper.setText(R.id.tv_course_count,"共"+item.getVideoCount()+"集");
                String zaoFang=item.getBuyEndTime();
                // Only a time string longer than ten characters is cut to its first ten, so a
                // 19-character timestamp keeps its first 10; null, empty or shorter text shows the
                // unknown-date label.
                if(!TextUtils.isEmpty(zaoFang)&&zaoFang.length()>10)
                {
                    zaoFang=zaoFang.substring(0,10);
                }else
                {
                    zaoFang="未知日期";
                }

                helper.setText(R.id.tv_author, "");
                helper.setText(R.id.tv_on_sale, zaoFang+"到期");

                // Clicks on the row root go to the OnItemChildClickListener below, which checks
                // the view id.
                helper.addOnClickListener(R.id.item_study_root);
            }
        };
        APPUtil.onBindEmptyView(mContext, liveAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(mActivity,R.color.gray_bg_t)));
        mRecyclerView.setAdapter(liveAdapter);

        liveAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                if(view.getId()==R.id.item_study_root)
                {
                        // A null entry at the position shows a toast instead of opening the
                        // player.
                        VideoCourseInfo item=(VideoCourseInfo)liveAdapter.getData().get(position);
                        if(item==null)
                        {
                            ToastUtils.showLong(mContext,"视频已下架，无法观看！");
                            return;
                        }
                        VideoStudyDetailAliActivity.opan(mActivity,item);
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
    }

    @Override
    public void initData() {
        function=getArguments().getInt("function");
    }

    @Override
    protected void lazyInitData() {
        refreshData(true);
        APPUtil.buriedPoint("201703900", mActivity);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_live_study;
    }

    // 刷新视频列表
    protected void refreshData(boolean refreshBool) {
        final ReqBodyVideoCourse req=new ReqBodyVideoCourse();
        req.keyword=keyWord;
        // A refresh always asks for page 1 with 10 items. Load-more asks for pageNum + 1, so from
        // page 1 the next call requests 2.
        final int page = refreshBool ? 1 : pageNum + 1;
        HttpUtils.getInstance().getMyCoursePage(page,10,req,
                new BaseObserver<VideoCourseListBean>(mActivity) {
            @Override
            protected void onHandleSuccess(VideoCourseListBean bean) {
                // pageNum advances only here, on success, so a failed load-more asks for the same
                // page again.
                pageNum = page;
                if (refreshBool) {
                    pageNum = 1;
                    // Clearing on success rather than before the request keeps the old items on
                    // screen if a refresh never succeeds.
                    list.clear();
                    // Re-enables load-more after an earlier response marked the list complete.
                    refresh.setNoMoreData(false);
                }
                if(bean!=null)
                {
                    if(bean.getList()!=null&&bean.getList().size()>0)
                    {
                        list.addAll(bean.getList());
                    }
                }
                // bean's total is read only when bean is present. For example, with a total of 23,
                // loading stops once the three pages hold 23 items; an empty list also ends
                // loading.
                if (list.size() == 0 || (bean != null && list.size() >= bean.getTotal())) {
                    liveAdapter.loadMoreEnd();
                    refresh.setNoMoreData(true);
                    refresh.finishLoadMoreWithNoMoreData();
                }

                liveAdapter.notifyDataSetChanged();
            }
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Ends both the refresh and load-more animations once the request finishes, so
                // neither spinner is left running.
                endRefreshList();
            }

        });
    }

    private void endRefreshList() {
        // The view binding's unbind sets refresh to null, so a late network callback must not
        // touch it.
        if (refresh == null) return;
        // Both indicators are finished, each after a 1 ms delay, because endRefreshList does not
        // know which gesture started the request.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }


}
