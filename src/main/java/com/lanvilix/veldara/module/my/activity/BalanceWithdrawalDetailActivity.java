/*
 * Shows the signed-in user's bill records as a paged list with pull-to-refresh and load more.
 * initData stamps a fixed query time, builds the adapter over mList and starts a refresh, which
 * reaches refreshData(true) through the listener set in bindEvent. refreshData sends one page
 * request; on success it either rebuilds mList from page 1 or appends the next page, and it ends
 * load more once the rows reach the server total. onEndNetwork then stops both the refresh and the
 * load-more indicators.
 */
package com.lanvilix.veldara.module.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.medknowledge.utils.StringUtils;
import com.lanvilix.veldara.module.my.bean.BillResultBean;
import com.lanvilix.veldara.module.my.bean.BodyParameterBillList;
import com.lanvilix.veldara.module.my.widget.RuleHelpTipsPopup;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

public class BalanceWithdrawalDetailActivity extends XActivity implements View.OnClickListener
{
    /**
     * Page last loaded; a successful load more advances it, and a successful refresh resets it to 1.
     */
    int pageNum = 1;

    SmartRefreshLayout refresh;
    BaseAdapter mAdapter;

    public static void open(Activity activity)
    {
        // Starts this screen for a result with request code 9999, so the caller's onActivityResult
        // receives that code when it finishes.
        activity.startActivityForResult(new Intent(activity, BalanceWithdrawalDetailActivity.class), 9999);
    }

    @Override
    protected boolean onImmersionBar()
    {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true).statusBarColor(R.color.white).navigationBarDarkIcon(true).navigationBarColor(R.color.white).keyboardEnable(true).init();
        return false;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        //友盟统计
        UMengUtil.onPageStart(mContext, "BalanceWithdrawalDetailActivity");
    }

    @Override
    public void onPause()
    {
        super.onPause();
        //友盟统计
        UMengUtil.onPageEnd(mContext, "BalanceWithdrawalDetailActivity");
    }

    RecyclerView rv_content;

    @Override
    public void bindUI(View rootView)
    {
        super.bindUI(rootView);
        refresh = findViewById(R.id.refresh);
        rv_content = findViewById(R.id.rv_content);
    }

    @Override
    public void bindEvent()
    {
        super.bindEvent();
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_right_func).setOnClickListener(this);
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener()
        {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout)
            {
                refreshData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout)
            {
                refreshData(true);
            }
        });
    }

    double balane;
    String queryTime;

    @Override
    public void initData(Bundle savedInstanceState)
    {
        balane = getIntent().getDoubleExtra("balane", 0d);
        getIntent().getStringExtra("name");
        // Captured once here and sent with every page request, including later pull-to-refresh, so
        // all pages query against the same point in time rather than the current clock.
        queryTime = APPUtil.getFormatTime("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
        initRv();

        // SmartRefreshLayout's autoRefresh fires onRefresh, so the first page is loaded through
        // refreshData(true) like a manual pull.
        refresh.autoRefresh();
    }

    /**
     * Loads page 1 when refreshBool is true, otherwise the page after pageNum.
     */
    protected void refreshData(boolean refreshBool)
    {
        BodyParameterBillList bodyParameterDoctorHospital = new BodyParameterBillList();
        bodyParameterDoctorHospital.actionType = 21;
        bodyParameterDoctorHospital.queryTime = queryTime;
        // Needs a signed-in user; getUserInfo() must return non-null here.
        bodyParameterDoctorHospital.userid = UserDataUtils.getInstance().getUserInfo().getId();

        // Load more requests pageNum + 1; the counter advances only once that page arrives.
        HttpUtils.getInstance().getBillList(refreshBool ? 1 : pageNum + 1, bodyParameterDoctorHospital, new BaseObserver<BillResultBean>(mActivity)
        {
            @Override
            protected void onHandleSuccess(BillResultBean listStandardAndBillBean)
            {
                if (refreshBool)
                {
                    // A refresh replaces the list: rows are dropped only after the new page
                    // arrives, so a failed refresh keeps the old rows on screen.
                    mList.clear();
                    pageNum = 1;
                    // Re-enables load more that an earlier end-of-list had switched off.
                    refresh.setNoMoreData(false);
                    // Re-attaching the same adapter makes the RecyclerView discard its current
                    // item views before the new rows are shown.
                    rv_content.setAdapter(mAdapter);
                }
                else
                {
                    // Advances even when the returned page is empty, so the next load more asks
                    // for the page after it.
                    pageNum++;
                }
                // Any null level of the reply, or an empty page, counts as no data and only shows
                // a toast; mList is left unchanged.
                if (listStandardAndBillBean == null || listStandardAndBillBean.getPageInfo() == null || listStandardAndBillBean.getPageInfo().getList() == null || listStandardAndBillBean.getPageInfo().getList().size() <= 0)
                {
                    ToastUtils.showLong(BalanceWithdrawalDetailActivity.this.mContext, "没有查询到相关信息！");
                }
                else
                {
                    mList.addAll(listStandardAndBillBean.getPageInfo().getList());
                }
                // Stops load more when nothing is loaded or the row count reaches the server
                // total, e.g. 20 rows against a total of 20. A missing reply or page info also
                // ends load more.
                if (mList.size() == 0 || listStandardAndBillBean == null || listStandardAndBillBean.getPageInfo() == null || (mList.size() >= listStandardAndBillBean.getPageInfo().getTotal()))
                {
                    // Ends load more on both the adapter and the refresh layout, so neither offers
                    // another page.
                    mAdapter.loadMoreEnd();
                    refresh.setNoMoreData(true);
                    refresh.finishLoadMoreWithNoMoreData();
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEndNetwork()
            {
                super.onEndNetwork();
                // Called when the request ends, so the refresh and load-more indicators stop on
                // both success and failure.
                endRefreshList();
            }
        });
    }

    private void endRefreshList()
    {
        // Guards against a refresh layout that was never bound.
        if (refresh == null)
        {
            return;
        }
        // Stops the refresh animation after a 1 ms delay; finishLoadMore does the same for the
        // footer.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    /**
     * The adapter is built over this list instance, so it must be mutated in place and never
     * reassigned, and any change becomes visible only after notifyDataSetChanged.
     */
    List<BillResultBean.PageInfoBean.ListBean> mList = new ArrayList<>();

    private void initRv()
    {
        mAdapter = new BaseAdapter<BillResultBean.PageInfoBean.ListBean, BaseViewHolder>(R.layout.item_withdrawal_detail, mList)
        {
            @Override
            protected void convert(BaseViewHolder helper, BillResultBean.PageInfoBean.ListBean bean)
            {
                helper.setText(R.id.tv_title, bean.getMemo());
                // The formatted amount is followed by the currency sign, e.g. a value formatted as
                // 12.50 shows as 12.50￥.
                helper.setText(R.id.tv_money, String.format("%s￥", StringUtils.getString(bean.getMoney())));
                // A missing apply time shows a placeholder instead of an empty label.
                helper.setText(R.id.tv_time_apply_for, "申请时间：" + (TextUtils.isEmpty(bean.getAddtime()) ? "未知" : bean.getAddtime()));
                // Rows are recycled, so both branches set visibility explicitly; otherwise a
                // hidden arrival-time label could stay hidden on a row that has a time.
                if (TextUtils.isEmpty(bean.getArrivalTime()))
                {
                    helper.getView(R.id.tv_time_get).setVisibility(View.GONE);
                }
                else
                {
                    helper.getView(R.id.tv_time_get).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_time_get, "到账时间：" + bean.getArrivalTime());
                }
                helper.setText(R.id.tv_status, bean.getStatusStr());
            }
        };
        // Gives the adapter an empty view, shown while mList has no rows.
        APPUtil.onBindEmptyView(mContext, mAdapter);
        rv_content.setLayoutManager(new LinearLayoutManager(mContext));
        rv_content.setAdapter(mAdapter);
        rv_content.addItemDecoration(new DeflateItemDecoration(15, 1, APPUtil.getColor(mContext, R.color.gray_bg_t)));
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v)
    {
        // The back button closes the screen, and the right title action opens the rule popup.
        switch (v.getId())
        {
            case R.id.back:
                finish();
                break;
            case R.id.tv_right_func:
                showRule();
                break;
        }
    }

    private void showRule()
    {
        new RuleHelpTipsPopup(mContext).showPopupWindow();
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_balance_withdrawal_detail;
    }

    @Override
    public Object newP()
    {
        return null;
    }
}
