/*
 * Shows a paged list of completed prescription orders and opens the sign screen for a tapped one.
 * bindUI wires the adapter, the pull-to-refresh and load-more gestures, and item clicks. Each
 * gesture passes a refresh-or-next flag to the presenter, and fillData and endRefreshList apply
 * batches and stop the spinners. initData and the EventCenter handler both go through autoRefresh,
 * so every reload runs the same onRefresh path. The adapter's data list and the layout's enable
 * flags are the shared state: each gesture turns off the other one, and fillData turns it back on
 * depending on the batch size.
 */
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
import com.lanvilix.veldara.module.visitsonline.PrescriptionSignActivity;
import com.lanvilix.veldara.module.visitsonline.adapter.OrderCompletedAdapter;
import com.lanvilix.veldara.module.visitsonline.bean.OrderPrescriptionEntity;
import com.lanvilix.veldara.module.visitsonline.bean.PatientEntity;
import com.lanvilix.veldara.module.visitsonline.present.OrderCompletedPrescriptionPresent;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;

import java.util.List;

import lib.itkr.comm.mvp.XLazyFragment;

import org.greenrobot.eventbus.Subscribe;

public class OrderCompletedFragment extends XLazyFragment<OrderCompletedPrescriptionPresent> {
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView rvOrder;
    /**
     * Created with no rows. fillData replaces or extends its backing list, and bindUI attaches the
     * item click handler to it.
     */
    private OrderCompletedAdapter orderCompletedAdapter;


    @Override
    public OrderCompletedPrescriptionPresent newP() {
        return new OrderCompletedPrescriptionPresent();
    }

    /**
     * An EventCenter whose code is EVENT_REFRESH_COMPLETE_RESCRIPTION_LIST reloads the list from
     * the first page through refreshData(). Any other code is ignored.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            case C.CODE.EVENT_REFRESH_COMPLETE_RESCRIPTION_LIST:
                Log.e("onEventMainThread", "EventBus 通知 完成列表刷新");
                refreshData();
                break;
            default:
                break;
        }
    }


    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        smartRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        rvOrder = rootView.findViewById(R.id.rv_order);

        // Null data gives an empty adapter until the first fillData call.
        orderCompletedAdapter = new OrderCompletedAdapter(R.layout.item_order_completed, null);
        APPUtil.onBindEmptyView(mActivity, orderCompletedAdapter);

        rvOrder.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        rvOrder.addItemDecoration(new DeflateItemDecoration(0, 4, APPUtil.getColor(mActivity, R.color.base_F8F8F8)));
        rvOrder.setAdapter(orderCompletedAdapter);

        //刷新
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Load-more is switched off while a refresh runs so the two requests can't
                // overlap. fillData turns it back on only when the first batch comes back full.
                refreshLayout.setEnableLoadMore(false);
                refreshData(true);
            }
        });
        //加载更多
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Refresh is disabled while a load-more runs. fillData turns it back on whatever
                // size the next batch has.
                refreshLayout.setEnableRefresh(false);
                refreshData(false);
            }
        });

        orderCompletedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's fields are copied into a new PatientEntity, which is the type
                // PrescriptionSignActivity.open takes.
                OrderPrescriptionEntity orderPrescriptionEntity = (OrderPrescriptionEntity) adapter.getData().get(position);
                if (orderPrescriptionEntity != null) {
                    PatientEntity patientEntity = new PatientEntity();
                    patientEntity.setIllnessReason(orderPrescriptionEntity.getIllnessReason());
                    patientEntity.setIllnessResult(orderPrescriptionEntity.getIllnessResult());
                    patientEntity.setMedicineType(orderPrescriptionEntity.getMedicineType());
                    patientEntity.setTotalPrice(orderPrescriptionEntity.getTotalPrice());
                    patientEntity.setUserInfo(orderPrescriptionEntity.getUserInfo());
                    patientEntity.setInstitutionId(orderPrescriptionEntity.getInstitutionId());
                    patientEntity.setSignImg(orderPrescriptionEntity.getSignImg());
                    // Marks the patient as coming from this completed list.
                    // PrescriptionSignFragment compares its own where argument with 1 to decide
                    // whether to skip its commission toast.
                    patientEntity.setWhere(1);
                    PrescriptionSignActivity.open(mActivity, patientEntity);
                }

            }
        });
    }

    /**
     * 刷新数据
     */
    protected void refreshData(boolean isRefresh) {
        // Forwards the flag to the presenter. fillData uses the same meaning: true for a refresh,
        // false for a load-more.
        getP().loadData(isRefresh);
    }

    @Override
    public void initData(Bundle bundle) {
        refreshData();
    }

    private void refreshData() {
        // Skips the call while a refresh is already running, so repeated events don't stack
        // requests. autoRefresh shows the spinner and fires the onRefresh listener, which calls
        // refreshData(true).
        if (smartRefreshLayout.isRefreshing()) return;
        smartRefreshLayout.autoRefresh();
    }

    /**
     * Applies one batch. A refresh replaces the adapter data and a load-more appends to it. A
     * batch shorter than the presenter's numSize counts as the last. With numSize 10, a refresh of
     * 7 rows leaves load-more off, a refresh of 10 turns it on, and a load-more of 3 appends the
     * rows and shows the no-more-data footer.
     */
    public void fillData(List<OrderPrescriptionEntity> rows, boolean isRefresh) {

        int size = rows.size();
        if (isRefresh) {
            if (size == 0) {
                // An empty refresh only clears the shown rows, so load-more stays off as onRefresh
                // left it.
                orderCompletedAdapter.getData().clear();
                orderCompletedAdapter.notifyDataSetChanged();
            } else {
                orderCompletedAdapter.getData().clear();
                if (size < getP().numSize) {
                    smartRefreshLayout.setEnableLoadMore(false);
                } else {
                    smartRefreshLayout.setEnableLoadMore(true);
                }
                // Clears a no-more-data state left by an earlier load-more, so paging can resume
                // after a refresh.
                smartRefreshLayout.setNoMoreData(false);
                orderCompletedAdapter.setNewData(rows);
            }

        } else {
            smartRefreshLayout.setEnableRefresh(true);
            if (size == 0) {
                // An empty load-more adds nothing and ends paging.
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                if (size < getP().numSize) {
                    orderCompletedAdapter.addData(rows);
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    smartRefreshLayout.setEnableRefresh(true);
                    orderCompletedAdapter.addData(rows);
                }
            }
        }

    }

    /**
     * 停止刷新
     */
    public void endRefreshList() {
        // Returns early when called before bindUI has found the layout.
        if (smartRefreshLayout == null) return;
        // Both finish calls run, so whichever gesture is active gets closed. The 1 is the delay in
        // milliseconds before the spinner closes.
        smartRefreshLayout.finishRefresh(1);
        smartRefreshLayout.finishLoadMore(1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_prescription_verify;
    }

    /**
     * 声明使用EventBus
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Builds the fragment with the function code stored in its argument bundle.
     */
    public static OrderCompletedFragment getInstance(int function) {
        OrderCompletedFragment orderCompletedFragment = new OrderCompletedFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", function);
        orderCompletedFragment.setArguments(bundle);
        return orderCompletedFragment;
    }
}
