/*
 * Shows the user's bill entries as a paged list, filtered by month and by transaction type, with
 * totals for spending and income. init sets the month to now, builds the type popup, and wires the
 * adapter and the refresh listeners. Each onResume calls autoRefresh, whose listener runs
 * refreshData(true). refreshData reads the shared filter fields actionType and queryTime. Both
 * pickers change those fields and then call autoRefresh again. Each response either replaces or
 * extends the shared list, updates the totals line, and turns off load-more once the server's
 * total is reached.
 */
package com.lanvilix.veldara.module.my.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.medknowledge.utils.StringUtils;
import com.lanvilix.veldara.module.my.bean.BillResultBean;
import com.lanvilix.veldara.module.my.bean.BodyParameterBillList;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.module.working.widget.SelectTypeBottomPopup;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.view.WheelPickerLayout;

import java.util.ArrayList;
import java.util.List;

public class MyBillActivity extends BaseActivity implements WheelPickerLayout.PickerClickListener {

    @BindView(R.id.rv_live)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.tv_order_type)
    TextView tv_order_type;
    /**
     * The type filter sent with each request: null means every type, while 1 and 21 come from the
     * popup's second and third items.
     */
    Integer actionType;
    @BindView(R.id.tv_order_time)
    TextView tv_order_time;
    @BindView(R.id.tv_all_money)
    TextView tv_all_money;
    /**
     * The month filter sent as a full "yyyy-MM-dd HH:mm:ss" timestamp; it is set only by setTime.
     */
    String queryTime;
    BaseAdapter mListAdapter; //列表的adapter
    /**
     * Page counter: reset to 1 on refresh and advanced after each successful load-more request.
     */
    int pageNum = 1;
    /**
     * The adapter is built over this same list, so refreshData's clear and addAll show up after
     * notifyDataSetChanged.
     */
    List<BillResultBean.PageInfoBean.ListBean> list = new ArrayList<>();
    private BottomSheetDialog mSheetDialog;
    private WheelPickerLayout mView;
    /**
     * The order of these items matters: their positions map to actionType in the popup listener.
     */
    private List<TypeInfo> dataList = new ArrayList<>();
    SelectTypeBottomPopup selectTypeLocatedPopup;

    @Override
    protected int getView() {
        return R.layout.activity_my_bill;
    }

    @OnClick({R.id.back, R.id.tv_order_time, R.id.tv_order_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_order_time:
                // The picker always opens on the current month, not on the month picked last.
                showBottomDialog(System.currentTimeMillis());
                break;
            case R.id.tv_order_type:
                selectTypeLocatedPopup.showPopupWindow();
                break;
        }
    }

    @Override
    protected void init() {
        // setTime runs first so queryTime is set before the first request. initLazyView must run
        // before onResume, because onResume's autoRefresh relies on the listeners it installs.
        setTime(System.currentTimeMillis());
        initDataList();
        initLazyView();
    }

    private void setTime(long currentTimeMillis) {
        // One instant feeds both fields: the label shows only year and month, while the query
        // carries the full timestamp.
        tv_order_time.setText(APPUtil.getFormatTime("yyyy-MM",currentTimeMillis));
        queryTime = APPUtil.getFormatTime("yyyy-MM-dd HH:mm:ss",currentTimeMillis);
    }

    private void initDataList() {

        dataList.add(new TypeInfo("全部"));
        dataList.add(new TypeInfo("在线接诊"));
        dataList.add(new TypeInfo("提现"));
        selectTypeLocatedPopup = new SelectTypeBottomPopup(mContext,3);
        selectTypeLocatedPopup.setTitle("选择交易类型");
        selectTypeLocatedPopup.setDate(dataList);
        selectTypeLocatedPopup.setOnItemClickListener(new SelectTypeBottomPopup.onItemClickListener() {
            @Override
            public void onPopupItemClick(int position, TypeInfo item) {
                tv_order_type.setText(item.getOptionName());
                // Position 0 clears the filter and overrides the label. Position 1 sends
                // actionType 1, and position 2 sends 21. The list then reloads from page 1.
                if (position == 0) {
                    actionType = null;
                    tv_order_type.setText("全部交易类型");
                } else if (position == 1) {
                    actionType = 1;
                } else if (position == 2) {
                    actionType = 21;
                }
                refresh.autoRefresh();
            }
        });
    }

    /**
     * 设置数据
     */
    public void initLazyView() {
        //初始化适配器
        mListAdapter = new BaseAdapter<BillResultBean.PageInfoBean.ListBean, BaseViewHolder>(R.layout.item_my_bill, list) {

            @Override
            protected void convert(BaseViewHolder helper, BillResultBean.PageInfoBean.ListBean item) {
                // The price color is reset to red on every bind, so a row reused from a type-2
                // item does not keep its grey.
                helper.setTextColor(R.id.tv_price, APPUtil.getColor(mContext, R.color.red_deep_t));
                String symbol = "+";
                // Types 1 and 3, and any other type except 2, get "+" in red. Type 2 gets "-" in
                // grey.
                if (item.getType() == 1 || item.getType() == 3) {
                    symbol = "+";
                } else if (item.getType() == 2) {
                    helper.setTextColor(R.id.tv_price, APPUtil.getColor(mContext, R.color.text_color_999));
                    symbol = "-";
                }

                helper.setText(R.id.tv_type, item.getMemo());
                // The sign is added only to positive amounts. For example, a type-2 item with a
                // positive amount shows "-" and the amount, while zero or a negative amount is
                // shown as is.
                helper.setText(R.id.tv_price, item.getMoney() > 0 ? symbol + item.getMoney() : item.getMoney() + "");
                helper.setText(R.id.tv_time, item.getAddtime());
                helper.setText(R.id.tv_balance, "余额" + String.valueOf(item.getAllMoney()));
                helper.addOnClickListener(R.id.tv_call_phone);
            }
        };
        //空白时设置
        APPUtil.onBindEmptyView(mContext, mListAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(mContext, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(mListAdapter);
        mListAdapter.notifyDataSetChanged();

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
        // With auto load-more on, scrolling to the end triggers onLoadMore, which runs
        // refreshData(false).
        refresh.setEnableAutoLoadMore(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengUtil.onPageStart(mContext, "MyBillActivity");
        // Every return to the screen reloads page 1 with the current filters.
        refresh.autoRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "MyBillActivity");
    }

    /**
     * 刷新或加载更多
     *
     * @param refreshBool true为刷新，false为加载更多
     */
    protected void refreshData(final boolean refreshBool) {
        // The request carries the current filters and the logged-in user's id, so getUserInfo()
        // must return a user.
        BodyParameterBillList bodyParameterBillList = new BodyParameterBillList();
        bodyParameterBillList.actionType = actionType;
        bodyParameterBillList.queryTime = queryTime;
        bodyParameterBillList.userid = UserDataUtils.getInstance().getUserInfo().getId();
        //判断是刷新还是加载更多
        final int page = refreshBool ? 1 : pageNum + 1;
        HttpUtils.getInstance().getBillList(page,bodyParameterBillList , new BaseObserver<BillResultBean>(mActivity) {
            @Override
            protected void onHandleSuccess(BillResultBean billResultBean) {
                // pageNum advances only on success, so a failed load-more asks for the same page
                // again next time.
                pageNum = page;
                if (billResultBean != null) {
                    setAllMoney(billResultBean);
                }
                if (refreshBool) {
                    list.clear();
                    refresh.setNoMoreData(false);
                    mRecyclerView.setAdapter(mListAdapter);
                }
                // An empty page adds nothing and shows a toast, including when load-more goes past
                // the last page.
                if (billResultBean != null && billResultBean.getPageInfo() != null && billResultBean.getPageInfo().getList() != null && billResultBean.getPageInfo().getList().size() > 0) {
                    list.addAll(billResultBean.getPageInfo().getList());
                }else {
                    ToastUtils.showLong(mContext,"没有查询到相关信息！");
                }
                // Load-more stops when the list is empty, when the page info is missing, or when
                // the list has reached the total. For example, with a total of 25, loading items
                // 21 to 25 brings the list to 25 and ends it.
                if (list.size() == 0 || billResultBean == null || billResultBean.getPageInfo() == null
                        || list.size() >= billResultBean.getPageInfo().getTotal()) {
                    mListAdapter.loadMoreEnd();
                    refresh.setNoMoreData(true);
                    refresh.finishLoadMoreWithNoMoreData();
                }
                mListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEndNetwork() {
                // Once the request ends, both the refresh spinner and the load-more spinner are
                // stopped.
                super.onEndNetwork();
                endRefreshList();
            }
        });
    }

    private void setAllMoney(BillResultBean billResultBean) {
        double incomeMoney = 0;
        double payMoney = 0;
        // Only entries with status 1 (income) and -1 (spending) are used. If several entries share
        // a status, the last one wins, and a missing status leaves its total at 0.
        for (BillResultBean.SumData sumData : billResultBean.getSumData()) {
            if (sumData.getStatus() == 1) {
                incomeMoney = sumData.getMoney();
            } else if (sumData.getStatus() == -1) {
                payMoney = sumData.getMoney();
            }
        }
        tv_all_money.setText(String.format("支出￥%s 收入￥%s",StringUtils.getString(payMoney),StringUtils.getString(incomeMoney)));
    }

    private void endRefreshList() {
        // refresh is null after the binding's unbind, so a request that finishes late returns here
        // without touching views.
        if (refresh == null) {
            return;
        }
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    /**
     * 选择时间的弹出框
     *
     * @param time 指定时间
     */
    private void showBottomDialog(long time) {
        // The dialog and the picker are built on the first call and kept. Later calls only reset
        // the picker with reCover.
        if (mSheetDialog == null) {
            mSheetDialog = new BottomSheetDialog(this);
            mView = new WheelPickerLayout(this);
            //设置可选时间范围
            String currentTime = APPUtil.getFormatTime("yyyy-MM-dd HH:mm");
            // Dates can be picked from the fixed start up to the current minute. The day column is
            // hidden, so only year and month are chosen.
            mView.setPickerTime("2015-01-01 00:00:00", currentTime, currentTime, 0);
            //设置标题
            mView.setTitle("请选择日期");
            mView.setDayGone();
            mSheetDialog.setContentView(mView);
            //设置确认取消监听
            mView.setWheelPickerClickListener(this);
        } else {
            mView.reCover();
        }
        // Any time within a month becomes that month's first day at a fixed clock time, in the
        // form "yyyy-MM-01 08:08:08".
        mView.setTime(APPUtil.getFormatTime("yyyy-MM",time)+"-01 08:08:08");
        mSheetDialog.show();
    }

    @Override
    public void onCancel() {
        mSheetDialog.dismiss();
    }

    @Override
    public void onSubmit(Long time) {
        mSheetDialog.dismiss();
        setTime(time);
        refresh.autoRefresh();
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }
}
