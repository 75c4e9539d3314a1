/*
 * Lists the user's account transactions for one month, filtered by type and loaded in pages.
 * queryTime, which is a yyyy-MM string, actionType and pageNum are the shared state that
 * refreshData sends to the account list endpoint. The type popup, the month picker and onResume
 * each update that state and then call refresh.autoRefresh, which reaches refreshData(true)
 * through the refresh listener; scrolling to the end calls refreshData(false). Responses fill
 * list, which backs the adapter, and the totals line.
 */
package com.lanvilix.veldara.module.medknowledge.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.medknowledge.bean.AccountListDataBean;
import com.lanvilix.veldara.module.medknowledge.bean.BaseObserverMK;
import com.lanvilix.veldara.module.medknowledge.utils.StringUtils;
import com.lanvilix.veldara.module.medknowledge.widget.SelectDealTypeBottomPopup;
import com.lanvilix.veldara.module.medknowledge.widget.TimeWheelPickerLayout;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("all")
public class MedKnowMyEarningsActivity extends BaseActivity implements TimeWheelPickerLayout.PickerClickListener{

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.tv_order_type)
    TextView tv_order_type;
    @BindView(R.id.tv_order_time)
    TextView tv_order_time;
    @BindView(R.id.rv_live)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_all_money)
    TextView tv_all_money;
    SelectDealTypeBottomPopup selectTypeLocatedPopup;
    BaseAdapter mListAdapter;
    private BottomSheetDialog mSheetDialog;
    private TimeWheelPickerLayout mView;
    /**
     * Holds the position the type popup reports for the chosen dataList entry, and is sent as the
     * "type" parameter. It starts at 0, which matches the initial "全部" choice.
     */
    Integer actionType = 0;

    @Override
    protected void init() {
        // setTime must run first so that queryTime is set before any request. The adapter and
        // listeners from initLazyView must exist before onResume calls autoRefresh.
        setTime(System.currentTimeMillis());
        initDataList();
        initLazyView();
    }

    /**
     * Formats the same instant twice, once for the label and once for the query, so the displayed
     * month and the requested month always agree.
     */
    private void setTime(long time) {
        tv_order_time.setText(APPUtil.getFormatTime("yyyy年MM月", time));
        queryTime = APPUtil.getFormatTime("yyyy-MM", time);
    }

    private List<TypeInfo> dataList = new ArrayList<>();

    private void initDataList() {
        dataList.add(new TypeInfo("全部"));
        dataList.add(new TypeInfo("收入"));
        dataList.add(new TypeInfo("提现"));
        selectTypeLocatedPopup = new SelectDealTypeBottomPopup(mContext, 3);
        selectTypeLocatedPopup.setTitle("选择交易类型");
        selectTypeLocatedPopup.setDate(dataList);
        selectTypeLocatedPopup.setOnItemClickListener(new SelectDealTypeBottomPopup.onItemClickListener() {
            @Override
            public void onPopupItemClick(int position, TypeInfo bean) {
                tv_order_type.setText(bean.getOptionName());
                // Reloads from page 1 with the new type, because autoRefresh goes through
                // onRefresh and calls refreshData(true).
                actionType = position;
                refresh.autoRefresh();
            }
        });
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected boolean onImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.white)
                .keyboardEnable(true)
                .init();

        return false;
    }

    @OnClick({R.id.back, R.id.tv_order_time, R.id.tv_order_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_order_type:
                selectTypeLocatedPopup.showPopupWindow();
                break;
            case R.id.tv_order_time:
                showBottomDialog(System.currentTimeMillis());
                break;
        }
    }

    @Override
    protected int getView() {
        return R.layout.activity_medknow_my_earnings;
    }

    /**
     * The last page that loaded successfully. It is updated only in the success callback, so a
     * failed load-more asks for the same next page again.
     */
    int pageNum = 1;
    List<AccountListDataBean.ListBean> list = new ArrayList<>();
    String queryTime;
    //初始化适配器
    public void initLazyView() {
        // The money string is shown exactly as the server sends it. It turns red whenever the
        // string contains "-", and uses the normal text colour otherwise.
        mListAdapter = new BaseAdapter<AccountListDataBean.ListBean, BaseViewHolder>(R.layout.item_medknow_my_earnings, list) {
            @Override
            protected void convert(BaseViewHolder helper, AccountListDataBean.ListBean bean) {
                TextView textView = helper.getView(R.id.tv_price);
                textView.setText(bean.getMoney());
                if(bean.getMoney().contains("-")){
                    textView.setTextColor(APPUtil.getColor(mActivity,R.color.red));
                }else{
                    textView.setTextColor(APPUtil.getColor(mActivity,R.color.text_color_333));
                }
                helper.setText(R.id.tv_type, bean.getDescribe());
                helper.setText(R.id.tv_time, bean.getTime());
                helper.addOnClickListener(R.id.tv_call_phone);
            }
        };
        // Shows the no_data_medknow layout whenever the list is empty.
        APPUtil.onBindEmptyView(mContext, mListAdapter, R.layout.no_data_medknow);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(mContext, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(mListAdapter);
        mListAdapter.notifyDataSetChanged();
        //刷新
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData(true);
            }
        });
        //加载更多
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshData(false);
            }
        });
        // Load-more fires on its own when the list is scrolled near its end, with no pull gesture
        // needed.
        refresh.setEnableAutoLoadMore(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengUtil.onPageStart(this.mContext, MedKnowMyEarningsActivity.class.getCanonicalName());
        // Every return to this screen reloads page 1 with the current month and type.
        refresh.autoRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(this.mContext, MedKnowMyEarningsActivity.class.getCanonicalName());
    }

    /**
     * A refresh always asks for page 1, and load-more asks for pageNum + 1 in pages of 10. For
     * example, after pages 1 and 2 have loaded, pageNum is 2, so the next load-more requests page
     * 3.
     */
    protected void refreshData(boolean refreshBool) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("monthTime", queryTime);
        hashMap.put("type", String.valueOf(actionType));
        // Captured as final so the callback records the page that was actually requested, not
        // whatever pageNum holds by the time the response arrives.
        final int page = refreshBool ? 1 : pageNum + 1;
        hashMap.put("pageNo", String.valueOf(page));
        hashMap.put("pageSize", "10");
        HttpUtils.getInstance().vDaiFuPostData("https://cims.dev.example/sharetest/mine/account/list", hashMap, new BaseObserverMK<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String data) {
                if (!TextUtils.isEmpty(data)) {
                    AccountListDataBean dataBean = JSON.parseObject(data, AccountListDataBean.class);
                    // pageNum and the totals line are updated for every non-empty body, including
                    // a page that comes back with no items.
                    pageNum = page;
                    setAllMoney(dataBean);
                    if(!dataBean.getList().isEmpty()){
                        if (refreshBool) {
                            list.clear();
                            list.addAll(dataBean.getList());
                            refresh.setNoMoreData(false);
                            mListAdapter.notifyDataSetChanged();
                        } else {
                            int starPosition = list.size();
                            // A load-more page is discarded once list already holds total items,
                            // and no more data is signalled. Otherwise it is appended with only
                            // the new range notified: with 20 items and a total of 25, a 5-item
                            // page is inserted at positions 20 to 24.
                            if (list.size() >= dataBean.getTotal()) {
                                mListAdapter.loadMoreEnd();
                                refresh.setNoMoreData(true);
                                refresh.finishLoadMoreWithNoMoreData();
                                mListAdapter.notifyDataSetChanged();
                            } else {
                                list.addAll(dataBean.getList());
                                mListAdapter.notifyItemRangeInserted(starPosition, list.size() - starPosition);
                            }
                        }
                    } else {
                        // With no items, a refresh clears the old rows and a load-more keeps them.
                        // Both cases mark no more data and show the toast.
                        if (refreshBool) {
                            list.clear();
                            mListAdapter.notifyDataSetChanged();
                        }
                        mListAdapter.loadMoreEnd();
                        refresh.finishLoadMoreWithNoMoreData();
                        ToastUtils.showLong(mContext,"没有查询到相关信息！");
                    }
                }
            }
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                endRefreshList();
            }
        });
    }

    private void setAllMoney(AccountListDataBean bean) {
        tv_all_money.setText(String.format("收入：%s 元    提现：%s 元",StringUtils.getString(bean.getInMoney()),StringUtils.getString(bean.getOutMoney())));
    }

    //结束列表刷新
    private void endRefreshList() {
        // Skips the call when refresh is null, so that no method is invoked on a missing view.
        if (refresh == null)
            return;
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    /**
     * The dialog and picker are built once and reused; later openings call reCover instead of
     * rebuilding them. The range runs from 2015-01-01 to the current time, with the day column
     * hidden so only year and month can be chosen. The caller passes the current time, so the
     * picker opens on the current month and not on the one already selected.
     */
    private void showBottomDialog (long time){
        if (mSheetDialog == null) {
            mSheetDialog = new BottomSheetDialog(this);
            mView = new TimeWheelPickerLayout(this);
            String currentTime = APPUtil.getFormatTime("yyyy-MM-dd HH:mm");
            mView.setPickerTime("2015-01-01 00:00:00",currentTime, currentTime,0);
            mView.setTitle("请选择日期");
            mView.setDayGone();
            mSheetDialog.setContentView(mView);
            mView.setWheelPickerClickListener(this);
        } else {
            mView.reCover();
        }
        // Completes the yyyy-MM value with day 01 and a fixed clock time, so that it is a full
        // date-time string like the bounds given to setPickerTime.
        mView.setTime(APPUtil.getFormatTime("yyyy-MM",time)+"-01"+" 08:08:08");
        mSheetDialog.show();
    }

    @Override
    public void onCancel() {
        mSheetDialog.dismiss();
    }

    /**
     * Updates both the label and queryTime from the chosen time, then reloads page 1 for that
     * month through autoRefresh.
     */
    @Override
    public void onSubmit(Long mMillSeconds) {
        mSheetDialog.dismiss();
        setTime(mMillSeconds);
        refresh.autoRefresh();
    }
}
