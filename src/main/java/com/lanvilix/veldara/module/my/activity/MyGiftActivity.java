/*
 * Lists the prizes the current user has won in a paged pull-to-refresh list, and shows their
 * delivery name, phone and address from a separate request. init wires a chat link on tv_use,
 * builds the adapter over the shared list, sets refresh and load-more listeners, then starts the
 * first refresh and the address query. refreshData requests pages of 10 and merges results into
 * list, while pageNum records the last page that loaded. Page start and end are reported in
 * onResume and onPause.
 */
package com.lanvilix.veldara.module.my.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.my.bean.DeliveryBean;
import com.lanvilix.veldara.module.my.bean.MyGiftResultBean;
import com.lanvilix.veldara.module.patients.activity.WebActivity;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的奖品
 */
public class MyGiftActivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.rv_live)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_use)
    TextView tv_use;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_address)
    TextView tv_address;
    BaseAdapter mAdapter;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh ;
    /**
     * Last page that loaded successfully; starts at 1 and is reset to 1 by each successful
     * refresh.
     */
    int pageNum  = 1;
    /**
     * Backing list handed to the adapter; it is changed in place and followed by
     * notifyDataSetChanged.
     */
    List<MyGiftResultBean.ListBean> list = new ArrayList<>() ;

    @Override
    protected void onResume() {
        super.onResume();
        UMengUtil.onPageStart(mContext, MyGiftActivity.class.getCanonicalName());
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, MyGiftActivity.class.getCanonicalName());
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    protected void init() {

        tv_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens WebActivity titled 在线客服 with a fixed chat address.
                WebActivity.opanWebActivity((Activity) mContext, "在线客服",
                        "http://p.qiao.baidu.com/cps/chat?siteId=YOUR_SITE_ID&userId=YOUR_USER_ID&cp=&cr=app.example&cw=ExampleApp");
            }
        });


        mTvTitle.setText("我的奖品");

        // Binds each prize's picture, name and time, and shows an end date only when one is
        // present.
        mAdapter = new BaseAdapter<MyGiftResultBean.ListBean, BaseViewHolder>(R.layout.item_my_gift,list) {
            @Override
            protected void convert(BaseViewHolder helper, MyGiftResultBean.ListBean item) {
                APPUtil.onLoadUrlImage((ImageView) helper.getView(R.id.iv_thumb),item.getPrizePicPath());
                helper.setText(R.id.tv_title,item.getPrizeName());
                helper.setText(R.id.tv_author,item.getPrizeTime());
                if (TextUtils.isEmpty(item.getPrizeVipEndTime())) {
                    // 没有到期时间则不显示
                    helper.getView(R.id.tv_end_date).setVisibility(View.GONE);
                } else {
                    // 有到期时间则显示日期部分
                    helper.getView(R.id.tv_end_date).setVisibility(View.VISIBLE);
                    String prizeVipEndTime = item.getPrizeVipEndTime();
                    // Keeps the first 10 characters of the end time; a 19-character value shows
                    // characters 0 to 9, while a non-empty value of 10 or fewer characters shows
                    // 未知 instead.
                    helper.setText(R.id.tv_end_date,"到期时间："+(!TextUtils.isEmpty(prizeVipEndTime) && prizeVipEndTime.length() > 10 ? prizeVipEndTime.substring(0,10) : "未知"));
                }
            }
        };
        // Gives the adapter a view to show while the list is empty.
        APPUtil.onBindEmptyView(mContext, mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1,1, APPUtil.getColor(mActivity, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                refreshData(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                refreshData(false);
            }
        });

        // First load of page 1 when the screen opens; the address query runs alongside it.
        refreshData(true);

        getAddressData();

        // Reports a fixed tracking id for this screen.
        APPUtil.buriedPoint("202705200",mActivity);
    }

    protected void getAddressData() {
        HttpUtils.getInstance().queryDeliveryInfo(new BaseObserver<DeliveryBean>(mActivity) {
            @Override
            protected void onHandleSuccess(DeliveryBean bean) {
                // A null result leaves the name, phone and address fields as they were.
                if (bean != null) {
                    tv_name.setText(bean.getDeliveryName());
                    tv_phone.setText(bean.getDeliveryPhone());
                    tv_address.setText(bean.getDeliveryAddress());
                }
            }
        });
    }

    protected void refreshData(final boolean refreshBool) {
        if (UserDataUtils.getInstance().getUserInfo() == null) {
            // With no logged-in user no request is made; only the refresh and load-more indicators
            // are stopped.
            endRefreshList();
            return;
        }
        // Paging: a refresh asks for page 1, and load more asks for the page after pageNum, so
        // page 2 is asked after the first load. pageNum only advances when that request
        // succeeds, so a retry asks for the same page.
        HttpUtils.getInstance().luckyCurrPersonPageList(!refreshBool ? pageNum + 1 :1  , 10, new BaseObserver<MyGiftResultBean>(mActivity) {
            @Override
            protected void onHandleSuccess(MyGiftResultBean bean) {
                // The old items are cleared only after a refresh succeeds, so a failed refresh
                // keeps what was shown; load more is re-enabled for the new list.
                if (refreshBool) {
                    pageNum = 1;
                    list.clear();
                    refresh.setNoMoreData(false);
                } else {
                    pageNum++;
                }
                if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                    list.addAll(bean.getList());
                }
                // 已加载全部数据时结束加载更多
                if ((list.size() == 0) || bean == null ||(list.size() >= bean.getTotal())) {
                    mAdapter.loadMoreEnd();
                    refresh.setNoMoreData(true);
                    refresh.finishLoadMoreWithNoMoreData();
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                endRefreshList();
            }
        });
    }
    /**
     * Stops refresh and load more together with a 1 ms delay, whichever was running; returns early
     * if the refresh view was never bound.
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
        return R.layout.activity_my_gift;
    }

}
