/*
 * Shows the user's V-coin total, cash balance and cumulative cash income above a paged list of
 * either coin earnings or cash earnings, chosen by a two-tab header. Both lists share one
 * RecyclerView and one pull-to-refresh layout. Selecting a tab swaps in that tab's adapter and
 * reloads it from page 1, while pull-down and load-more reuse the current tab. The field function
 * records which list is showing and pageNum records the last page loaded, and both request
 * callbacks read and write these shared fields. The balance is refetched on every resume, while
 * the coin total and the income come from stored user data and the launch arguments.
 */
package com.lanvilix.veldara.module.working.widget;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseFragment;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.message.bean.TabEntity;
import com.lanvilix.veldara.module.my.bean.BalanceBean;
import com.lanvilix.veldara.module.working.bean.CoinTaskBean;
import com.lanvilix.veldara.module.working.bean.CoinTaskResultBean;
import com.lanvilix.veldara.module.working.bean.IncomeResultBean;
import com.lanvilix.veldara.module.working.bean.ReqBodyCoinTask;
import com.lanvilix.veldara.module.working.widget.ticker.TickerView;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.StringUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.activity.ContainerActivity;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class TaskEarningsFragment extends BaseFragment {
    TickerView tv_total_coin;
    TickerView tv_total_money;
    CommonTabLayout ctl_title;
    SmartRefreshLayout refresh;
    RecyclerView rv_task_earnings;

    /**
     * Backing lists handed to the two adapters in initRV and initMoneyRV; they are cleared and
     * filled in place, and each change reaches the screen through notifyDataSetChanged.
     */
    List<CoinTaskBean> mTaskEarningsList = new ArrayList<>();
    List<IncomeResultBean.ListBean> mTaskMoneyEarningsList = new ArrayList<>();
    private List<String> mTilte = new ArrayList<>();
    BaseAdapter mAdapter, mMoneyAdapter;
    int mCoin;
    double mBalance;
    double incomeMoney;
    TextView tv_total_income;
    /**
     * Tab whose list is showing: 0 is coin earnings and any other value is cash earnings. Starting
     * at -1 makes the first getData call always install an adapter.
     */
    int function = -1;
    /**
     * pageNum is the last page loaded for whichever tab is active and is shared by both tabs; this
     * works because every tab switch goes through a refresh that resets it to 1.
     */
    private int pageNum = 1, pageSize = 10;

    public void findView() {
        tv_total_coin = (TickerView) findViewById(R.id.tv_total_coin);
        tv_total_money = (TickerView) findViewById(R.id.tv_total_money);
        ctl_title = (CommonTabLayout) findViewById(R.id.ctl_title);
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        rv_task_earnings = (RecyclerView) findViewById(R.id.rv_task_earnings);
        tv_total_income = (TextView) findViewById(R.id.tv_total_income);
        setOnClickListener(new int[]{R.id.back});
        // Both gestures act on whatever tab function currently names: refresh restarts from page 1
        // and load-more asks for the next page.
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getData(function, false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData(function, true);
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (APPUtil.isDoubleClick()) return;
        int id = view.getId();
        if (id == R.id.back) {
            mActivity.finish();
        }
    }

    /**
     * The function value picks the starting tab and incomeMoney fills the cumulative income label;
     * the fragment is hosted in ContainerActivity, which receives the fragment's canonical class
     * name.
     */
    public static void openActivity(Activity context, int function, double incomeMoney) {
        Bundle bundle = new Bundle();
        bundle.putInt("function", function);
        bundle.putDouble("incomeMoney", incomeMoney);
        ContainerActivity.open(context, TaskEarningsFragment.class.getCanonicalName(), bundle);
    }

    @Override
    public void initView() {
        findView();
        rv_task_earnings.setLayoutManager(new LinearLayoutManager(mContext));
        initRV();
        initMoneyRV();
        initTitle();
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_task_earnings;
    }

    @Override
    protected void lazyInitData() {

    }

    @Override
    public void initData() {
        // The coin total comes from the locally stored user info and is not requested from the
        // server on this screen.
        mCoin = UserDataUtils.getInstance().getUserInfo().getIntegral();
        // Defaults to 0 when the launcher did not put incomeMoney in the arguments.
        incomeMoney = getArguments().getDouble("incomeMoney", 0);
        tv_total_coin.setText(StringUtil.getString(mCoin));
        tv_total_income.setText("现金累计收益：" + StringUtil.getString(incomeMoney));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen requests the current balance again.
        loadBalance();
    }

    private void loadBalance() {
        HttpUtils.getInstance().loadBalance(UserDataUtils.getInstance().getUserInfo().getId(), new BaseObserver<BalanceBean>(mActivity) {
            @Override
            protected void onHandleSuccess(BalanceBean bean) {
                if (null != bean) {
                    mBalance = bean.getMoney();
                    // A zero, negative or missing balance leaves the ticker showing whatever it
                    // showed before.
                    if (mBalance > 0) {
                        tv_total_money.setText(StringUtil.getString(mBalance));
                    }
                }
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }

    private void initTitle() {
        // Tab order matters: index 0 must stay the coin list and index 1 the cash list, because
        // getData branches on the position.
        mTilte.add("V币收益");
        mTilte.add("现金收益");
        ArrayList<CustomTabEntity> list = new ArrayList<>();
        for (int i = 0; i < mTilte.size(); i++) {
            list.add(new TabEntity(mTilte.get(i), 0, 0));
        }
        ctl_title.setTabData(list);
        ctl_title.setCurrentTab(0);
        ctl_title.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                setTabSelect(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // The launch argument picks the first tab, and this call also triggers the first load, so
        // the list starts loading as part of initView.
        setTabSelect(getArguments().getInt("function", 0));
    }

    /**
     * Every selection, including the first, reloads the tab from page 1 instead of keeping its
     * earlier rows.
     */
    public void setTabSelect(int position) {
        ctl_title.setCurrentTab(position);
        getData(position, true);
    }

    private void getData(int function, boolean refreshBool) {
        // On a tab change, the new tab's list is emptied and its adapter installed before the
        // request is sent, so rows from an earlier visit do not show while page 1 loads.
        if (this.function != function) {
            this.function = function;
            if (function == 0) {
                mTaskEarningsList.clear();
                rv_task_earnings.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            } else {
                mTaskMoneyEarningsList.clear();
                rv_task_earnings.setAdapter(mMoneyAdapter);
                mMoneyAdapter.notifyDataSetChanged();
            }
        }
        if (this.function == 0) {
            if (refreshBool) {
                pageNum = 1;
            }
            // Refresh asks for page 1 and load-more asks for pageNum + 1. pageNum only advances in
            // onHandleSuccess, so a failed load-more leaves it unchanged and the next attempt asks
            // for the same page. For example, after page 1 loads pageNum is 1, load-more requests
            // page 2, and success sets pageNum to 2.
            HttpUtils.getInstance().getCoinTaskList(refreshBool ? 1 : pageNum + 1, pageSize, new ReqBodyCoinTask(3), new BaseObserver<CoinTaskResultBean>(mActivity) {
                @Override
                protected void onHandleSuccess(CoinTaskResultBean bean) {
                    if (refreshBool) {
                        mTaskEarningsList.clear();
                        // Clears an earlier no-more-data state so load-more works again after a
                        // refresh.
                        refresh.setNoMoreData(false);
                    } else {
                        pageNum++;
                    }
                    if (null != bean && null != bean.getList() && bean.getList().size() > 0) {
                        mTaskEarningsList.addAll(bean.getList());
                    } else {
                        // An empty or missing page only shows a toast; on refresh the list has
                        // already been cleared, so it stays empty.
                        ToastUtils.showLong(mContext, "没有查询到相关信息！");
                    }
                    // Paging ends when the list is empty or has reached the server total. With
                    // pageSize 10 and a total of 25, the third page brings it to 25 and stops. A
                    // null bean also stops it.
                    if (mTaskEarningsList.size() == 0 || bean == null || mTaskEarningsList.size() >= bean.getTotal()) {
                        mAdapter.loadMoreEnd();
                        refresh.setNoMoreData(true);
                        refresh.finishLoadMoreWithNoMoreData();
                    }
                    // Runs whether or not rows were added, so a refresh that emptied the list is
                    // redrawn too.
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onEndNetwork() {
                    super.onEndNetwork();
                    // Ends both the pull-down and the load-more indicator after either kind of
                    // request, because the same layout serves both.
                    endRefreshList();
                }
            });
        } else {
            if (refreshBool) {
                pageNum = 1;
            }
            HttpUtils.getInstance().getIncomeList(refreshBool ? 1 : pageNum + 1, pageSize, new BaseObserver<IncomeResultBean>(mActivity) {
                @Override
                protected void onHandleSuccess(IncomeResultBean bean) {
                    if (refreshBool) {
                        mTaskMoneyEarningsList.clear();
                        refresh.setNoMoreData(false);
                    } else {
                        pageNum++;
                    }
                    if (null != bean && null != bean.getList() && bean.getList().size() > 0) {
                        mTaskMoneyEarningsList.addAll(bean.getList());
                    } else {
                        ToastUtils.showLong(mContext, "没有查询到相关信息！");
                    }
                    // Same end-of-list test as the coin branch, applied to the cash list and its
                    // server total.
                    if (mTaskMoneyEarningsList.size() == 0 || bean == null || mTaskMoneyEarningsList.size() >= bean.getTotal()) {
                        mMoneyAdapter.loadMoreEnd();
                        refresh.setNoMoreData(true);
                        refresh.finishLoadMoreWithNoMoreData();
                    }
                    mMoneyAdapter.notifyDataSetChanged();
                }

                @Override
                public void onEndNetwork() {
                    super.onEndNetwork();
                    endRefreshList();
                }
            });
        }
    }

    private void endRefreshList() {
        // Returns quietly if the refresh layout was never found.
        if (null == refresh) {
            return;
        }
        // The argument is a delay in milliseconds, so both indicators close almost at once.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    private void initRV() {
        mAdapter = new BaseAdapter<CoinTaskBean, BaseViewHolder>(R.layout.item_task_earnings, mTaskEarningsList) {

            @Override
            protected void convert(BaseViewHolder helper, CoinTaskBean item) {
                helper.setText(R.id.tip_title1, item.getName());
                helper.setText(R.id.tip_title2, item.getAddtime());
                // A negative growth value gets only a leading space before StringUtil's text, and
                // any other value gets "+ " in front, so 5 is shown as "+ 5".
                if (item.getGrowthValue() < 0) {
                    helper.setText(R.id.tv_sign_in, String.format(" %s", StringUtil.getString(item.getGrowthValue())));
                } else {
                    helper.setText(R.id.tv_sign_in, String.format("+ %s", StringUtil.getString(item.getGrowthValue())));
                }
            }
        };
        APPUtil.onBindEmptyView(mContext, mAdapter);
    }

    private void initMoneyRV() {
        mMoneyAdapter = new BaseAdapter<IncomeResultBean.ListBean, BaseViewHolder>(R.layout.item_task_earnings, mTaskMoneyEarningsList) {

            @Override
            protected void convert(BaseViewHolder helper, IncomeResultBean.ListBean item) {
                helper.setText(R.id.tip_title1, item.getMemo());
                helper.setText(R.id.tip_title2, item.getAddtime());
                // Cash entries are always prefixed with "+ ", with no sign check like the one in
                // the coin adapter.
                helper.setText(R.id.tv_sign_in, String.format("+ %s", StringUtil.getString(item.getMoney())));
            }
        };
        APPUtil.onBindEmptyView(mContext, mMoneyAdapter);
    }
}
