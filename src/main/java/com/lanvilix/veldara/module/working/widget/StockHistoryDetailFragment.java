/*
 * A paged list of medicine stock-in records with keyword search and a date filter popup. Search,
 * reset, popup results and two EventBus event codes all end in refresh.autoRefresh, whose listener
 * calls refreshData(true); scrolling to the end calls refreshData(false) for the next page. The
 * request's success handler merges each page into list, the same list the adapter draws, and
 * decides when paging stops. The popup is made with func 2, so it offers only the date range, and
 * a missing library_history permission covers the page with a no-permission view.
 */
package com.lanvilix.veldara.module.working.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseFragment;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.my.bean.ReqBodyHistoryPrescriptionState;
import com.lanvilix.veldara.module.my.bean.SupplierBean;
import com.lanvilix.veldara.module.patients.info.RecordMedicineInfo;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.working.bean.ReqBodyStockHistoryList;
import com.lanvilix.veldara.module.working.bean.StockHistoryDetailRootBean;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.StringUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.view.CommonSearchView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 入库药品明细
 *
 */

public class StockHistoryDetailFragment extends BaseFragment implements ShaixuanStockMenuPopup.onConfimClickListener {
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.rv_live)
    RecyclerView mRecyclerView;

    @BindView(R.id.csv_search)
    CommonSearchView csv_search;
    BaseAdapter mAdapter;
    /**
     * The last page loaded. A load-more request asks for the next page and pageNum moves to it
     * only once the request succeeds; a successful refresh sets it back to 1.
     */
    int pageNum = 1;
    /**
     * Backing list of the adapter: cleared on a successful refresh and appended to on each
     * load-more page.
     */
    List<RecordMedicineInfo> list = new ArrayList<>();
    /**
     * Created once in initDraft at the end of initData, so it exists before any filter tap.
     */
    ShaixuanStockMenuPopup menuPopup;
    @BindView(R.id.tv_shaixuan)
    TextView tv_shaixuan;

    String keyWord = null;
    String startTime = null;
    String endTime = null;
    /**
     * Status codes the popup maps to: grid index 0, 1 and 2 become -1, 1 and 3, and this joined
     * value stands for all three.
     */
    String searchStatus = "-1,1,3";
    Integer clinicOrg = null;
    /**
     * Copied from the fragment arguments in initData; 0 when the key is absent.
     */
    int function = 0;


    /**
     * Puts function into the arguments Bundle, which Android keeps when it recreates the fragment.
     */
    public static StockHistoryDetailFragment getInstance(int function) {
        StockHistoryDetailFragment fragment = new StockHistoryDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", function);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_stok_history_detail;
    }

    @Override
    public void initView() {

    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            if (eventCenter.getEventCode() == 514
                    || eventCenter.getEventCode() == 533) {
                refresh.autoRefresh();
            }
        }
    }

    @OnClick({R.id.tv_shaixuan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_shaixuan:
                // Anchored to the parent of the filter button rather than to the button itself.
                menuPopup.showPopupWindow((View) tv_shaixuan.getParent());
                break;
            default:
                break;
        }
    }

    /**
     * Called from the search view's reset: drops the keyword and every filter, popup texts
     * included, then reloads page 1.
     */
    private void setReSet() {
        keyWord = null;
        cleanShaiXuan();
        refresh.autoRefresh();
    }

    /**
     * 清除筛选条件
     */
    private void cleanShaiXuan() {
        cleanState();
        // The popup is reset only if it has already been created.
        if (menuPopup != null) {
            menuPopup.initData();
        }
    }

    private void cleanState() {
        startTime = null;
        endTime = null;
        clinicOrg = null;
        searchStatus = "-1,1,3";
    }


    @Override
    public void initData() {
        // getArguments() must be non-null here, which getInstance ensures.
        function = getArguments().getInt("function", 0);
        mAdapter = new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_stock_history_med_detail, list) {
            @Override
            protected void convert(BaseViewHolder helper, RecordMedicineInfo item) {
                int position = helper.getAdapterPosition();
                View ll_root = helper.getView(R.id.ll_root);
                // Zebra stripes by adapter position: row 0 white, row 1 gray, row 2 white again.
                if (position % 2 == 0) {
                    ll_root.setBackgroundResource(R.color.white);
                } else {
                    ll_root.setBackgroundResource(R.color.common_bg_gray_color);
                }
                helper.setText(R.id.tv_data, item.getWarehousingTime());
                helper.setText(R.id.tv_name, item.getFullName());
                // For 中西成药 and 输液 the spec is shown. For 中药颗粒袋装 it is equivalent, weight unit (g
                // when empty), then unitNo, unit and pack unit: equivalent 10, no weight unit,
                // unitNo 6, unit 袋, pack unit 盒 gives 10g*6袋/盒 if StringUtil.getString returns 10.
                // Other types drop the first part, giving 6袋/盒.
                helper.setText(R.id.tv_unit, !"中西成药".equals(item.getTypeName()) && !"输液".equals(item.getTypeName())
                        ? "中药颗粒袋装".equals(item.getTypeName())
                        ? StringUtil.getString(item.getEquivalent()) + (TextUtils.isEmpty(item.getWeightUnit()) ? "g" : item.getWeightUnit()) + "*" + item.getUnitNo() + item.getUnit() + "/" + item.getPackUnit()
                        : item.getUnitNo() + item.getUnit() + "/" + item.getPackUnit()
                        : item.getSpec());

                helper.setText(R.id.tv_num, item.getStockCount() + item.getStockUnit());
                // Total price shown with a yuan sign after APPUtil's formatting.
                helper.setText(R.id.tv_price, "￥" + APPUtil.formatDouble4Lenth(item.getTotalPrice()));
            }
        };
        APPUtil.onBindEmptyView(mContext, mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(mActivity, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(mAdapter);
        csv_search.setOnSearchListener(new CommonSearchView.onSearchListener() {
            @Override
            public void onSearch(String key) {
                // searchData reads the keyword from csv_search itself.
                searchData();
            }


            @Override
            public void onReset() {
                setReSet();
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshData(false);
            }
        });

        // Load-more fires by itself once the list is scrolled to its end.
        refresh.setEnableAutoLoadMore(true);
        initDraft(new ArrayList<>());
    }

    @Override
    protected void lazyInitData() {
        //首次加载数据
        refreshData(true);
        hidePage();
        APPUtil.buriedPoint("201002100", mActivity);
    }

    /**
     * Returns early when the user's permission list contains library_history; otherwise adds the
     * no-permission view to the fragment's root view, which must be a ViewGroup.
     */
    public void hidePage() {
        if (UserDataUtils.getInstance().getPermissionsList().contains("library_history")) {
            return;
        }
        View noView = APPUtil.getNoPermissionsView(mContext);
        ViewGroup viewGroup = (ViewGroup) getView();
        viewGroup.addView(noView);
    }

    private void initDraft(List<SupplierBean> list) {

        // Guarded so repeated calls keep the one popup and its selections.
        if (menuPopup == null) {
            menuPopup = new ShaixuanStockMenuPopup(mContext, 2);
            menuPopup.setOnConfimClickListener(this);
        }

    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * 列表搜索
     */
    public void searchData() {
        // Hides the keyboard, takes the current search text as the keyword and clears all other
        // filters, so a search is narrowed by the keyword alone.
        APPUtil.hideSoftInputFromWindow(mActivity);
        keyWord = csv_search.getText();
        cleanShaiXuan();
        refresh.autoRefresh();
    }


    protected void refreshData(boolean refresh) {
        // Only the keyword and the two dates go into the request body.
        ReqBodyStockHistoryList bodyList = new ReqBodyStockHistoryList(keyWord, startTime, endTime);
        // A refresh always asks for page 1. Load-more asks for the page after pageNum, so the first
        // load-more requests page 2; pageNum moves on only once that page has arrived.
        int pageNo = refresh ? 1 : pageNum + 1;
        // The parameter refresh hides the field of the same name, which is why the callback
        // reaches the layout through StockHistoryDetailFragment.this.refresh.
        HttpUtils.getInstance().getStockHistoryDetailList(pageNo, bodyList, new BaseObserver<StockHistoryDetailRootBean>(mActivity) {
            @Override
            protected void onHandleSuccess(StockHistoryDetailRootBean baseBean) {
                if (StockHistoryDetailFragment.this.refresh == null) return; // the view is gone, e.g. the screen turned
                // On refresh the old rows are dropped and the no-more-data flag cleared before the
                // new page is added, so a new search can page again.
                if (refresh) {
                    pageNum = 1;
                    StockHistoryDetailFragment.this.list.clear();
                    StockHistoryDetailFragment.this.refresh.setNoMoreData(false);
                } else {
                    pageNum++;
                }
                if (baseBean != null && baseBean.getList() != null && baseBean.getList().size() > 0) {
                    StockHistoryDetailFragment.this.list.addAll(baseBean.getList());
                } else {
                    // An empty page still counts as loaded: pageNum has already moved on, and a
                    // toast reports that nothing was found.
                    ToastUtils.showLong(StockHistoryDetailFragment.this.mContext, "没有查询到相关信息！");
                }
                // Paging stops when the list is empty or already holds at least the server total;
                // for example, 40 loaded out of a total of 40 ends paging. A null baseBean also
                // ends paging.
                if (StockHistoryDetailFragment.this.list.size() == 0 || baseBean == null || StockHistoryDetailFragment.this.list.size() >= baseBean.getTotal()) {
                    mAdapter.loadMoreEnd();
                    StockHistoryDetailFragment.this.refresh.setNoMoreData(true);
                    StockHistoryDetailFragment.this.refresh.finishLoadMoreWithNoMoreData();
                }
                // Redraws after every success, including the empty case, so a cleared list shows
                // as empty.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEndNetwork() {
                // Closing the indicators here covers both the success and failure paths of the
                // request.
                super.onEndNetwork();
                endRefreshList();
            }
        });
    }

    private void endRefreshList() {
        // The view may already be unbound when a late response ends.
        if (refresh == null) {
            return;
        }
        // Both indicators are finished, each after a 1 ms delay, because this runs after either
        // kind of request.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @Override
    public void onConfimClick(ReqBodyHistoryPrescriptionState bodyIllnessSelect) {
        if (bodyIllnessSelect == null) {
            cleanState();
        } else {
            startTime = bodyIllnessSelect.startTime;
            endTime = bodyIllnessSelect.endTime;
            clinicOrg = bodyIllnessSelect.orderSource;
            if (bodyIllnessSelect.status == -1) {
                searchStatus = "-1,1,3";
            } else if (bodyIllnessSelect.status == 0) {
                searchStatus = "-1";
            } else if (bodyIllnessSelect.status == 1) {
                searchStatus = "1";
            } else if (bodyIllnessSelect.status == 2) {
                searchStatus = "3";
            }
        }
        refresh.autoRefresh();
    }
}
