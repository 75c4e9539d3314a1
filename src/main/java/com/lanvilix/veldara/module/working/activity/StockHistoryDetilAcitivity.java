/*
 * Displays one stock-in record: the header fields come from a parcelable carried by the launching
 * Intent, and the record's line items are fetched by its id and shown in a RecyclerView. init runs
 * initView, which fills the header, builds the adapter over the list field and then calls
 * initData. initData switches off pull-to-refresh and load-more and issues one refreshData(true)
 * request. The callback refills list and redraws, and onEndNetwork stops the refresh and load-more
 * indicators.
 */
package com.lanvilix.veldara.module.working.activity;

import android.text.TextUtils;
import android.view.View;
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
import com.lanvilix.veldara.module.patients.info.RecordMedicineInfo;
import com.lanvilix.veldara.module.working.bean.ReqBodyStockHistoryDetail;
import com.lanvilix.veldara.module.working.bean.StockHistoryRootBean;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.StringUtil;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class StockHistoryDetilAcitivity  extends BaseActivity {
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_live)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    @BindView(R.id.tv_func)
    TextView tv_func;
    @BindView(R.id.tv_jianmianjine)
    TextView tv_jianmianjine;
    @BindView(R.id.tv_yifu)
    TextView tv_yifu;
    @BindView(R.id.tv_caozuoren)
    TextView tv_caozuoren;
    @BindView(R.id.tv_yingfujine)
    TextView tv_yingfujine;
    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.rukuren)
    TextView rukuren;
    @BindView(R.id.tv_rukuren)
    TextView tv_rukuren;

    /**
     * Set once in initView from the Intent extra; refreshData reads its id for every request, so
     * it must be non-null before any request is made.
     */
    StockHistoryRootBean.ListBean mBean;


    @Override
    protected void onResume() {
        super.onResume();
        UMengUtil.onPageStart(mContext, "InStorageHistoryDetail");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "InStorageHistoryDetail");
    }


    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    protected void init() {
        initView();
    }

    @Override
    protected int getView() {
        return R.layout.activity_stock_history_detil;
    }

    BaseAdapter mAdapter;
    int pageNum = 1;
    /**
     * Passed to mAdapter when the adapter is built, and afterwards only cleared and refilled in
     * place, never reassigned.
     */
    List<RecordMedicineInfo> list = new ArrayList<>();

    private void initView() {
        mTvTitle.setText("入库详情");
        // The launching Intent must carry the record under this key; the header lines below
        // dereference it with no null check, so a missing extra fails at its first use.
        mBean = getIntent().getParcelableExtra("StockHistoryListBean");
        tv_func.setText(mBean.getSupplierOrgName());
        // The total price goes through StringUtil.getString and gets the yuan suffix.
        tv_jianmianjine.setText(StringUtil.getString(mBean.getTotalPrice()) + "元");
        tv_yifu.setText(mBean.getId());
        tv_caozuoren.setText(mBean.getCreateUserName());
        tv_yingfujine.setText(mBean.getCreateTime());
        tv_state.setText(mBean.getStockStatusStr());
        // Only status 1 reveals the stocker label and its value, with 未知 shown when the name is
        // empty; for any other status both views keep the visibility the layout gives them.
        if (mBean.getStockStatus() == 1) {
            rukuren.setVisibility(View.VISIBLE);
            tv_rukuren.setVisibility(View.VISIBLE);
            String sUserName = TextUtils.isEmpty(mBean.getStockUserName()) ? "未知" : mBean.getStockUserName();
            tv_rukuren.setText(sUserName);
        }

        mAdapter = new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(
                R.layout.item_stocked_hist, list) {
            @Override
            protected void convert(BaseViewHolder helper, RecordMedicineInfo item) {
                //商品名称
                helper.setText(R.id.tv_name, item.getFullName());
                //规格
                helper.setText(R.id.tv_spec, item.getAppShowRKSpec());
                // 生产批号
                helper.setText(R.id.tv_shengchanpih, TextUtils.isEmpty(item.getBatchNo()) ? "未知" : item.getBatchNo());
                //有效期
                String sValidityTime = item.getEffectiveTime();
                // Only values longer than 10 characters are shown, cut to their first 10; a
                // 19-character value, for example, keeps characters 0 to 9. Null, empty or shorter
                // values, including ones exactly 10 long, show 未知.
                if (!TextUtils.isEmpty(sValidityTime) && sValidityTime.length() > 10) {
                    sValidityTime = sValidityTime.substring(0, 10);
                } else {
                    sValidityTime = "未知";
                }
                helper.setText(R.id.tv_youxiaoqi, sValidityTime);
                //采购数量
                helper.setText(R.id.tv_caigoushuliang, item.getStockCount() + item.getStockUnit());
                //总价
                helper.setText(R.id.tv_total_price, StringUtil.getString(APPUtil.formatDouble(item.getTotalPrice(), 4)) + "元");
                // The validity row appears only when the organization's batch management flag is
                // 1; the flag is read from UserDataUtils each time a row binds, so it must be
                // loaded before the list fills.
                if (UserDataUtils.getInstance().getOrgInfo().getBatchManage() == 1) {
                    helper.getView(R.id.ll_youxiaoqi).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.ll_youxiaoqi).setVisibility(View.GONE);
                }

                // Registers the row root with the adapter's child-click mechanism; this class sets
                // no child-click listener.
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        APPUtil.onBindEmptyView(mContext, mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(8, 1,
                APPUtil.getColor(mContext, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(mAdapter);
        // The first load starts only after the adapter is attached; the listeners below are set
        // after it, and initData has already disabled both gestures.
        initData();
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

    private void initData() {
        // Both pull gestures are turned off before the single load, because the request is keyed
        // only by the record id and carries no page number, so one call returns the whole item
        // set.
        refresh.setEnableRefresh(false);
        refresh.setEnableLoadMore(false);
        refreshData(true);
    }

    /**
     * With refreshBool true, list is emptied and refilled with the response and the no-more-data
     * state is reset; with false, list is left as it is and only redrawn. A null or empty response
     * changes nothing, so earlier rows stay on screen.
     */
    protected void refreshData(boolean refreshBool) {

        ReqBodyStockHistoryDetail body = new ReqBodyStockHistoryDetail(mBean.getId());
        HttpUtils.getInstance().loadAllStockDetailsByEntity(
                body,
                new BaseObserver<List<RecordMedicineInfo>>(mActivity) {
                    @Override
                    protected void onHandleSuccess(List<RecordMedicineInfo> result) {
                        if (null != result && result.size() > 0) {
                            if (refreshBool) {
                                pageNum = 1;
                                list.clear();
                                list.addAll(result);
                                refresh.setNoMoreData(false);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                        // The indicators are stopped here and not in onHandleSuccess, which
                        // ignores empty results.
                        endRefreshList();
                    }
                }
        );
    }

    private void endRefreshList() {
        // The binding's unbind sets refresh to null, so a response that arrives after unbinding
        // returns here instead of throwing.
        if (refresh == null) {
            return;
        }
        // SmartRefreshLayout takes these arguments as delays in milliseconds, so each animation
        // ends almost at once; both are called because either gesture could have started the
        // request.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {

        }
    }

}
