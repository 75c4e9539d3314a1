/*
 * Shows a paged, pull-to-refresh list of stock-take records fetched from the server, filtered by
 * keyword, date range, operator and status. The search view, the filter popup's EventBus event and
 * the reset action only change the filter fields and then call refresh.autoRefresh, whose listener
 * runs refreshData(true). refreshData copies those fields into the request, and its reply either
 * replaces or extends the shared list that backs the adapter. Tapping a row opens the detail
 * screen with that record, and every onResume reloads the first page.
 */
package com.lanvilix.veldara.module.working.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.lanvilix.veldara.module.my.bean.InventoryRecordResultBean;
import com.lanvilix.veldara.module.my.bean.ReqBodyGetInventoryRecordList;
import com.lanvilix.veldara.module.my.bean.ReqBodyHistoryPrescriptionState;
import com.lanvilix.veldara.module.my.widget.ShaixuanMenuPopup;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.view.CommonSearchView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * @描述:盘库记录
 */
public class EasyTakeStockRecordActivity extends BaseActivity {

    @BindView(R.id.rv_live)
    RecyclerView mRecyclerView;
    @BindView(R.id.csv_search)
    CommonSearchView csv_search;//查询条件
    @BindView(R.id.tv_shaixuan)
    TextView tv_shaixuan;

    ShaixuanMenuPopup menuPopup;

    /**
     * Wired through the generated binding, which wraps both buttons in debouncing listeners.
     */
    @OnClick({R.id.back, R.id.tv_shaixuan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back://返回
                finish();
                break;
            case R.id.tv_shaixuan:
                showShaixuanMenuPopup();
                break;
        }
    }

    /**
     * Runs on the search view's reset and on a filter event without data; it drops the keyword and
     * all filters, resets the popup, then reloads from page one.
     */
    private void setReSet() {
        keyWord = null;
        cleanShaiXuan(); //初始化Popup 信息
        refresh.autoRefresh();
    }

    String keyWord = null;

    /**
     * Only the keyword changes here; date, operator and status filters chosen earlier stay in
     * force for the new query.
     */
    public void searchData() {
        APPUtil.hideSystemKeyBoard(mActivity);
        keyWord = csv_search.getText();
        refresh.autoRefresh();
    }

    /**
     * 设置 筛选按钮 激活 或 非激活
     *
     * @param active 是否激活
     */
    private void setShaiXuan(boolean active) {
        tv_shaixuan.setSelected(active);
    }

    /**
     * 重制 筛选参数
     */
    private void cleanState() {
        createUserId = null;
        keyWord = null;
        startTime = null;
        endTime = null;
        status = null;
    }

    //清空 筛选悬浮窗 选择参数
    private void cleanShaiXuan() {
        setShaiXuan(false);
        cleanState();
        // The popup is built lazily on the first filter tap, so a reset before that has nothing to
        // clear.
        if (menuPopup != null) {
            menuPopup.initData();
        }
    }

    /**
     * 展示不同筛选条件
     */

    private void showShaixuanMenuPopup() {
        // Built once and reused on later taps, so only the first tap pays for its construction.
        if (menuPopup == null) {
            menuPopup = new ShaixuanMenuPopup(mContext);
            menuPopup.setFunction(10);
        }
        // The button is marked active as soon as the popup opens, before any choice is made; a
        // later reset turns it off again.
        setShaiXuan(true);
        menuPopup.showPopupWindow((View) tv_shaixuan.getParent());
    }

    //筛选

    String startTime = null, endTime = null;
    Integer createUserId = null;
    Integer status = null;

    /**
     * Only events with code 515 are handled; non-null data applies the popup's filters and
     * reloads, while null data clears everything through setReSet. The keyword is left as it was
     * when filters are applied.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null && eventCenter.getEventCode() == 515) {
            ReqBodyHistoryPrescriptionState data = (ReqBodyHistoryPrescriptionState) eventCenter.getData();

            if (data != null) {
                setShaiXuan(true);
                startTime = data.startTime;
                endTime = data.endTime;
                // The operator id arrives as a string; an empty one means no operator filter,
                // otherwise it is parsed to an Integer for the request.
                if (TextUtils.isEmpty(data.createUserId)) {
                    createUserId = null;
                } else {
                    createUserId = Integer.valueOf(data.createUserId);
                }

                // Popup choices map to request status values: below 0 gives null (no filter), 0
                // gives 1, 1 gives -1 and 2 gives 0. Any other value leaves the previous status
                // unchanged.
                if (data.status < 0) {//所有
                    status = null;
                } else if (data.status == 0) {
                    status = 1;
                } else if (data.status == 1) {
                    status = -1;
                } else if (data.status == 2) {
                    status = 0;
                }

                refresh.autoRefresh();
            } else {
                setReSet();
            }

        }
    }


    @Override
    protected int getView() {
        return R.layout.activity_easy_take_stock_record;
    }


    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected void init() {
        initLazyView();
    }

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;


    /**
     * 初始化 盘库记录 数据/控件
     */
    int pageNum = 1;
    /**
     * The adapter is built on this same list object, so the reply handler edits it in place and
     * then calls notifyDataSetChanged.
     */
    List<InventoryRecordResultBean.ListBean> list = new ArrayList<>();
    BaseAdapter mListAdapter;

    public void initLazyView() {
        mListAdapter = new BaseAdapter<InventoryRecordResultBean.ListBean, BaseViewHolder>(R.layout.item_take_stock_record, list) {
            @Override
            protected void convert(BaseViewHolder holder, InventoryRecordResultBean.ListBean item) {
                holder.setText(R.id.tv_code, item.getInventoryNo());
                holder.setText(R.id.tv_time, item.getCreateTime());
                holder.setText(R.id.tv_user, item.getOperateName());
                holder.setText(R.id.tv_count, String.format("共%s种药品，", item.getTypeCount()));
                TextView tv_state = holder.getView(R.id.tv_state);
                // The sign of the medicine count picks the label and colour, while the shown
                // amount is always the formatted price; for example, a count of 3 gives a yellow
                // profit label and -2 a red loss label.
                if (item.getMedicineCount() > 0) {
                    tv_state.setText(String.format("盈%s", APPUtil.formatDouble4Lenth(item.getMedicinePrice())));
                    tv_state.setTextColor(APPUtil.getColor(mContext, R.color.yellow_deep_t));
                } else if (item.getMedicineCount() < 0) {
                    tv_state.setText(String.format("亏%s", APPUtil.formatDouble4Lenth(item.getMedicinePrice())));
                    tv_state.setTextColor(APPUtil.getColor(mContext, R.color.red_deep_t));
                } else if (item.getMedicineCount() == 0) {
                    tv_state.setText("平衡");
                    tv_state.setTextColor(APPUtil.getColor(mContext, R.color.main_color));
                }
                // Registers the row container so its taps reach the onItemChildClick handler set
                // below.
                holder.addOnClickListener(R.id.cl_content);
            }
        };

        APPUtil.onBindEmptyView(mContext, mListAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 8,
                APPUtil.getColor(mContext, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(mListAdapter);
        mRecyclerView.setBackgroundResource(R.color.gray_bg_t);
        mListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.cl_content://进入详情
                        // Position indexes the list directly, which works because the adapter
                        // renders that same list.
                        InventoryRecordResultBean.ListBean item = list.get(position);
                        Intent intent = new Intent();
                        // The detail screen must read the record under this exact key.
                        intent.putExtra("InventoryRecordResultBean.ListBean", item);
                        startActivity(EasyTakeStockRecordDetailActivity.class, intent);
                        break;
                }
            }
        });
        mListAdapter.notifyDataSetChanged();
        //设置查询监听
        csv_search.setOnSearchListener(new CommonSearchView.onSearchListener() {
            @Override
            public void onSearch(String searchText) {
                searchData();
            }

            @Override
            public void onReset() {
                setReSet();
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refresh) {
                refreshData(true);
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshData(false);
            }
        });
        // With auto load-more, scrolling near the end fires onLoadMore and so refreshData(false)
        // with no pull gesture.
        refresh.setEnableAutoLoadMore(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengUtil.onPageStart(mContext,"EasyTakeStockRecordActivity");
        // Loads page one directly, without the pull animation; this also runs when the user
        // returns from the detail screen, so the list is rebuilt each time.
        refreshData(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext,"EasyTakeStockRecordActivity");
    }

    /**
     * True asks for the first page and replaces the list; false asks for the next page and appends
     * to it.
     */
    protected void refreshData(boolean isRefreshOrLoadMore) {
        ReqBodyGetInventoryRecordList reqBody = new ReqBodyGetInventoryRecordList();
        reqBody.startTime = startTime;
        reqBody.endTime = endTime;
        reqBody.keyWord = keyWord;
        reqBody.inventoryStatus = status;
        reqBody.operateId = createUserId;
        // A refresh asks for the first page and a load-more for the page after the last one
        // loaded; pageNum is updated only when the reply arrives.
        int requestPage = isRefreshOrLoadMore ? 1 : pageNum + 1;
        HttpUtils.getInstance().getPancunRecordList(requestPage, reqBody, new BaseObserver<InventoryRecordResultBean>(mActivity) {
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Both indicators are stopped here, so neither stays spinning after a request.
                endRefreshList();
            }

            @Override
            protected void onHandleSuccess(InventoryRecordResultBean infoBean) {
                pageNum = requestPage;
                // A refresh drops the old rows and re-enables load-more, which an earlier final
                // page may have switched off.
                if (isRefreshOrLoadMore) {//刷新时 清空数据
                    list.clear();
                    refresh.setNoMoreData(false);
                }
                if (infoBean != null && infoBean.getList() != null && infoBean.getList().size() > 0) {
                    list.addAll(infoBean.getList());
                } else {
                    // This toast also appears when a load-more returns an empty page.
                    ToastUtils.showLong(mContext, "没有查询到相关信息！");
                }
                // Paging stops when nothing is listed, the body is null, or every record has
                // arrived; for example, with a total of 25 and 25 rows held after three loads, 25
                // >= 25 ends load-more.
                if (list.size() == 0 || infoBean == null || list.size() >= infoBean.getTotal()) {
                    mListAdapter.loadMoreEnd();
                    refresh.setNoMoreData(true);
                    refresh.finishLoadMoreWithNoMoreData();
                }
                mListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The binding's unbind sets refresh to null, so a reply that arrives after the views are
     * released stops here.
     */
    private void endRefreshList() {
        if (refresh == null) {
            return;
        }
        // SmartRefreshLayout's int argument is a delay in milliseconds, so both indicators close
        // after 1 ms.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

}
