package com.lanvilix.veldara.module.visitsonline.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.visitsonline.adapter.PrescriptionAdapter;
import com.lanvilix.veldara.module.visitsonline.bean.OrderPrescriptionEntity;
import com.lanvilix.veldara.module.visitsonline.present.PrescriptionPresent;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.DateUtil;

import java.util.List;

import lib.itkr.comm.mvp.XLazyFragment;

import org.greenrobot.eventbus.Subscribe;

public class ReceivingOrderFragment extends XLazyFragment<PrescriptionPresent> {
    private RecyclerView rvOrder;
    private SmartRefreshLayout smartRefreshLayout;
    private PrescriptionAdapter prescriptionAdapter;
    private boolean isRefresh;
    private int adapterPosition = -1;


    @Override
    public PrescriptionPresent newP() {
        return new PrescriptionPresent();
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            case C.CODE.EVENT_REFRESH_RECEIVING_RESCRIPTION_LIST:
                Log.e("onEventMainThread", "EventBus 通知 抢单列表 刷新");
                refreshData();
                break;
            default:
                break;
        }
    }


    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        smartRefreshLayout = rootView.findViewById(R.id.smartRefreshLayout);
        rvOrder = rootView.findViewById(R.id.rv_order);
        prescriptionAdapter = new PrescriptionAdapter(mActivity, R.layout.item_prescription_order, null);
        APPUtil.onBindEmptyView(mActivity, prescriptionAdapter);
        rvOrder.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        rvOrder.addItemDecoration(new DeflateItemDecoration(0, 4, APPUtil.getColor(mActivity, R.color.base_F8F8F8)));
        rvOrder.setAdapter(prescriptionAdapter);
        prescriptionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Kept so that receivingOrder can later remove the row that was tapped. It still
                // points to that row only if the list has not changed in the meantime.
                adapterPosition = position;
                OrderPrescriptionEntity entity = (OrderPrescriptionEntity) adapter.getData().get(position);
                getP().getOrder(entity);
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh and load-more are made mutually exclusive. Each one disables the other
                // until fillData switches it back on.
                refreshLayout.setEnableLoadMore(false);
                refreshData(true);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.setEnableRefresh(false);
                refreshData(false);
            }
        });
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        refreshData();
    }

    /**
     * autoRefresh sets off the refresh listener, so a refresh already in progress is not started a
     * second time.
     */
    private void refreshData() {
        if (smartRefreshLayout.isRefreshing()) {
            return;
        }
        smartRefreshLayout.autoRefresh();
    }

    /**
     * Converts each entry's elapsed time into a countdown, then replaces the list on refresh or
     * appends to it on load-more. The system time is handed to the adapter together with the data.
     */
    public void fillData(List<OrderPrescriptionEntity> orderPrescriptionList, String sysTime, boolean isRefresh) {
        long systemTime = DateUtil.string2Date(sysTime, "yyyy-MM-dd HH:mm:ss").getTime();
        for (OrderPrescriptionEntity entity : orderPrescriptionList) {
            // The countdown starts from the grasp time when one is set, otherwise from the
            // creation time. Both are measured against the server time passed in, so the device
            // clock plays no part.
            long grapTime = entity.getGraspTime() != null ? DateUtil.string2Date(entity.getGraspTime(),
                    "yyyy-MM-dd HH:mm:ss").getTime() : DateUtil.string2Date(entity.getCreateTime(),
                    "yyyy-MM-dd HH:mm:ss").getTime();
            long mills = systemTime - grapTime;
            // Minutes to milliseconds, e.g. a timeout of 5 gives 5 * 60 * 1000 = 300000. The
            // product is computed in the type getReceiveOrderTimeount returns before being widened
            // to long.
            long countdown = entity.getReceiveOrderTimeount() * 60 * 1000;
            // When elapsed time passes the allowed window, the order is marked timed out with a
            // zero countdown. Otherwise the remaining time is stored, e.g. a 300000 ms window with
            // 120000 ms elapsed leaves 180000.
            if (mills > countdown) {
                entity.setCountdown(0);
                entity.setTimeOut(true);
            } else {
                entity.setCountdown(countdown - mills);
                entity.setTimeOut(false);
            }
        }
        int size = orderPrescriptionList.size();
        if (isRefresh) {
            if (size != 0) {
                prescriptionAdapter.getData().clear();
                // A page shorter than the presenter's page size means there is nothing further to
                // load, so load-more is switched off.
                if (size < getP().numSize) {
                    smartRefreshLayout.setEnableLoadMore(false);
                } else {
                    smartRefreshLayout.setEnableLoadMore(true);
                }
                smartRefreshLayout.setNoMoreData(false);
                prescriptionAdapter.setSystemTime(sysTime);
                prescriptionAdapter.setNewData(orderPrescriptionList);
            } else {
                prescriptionAdapter.getData().clear();
                prescriptionAdapter.notifyDataSetChanged();
            }
        } else {
            // A load-more call turned refresh off when it started, so refresh is switched back on
            // here.
            smartRefreshLayout.setEnableRefresh(true);
            if (size != 0) {
                if (size < getP().numSize) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
                smartRefreshLayout.setEnableRefresh(true);
                prescriptionAdapter.setSystemTime(sysTime);
                prescriptionAdapter.addData(orderPrescriptionList);
            } else {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    public void endRefreshList() {
        if (smartRefreshLayout == null) return;
        // The 1 ms delay passed to both finish calls closes whichever indicator is active, whether
        // refresh or load-more.
        smartRefreshLayout.finishRefresh(1);
        smartRefreshLayout.finishLoadMore(1);
    }

    protected void refreshData(boolean isRefresh) {
        getP().loadData(isRefresh);
    }

    public void receivingOrder(boolean success) {
        if (prescriptionAdapter == null) return;
        if (success) {
            // Removes the row recorded at the last click. It stays -1 until a click has happened.
            prescriptionAdapter.remove(adapterPosition);
        }
    }

    public static ReceivingOrderFragment getInstance(int function) {
        ReceivingOrderFragment fragment = new ReceivingOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", function);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_prescription_verify;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

}
