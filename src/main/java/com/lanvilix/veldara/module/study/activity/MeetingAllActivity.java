/*
 * Lists meetings in a pull-to-refresh RecyclerView that pages through a server list ten items at a
 * time. init sets the title from the intent, binds each MeetingInfo in mList to a row, and calls
 * autoRefresh, which fires the first refreshData. refreshData asks queryMeetingList for page 1 on
 * a refresh, or for pageNum + 1 on load-more. upDataList then resets or appends to mList, advances
 * pageNum and switches load-more off once the reported total is reached. endRefreshList stops the
 * spinners after every request. Tapping a row's root view opens MeetingDetailActivity with that
 * meeting's id.
 */
package com.lanvilix.veldara.module.study.activity;

import android.content.Context;
import android.content.Intent;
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
import com.lanvilix.veldara.module.study.bean.MeetingInfo;
import com.lanvilix.veldara.module.study.bean.MeetingResultBean;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseReqBody;

import java.util.ArrayList;
import java.util.List;

public class MeetingAllActivity extends BaseActivity { 

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.rv_live)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    BaseAdapter mAdapter;

    /**
     * The last page that was appended to mList; it starts at 1 and is set back to 1 on each
     * refresh.
     */
    int pageNum = 1;
    /**
     * The adapter holds this same list, so clearing or appending here and then calling
     * notifyDataSetChanged updates the rows and keeps click positions in line with mList.
     */
    List<MeetingInfo> mList = new ArrayList<>();
    BaseReqBody reqBody = new BaseReqBody(true);
    String type;

    public static void newInstance(Context context,String title,String type) {

        Intent intent = new Intent(context, MeetingAllActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("type",type);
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
        // A row leaves its image untouched when the URL is empty and shows a placeholder title
        // when the title is empty; the price comes from getSignCost with a currency sign in front.
        mAdapter = new BaseAdapter<MeetingInfo, BaseViewHolder>(R.layout.item_study_meeting,mList) {
            @Override
            protected void convert(BaseViewHolder helper, MeetingInfo item) {
                ImageView imageView = helper.getView(R.id.iv_thumb);
                if(!TextUtils.isEmpty(item.getHeadPictureUrl())){
                    APPUtil.onLoadUrlImage(mContext,imageView,item.getHeadPictureUrl());
                }

                helper.setText(R.id.tv_title,TextUtils.isEmpty(item.getTitle())?"未知":item.getTitle());
                helper.setText(R.id.tv_content,item.getIntroduce());

                ((TextView)helper.getView(R.id.tv_meeting_price)).setText("￥"+item.getSignCost());
                // Registers the row root as a child click target so that onItemChildClick below
                // receives taps on it.
                helper.addOnClickListener(R.id.item_study_root);
            }
        };
        APPUtil.onBindEmptyView(mContext,mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1,1,APPUtil.getColor(mContext, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(view.getId()==R.id.item_study_root){
                    go2Detail(mList.get(position));
                }
            }
        });
        mAdapter.notifyDataSetChanged();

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
        refresh.setEnableAutoLoadMore(true);//开启自动加载功能（非必须）
        // Fires onRefresh, so the first page loads through refreshData(true) without a separate
        // call.
        refresh.autoRefresh();

    }

    @Override
    protected int getView() {
        return R.layout.activity_pay_video;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    protected void refreshData(boolean refreshBool) {
        // Load-more asks for the page after pageNum; pageNum advances only once that page arrives,
        // so a failed load-more asks for the same page again.
        HttpUtils.getInstance().queryMeetingList(reqBody,refreshBool ? 1 : pageNum + 1,10,new BaseObserver<MeetingResultBean>(mActivity) {
            @Override
            protected void onHandleSuccess(MeetingResultBean resultBean) {
                upDataList(resultBean,refreshBool);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                endRefreshList();
            }
        });
    }

    private void upDataList(MeetingResultBean meetingResultBean, boolean isRefresh) {
        // refresh becomes null when the view binding is cleared, so a reply that arrives after
        // that is ignored.
        if(refresh==null)return;
        // Example with a total of 23: the refresh loads 10 and keeps paging, the next load-more
        // brings the list to 20, and the one after brings it to 23, which reaches the total and
        // ends paging.
        if(isRefresh){
            pageNum = 1;
            mList.clear();
            refresh.setNoMoreData(false);
        } else {
            // pageNum advances only here, after a load-more page has actually arrived.
            pageNum++;
        }
        if (meetingResultBean != null && meetingResultBean.getList() != null) {
            mList.addAll(meetingResultBean.getList());
        }

        // Paging stops when the list is empty, the reply is null, or the list already holds the
        // reported total.
        if (mList.size()==0 || meetingResultBean == null || mList.size() >= meetingResultBean.getTotal()) {
            mAdapter.loadMoreEnd();
            refresh.setNoMoreData(true);
            refresh.finishLoadMoreWithNoMoreData();
        }

        mAdapter.notifyDataSetChanged();
    }
    private void endRefreshList() {
        if(refresh==null)return;
        // Both spinners are stopped after every request, with a 1 ms delay, whether it was a
        // refresh or a load-more.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }


    private void go2Detail(MeetingInfo item) {
        MeetingDetailActivity.opan(mActivity, item.getId());
    }
}
